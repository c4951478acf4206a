/*
 * Checks that a reward video which never answers after WatchVideoBridge, or whose show fails, ends
 * with "103:0" and one VirtualReward log with rewardId=1.
 */
package com.zennerel.idle.animal.zoo

import app.pelnedex.SceneAdManager
import game.integration.ads.AdSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardVideoShowFailureTest {

    @Test
    fun aShowThatTimesOutOrFailsIsAnsweredWithFailureAndTheVirtualReward() {
        launchGame()
        unityCall("EnterGameBridge")
        idleFor(AdSdk.LOAD_DELAY_MS)
        val network = SceneAdManager.RewardVideoListener()

        unityCallUnanswered("WatchVideoBridge")
        idleFor(10_000)
        // Ten seconds of looper time without any callback trigger the timeout answer.
        assertEquals(listOf("103:0"), unityMessages("103"))
        assertEquals(listOf("rewardId=1"), logLines("VirtualReward"))

        // The video closes late and a new one loads; its show fails, which stops the timeout.
        network.onAdClose()
        idleFor(AdSdk.LOAD_DELAY_MS)
        unityCallUnanswered("WatchVideoBridge")
        network.onShowFailed()
        idleFor(10_000)
        // Only one more "103:0" after ten seconds: the show failure answered, and the timeout did
        // not fire again.
        assertEquals(listOf("103:0", "103:0"), unityMessages("103"))
        assertEquals(listOf("rewardId=1", "rewardId=1"), logLines("VirtualReward"))
    }
}
