/*
 * Checks scene-ad refusals: a request before any ad has loaded is refused at once. A run of load
 * failures answers the waiting request once and reloads after every failure but the tenth.
 */
package com.zennerel.idle.animal.zoo

import app.pelnedex.SceneAdManager
import game.integration.ads.AdSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SceneAdFailureTest {

    @Test
    fun sceneAdFailuresAnswerTheOpenRequestAndReloadTenTimesAtMost() {
        launchGame()
        unityCall("EnterGameBridge")
        // Nothing has loaded yet: the request is refused at once.
        unityCall("PlayAdsBridge", "5", "level_end")
        assertEquals(listOf("104:0"), unityMessages("104"))

        idleFor(AdSdk.LOAD_DELAY_MS)
        unityCallUnanswered("PlayAdsBridge", "5", "level_end")
        val loads = logLines("SceneAd").size
        val network = SceneAdManager.SceneAdListener()
        repeat(10) { network.onAdFailed() }
        // The first failure answers the open request; each failure below the tenth reloads.
        assertEquals(listOf("104:0", "104:0"), unityMessages("104"))
        // Ten failures give nine reloads, one SceneAd log line each, counted from the baseline.
        assertEquals(loads + 9, logLines("SceneAd").size)
    }
}
