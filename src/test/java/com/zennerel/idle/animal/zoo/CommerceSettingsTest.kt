/*
 * Checks the stored commerce settings and the environment checks built on them. It covers
 * event-config defaults and the buy-user switch, active-day counting, first-start and
 * version-change detection, and how the buy-channel init reports an old user.
 */
package com.zennerel.idle.animal.zoo

import app.bootstrap.GameSdkBootstrap
import app.commerce.config.AppEnvUtils
import app.commerce.config.CommerceSettings
import com.cs.bd.buychannel.BuyChannelApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommerceSettingsTest {
    private val settings = CommerceSettings.settings

    @Test
    fun eventConfigRead() {
        val commerce = settings.get()!!
        // Ids 842 and 728 have built-in defaults whose switch field follows isBuyUser: "0" here
        // and "1" below. An id with none, such as 900, reads as an empty string.
        assertEquals("""[{"cfg_tb_id":0,"cfg_id":18832,"switch_norm":"0"}]""", commerce.getEventConfig(842))
        assertEquals("""[{"cfg_tb_id":0,"cfg_id":0,"switch":"0"}]""", commerce.getEventConfig(728))
        assertEquals("", commerce.getEventConfig(900))

        settings.isBuyUser = true
        assertEquals("""[{"cfg_tb_id":0,"cfg_id":18832,"switch_norm":"1"}]""", commerce.getEventConfig(842))
        assertEquals("""[{"cfg_tb_id":0,"cfg_id":0,"switch":"1"}]""", commerce.getEventConfig(728))

        commerce.saveEventConfig(900, """[{"cfg_id":9}]""")
        // The test expects a saved config to show only for an id without a default: 900 reads back
        // what was saved, while 842 keeps its built-in value.
        commerce.saveEventConfig(842, """[{"cfg_id":8}]""")
        assertEquals("""[{"cfg_id":9}]""", commerce.getEventConfig(900))
        assertEquals("""[{"cfg_tb_id":0,"cfg_id":18832,"switch_norm":"1"}]""", commerce.getEventConfig(842))
    }

    @Test
    fun activeDaysCountCalendarDaysFromTheFirstStart() {
        val day = 24 * 60 * 60 * 1000L
        settings.firstStartAppTime = 0L
        // A zero first-start time counts as unset: the call stores the current time and reports
        // day 1.
        assertEquals(1, AppEnvUtils.getActiveDays())
        assertNotEquals(0L, settings.firstStartAppTime)

        settings.firstStartAppTime = System.currentTimeMillis() - 2 * day
        // Two days back gives 3, counting today and both earlier days.
        assertEquals(3, AppEnvUtils.getActiveDays())

        settings.firstStartAppTime = System.currentTimeMillis() + 2 * day
        // A first-start time in the future is clamped to day 1.
        assertEquals(1, AppEnvUtils.getActiveDays())
    }

    @Test
    fun versionChecksTellAFirstStartFromAnUpdate() {
        val context = GameApplication.getContext()
        settings.versionCode = 0
        // versionCode 0 means nothing is stored: a first start, not an update.
        assertTrue(AppEnvUtils.isFirstStart())
        assertFalse(AppEnvUtils.isVersionChanged(context))

        settings.versionCode = AppEnvUtils.getAppVersionCode(context)
        assertFalse(AppEnvUtils.isFirstStart())
        assertFalse(AppEnvUtils.isVersionChanged(context))

        // A stored code other than the installed one, here one higher, counts as an update.
        settings.versionCode = AppEnvUtils.getAppVersionCode(context) + 1
        assertFalse(AppEnvUtils.isFirstStart())
        assertTrue(AppEnvUtils.isVersionChanged(context))
    }

    @Test
    fun anOldUserWithoutTheBuySdkIsReportedWithAnEmptyChannel() {
        settings.isFirstStartApp = false
        settings.isUserBuySDK = false
        settings.versionCode = 1
        GameSdkBootstrap.initBuyChannel()
        assertTrue(settings.isUserBuySDK)
        // With neither first start nor buy SDK recorded, init reports an old user with an empty
        // old channel and marks the SDK as used.
        assertTrue(lastInit().endsWith("oldUserWithoutSdk=true oldBuyChannel="))

        // Once the buy SDK has been used, the user is no longer reported as an old one.
        GameSdkBootstrap.initBuyChannel()
        assertTrue(lastInit().endsWith("oldUserWithoutSdk=false oldBuyChannel=null"))
    }

    private fun lastInit() = logLines("BuyChannelApi").last { it.startsWith("init") }
}
