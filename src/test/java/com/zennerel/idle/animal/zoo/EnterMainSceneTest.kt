/*
 * Checks that each EnterMainSceneBridge call logs one giftcard_open event: "close" while no
 * channel is set, and "open" once the channel property is set.
 */
package com.zennerel.idle.animal.zoo

import com.cs.bd.buychannel.BuyChannelApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnterMainSceneTest {

    @After
    fun organicAgain() {
        System.clearProperty(BuyChannelApi.CHANNEL_PROPERTY)
    }

    @Test
    fun enterMainSceneReportsGiftcardOpenForABuyUserAndCloseOtherwise() {
        launchGame()
        Thread.sleep(1000)
        unityCall("EnterMainSceneBridge")
        System.setProperty(BuyChannelApi.CHANNEL_PROPERTY, "facebook")
        unityCall("EnterMainSceneBridge")

        // awaitMain pumps the looper until both lines appear. Their order shows the buy status is
        // read at each call, not once.
        awaitMain { logLines("Statistics").size == 2 }
        assertEquals(listOf(
            "103/103: 103||||giftcard_open||1||close||||||||||||",
            "103/103: 103||||giftcard_open||1||open||||||||||||"), logLines("Statistics"))
    }
}
