/*
 * Checks the "104" answers to PlayAdsBridge: a loaded ad at level 5 gives 1, and level 0 and an
 * immediate repeat give 1000. After the config from onConfigLoaded, the answer is 0.
 */
package com.zennerel.idle.animal.zoo

import app.pelnedex.SceneAdManager
import game.integration.ads.AbConfig
import game.integration.ads.AdSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SceneAdTest {

    @Test
    fun aLoadedSceneAdIsShownAndTooLowALevelTooSoonARequestOrSceneAdsOffRefuseIt() {
        launchGame()
        unityCall("EnterGameBridge")
        idleFor(AdSdk.LOAD_DELAY_MS)

        unityCall("PlayAdsBridge", "5", "level_end")
        unityCall("PlayAdsBridge", "0", "level_end")
        idleFor(AdSdk.LOAD_DELAY_MS)
        unityCall("PlayAdsBridge", "5", "level_end")
        SceneAdManager.SceneConfigListener.onConfigLoaded(AbConfig(60, false, 3))
        unityCall("PlayAdsBridge", "5", "level_end")
        // Four requests, four answers in order: one shown, two refused with 1000, one refused with
        // 0.
        assertEquals(listOf("104:1", "104:1000", "104:1000", "104:0"), unityMessages("104"))
    }
}
