package com.zennerel.idle.animal.zoo

import game.integration.ads.AdSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SceneAdTest {

    @Test
    fun aLoadedSceneAdIsShownAndTooLowALevelOrTooSoonARequestIsRefused() {
        launchGame()
        unityCall("EnterGameBridge")
        idleFor(AdSdk.LOAD_DELAY_MS)

        unityCall("PlayAdsBridge", "5", "level_end")
        unityCall("PlayAdsBridge", "0", "level_end")
        idleFor(AdSdk.LOAD_DELAY_MS)
        unityCall("PlayAdsBridge", "5", "level_end")
        assertEquals(listOf("104:1", "104:1000", "104:1000"), unityMessages("104"))
    }
}
