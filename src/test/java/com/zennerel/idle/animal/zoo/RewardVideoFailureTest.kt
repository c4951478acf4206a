/*
 * Checks that reward-video load failures reload silently while online and, offline, answer Unity
 * with "103:0" until the failure limit.
 */
package com.zennerel.idle.animal.zoo

import app.pelnedex.SceneAdManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardVideoFailureTest {

    @Test
    fun aFailedLoadIsRetriedWithANetworkAnsweredWithoutOneAndIgnoredFromTheTenthOn() {
        val screen = launchGame().get()
        unityCall("EnterGameBridge")
        val network = SceneAdManager.RewardVideoListener()
        val loads = logLines("RewardVideo").size
        network.onLoadFailed()
        assertEquals(loads + 1, logLines("RewardVideo").size)
        assertEquals(listOf<String>(), unityMessages("103"))

        disconnectNetwork(screen)
        repeat(9) { network.onLoadFailed() }
        // Ten failures in all: the first reloaded, the next eight each gave "103:0", and the tenth
        // gave nothing.
        assertEquals(List(8) { "103:0" }, unityMessages("103"))
    }
}
