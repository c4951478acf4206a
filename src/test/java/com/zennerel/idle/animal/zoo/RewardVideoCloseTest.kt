/*
 * Checks the answers to a reward video that never grants a reward. A close gives a single "103:2",
 * and a pause and resume of the screen with no close gives "103:0".
 */
package com.zennerel.idle.animal.zoo

import app.pelnedex.SceneAdManager
import game.integration.ads.AdSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardVideoCloseTest {

    @Test
    fun aCloseWithoutRewardAnswersOnceAndAResumeWithoutAnAnswerFails() {
        val game = launchGame()
        unityCall("EnterGameBridge")
        idleFor(AdSdk.LOAD_DELAY_MS)
        val network = SceneAdManager.RewardVideoListener()

        unityCallUnanswered("WatchVideoBridge")
        network.onAdShow()
        network.onAdClose()
        // Ten seconds of looper time pass without a second answer, so the close is answered once.
        idleFor(10_000)
        assertEquals(listOf("103:2"), unityMessages("103"))

        // The video shows, the game screen pauses and resumes, and the network says no more.
        unityCallUnanswered("WatchVideoBridge")
        network.onAdShow()
        game.pause().resume()
        idleFor(10_000)
        assertEquals(listOf("103:2", "103:0"), unityMessages("103"))
    }
}
