/*
 * Checks that application start-up runs each SDK step exactly once, judged by counting log lines
 * by tag, and that a second GameSdkBootstrap.start() is a no-op.
 */
package com.zennerel.idle.animal.zoo

import app.bootstrap.GameSdkBootstrap
import app.commerce.config.CommerceSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startUpRunsTheSdkBootstrapOnce() {
        // Robolectric has created GameApplication from the manifest; its onCreate ran the bootstrap.
        val buyChannel = logLines("BuyChannelApi")
        assertEquals(1, buyChannel.count { it.startsWith("init product=1088 flag=45") })
        assertEquals(1, buyChannel.count { it == "registerBuyChannelListener" })
        assertEquals(1, logLines("AdSdkApi").count { it.startsWith("initSDK") })
        assertEquals(1, logLines("BuyChannelReport").count { it.startsWith("report appsFlyerAppId=10881") })
        assertEquals(1, logLines("ConfigClient").count { it.startsWith("request http") })
        assertEquals(1, CommerceSettings.settings.versionCode)

        // A repeated start must add no log line at all; comparing total log counts catches any
        // step that runs again.
        val logged = ShadowLog.getLogs().size
        GameSdkBootstrap.start()
        assertEquals(logged, ShadowLog.getLogs().size)
    }
}
