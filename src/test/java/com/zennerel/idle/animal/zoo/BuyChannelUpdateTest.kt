/*
 * Checks that the buy channel, set through a system property, reaches Unity as a single "102:1"
 * even when reported twice. The ad SDK's client parameters are logged again with the new channel.
 */
package com.zennerel.idle.animal.zoo

import app.bootstrap.BuyChannelUpdateListener
import com.cs.bd.buychannel.BuyChannelApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuyChannelUpdateTest {

    @After
    fun organicAgain() {
        // Clears the channel so later tests in the same JVM start organic.
        System.clearProperty(BuyChannelApi.CHANNEL_PROPERTY)
    }

    @Test
    fun nonOrganicUpdateNotifiesUnityOncePerProcessAndEveryUpdateRefreshesTheAdSdk() {
        // The attribution registered at start-up arrives: organic, so Unity gets no notice.
        idleFor(BuyChannelApi.ATTRIBUTION_DELAY_MS)
        assertEquals(listOf<String>(), unityMessages("102"))

        System.setProperty(BuyChannelApi.CHANNEL_PROPERTY, "facebook")
        BuyChannelUpdateListener.a("facebook")
        BuyChannelUpdateListener.a("facebook")

        assertEquals(listOf("102:1"), unityMessages("102"))
        val params = logLines("AdSdkApi").filter { it.startsWith("setClientParams") }
        // Counts every setClientParams line since start-up, not only those after the channel
        // changed.
        assertEquals(3, params.size)
        assertTrue(params.last().startsWith("setClientParams buyChannel=facebook"))
    }
}
