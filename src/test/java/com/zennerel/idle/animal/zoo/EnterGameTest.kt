/*
 * Checks that Unity hears nothing before EnterGameBridge and then gets the queued messages in the
 * order they were produced.
 */
package com.zennerel.idle.animal.zoo

import game.integration.ads.AdSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnterGameTest {

    @Test
    fun messagesBeforeEnterGameAreHeldThenDeliveredInOrder() {
        launchGame()
        idleFor(AdSdk.LOAD_DELAY_MS)
        unityCall("PlayAdsBridge", "5", "level_end")
        // The scene-ad answer and the open-ad notices are all held, because the game has not
        // entered yet.
        assertEquals(listOf<String>(), unityMessages())

        unityCall("EnterGameBridge")
        // The net-time switch goes at once; then the held open-ad notices and the scene-ad result.
        assertEquals(listOf("106:1", "101:1", "101:1", "104:1"), unityMessages())
    }
}
