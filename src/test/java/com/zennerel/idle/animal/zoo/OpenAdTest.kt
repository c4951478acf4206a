/*
 * Checks that open ads loaded during launch are shown and announced as "101:1", while one reloaded
 * after FinishLoadingBridge is loaded but neither shown nor announced.
 */
package com.zennerel.idle.animal.zoo

import app.pelnedex.SceneAdManager
import game.integration.ads.AdSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpenAdTest {

    @Test
    fun anOpenAdLoadedBeforeFinishLoadingIsShownAndOneLoadedAfterIsNot() {
        launchGame()
        unityCall("EnterGameBridge")
        idleFor(AdSdk.LOAD_DELAY_MS)
        // Both loads of the launch (the direct one and the one after the AB config) are shown.
        assertEquals(listOf("101:1", "101:1"), unityMessages("101"))
        assertEquals(2, logLines("OpenAd").count { it == "show" })
        val loads = logLines("OpenAd").count { it == "load" }

        unityCall("FinishLoadingBridge")
        // A failed open ad is loaded again, now after FinishLoading.
        SceneAdManager.OpenAdListener().onAdFailed()
        idleFor(AdSdk.LOAD_DELAY_MS)
        // The failure reported through a new listener instance must cause exactly one more load
        // and no further show.
        assertEquals(loads + 1, logLines("OpenAd").count { it == "load" })
        assertEquals(2, logLines("OpenAd").count { it == "show" })
        assertEquals(2, unityMessages("101").size)
    }
}
