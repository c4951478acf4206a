/*
 * Checks the three outcomes of WatchVideoBridge. A loaded video answers "103:1" at once, and one
 * still loading shows LoadingAdDialogFragment until the load ends and then answers. Without a
 * network, the answer is "103:0" at once.
 */
package com.zennerel.idle.animal.zoo

import com.zennerel.idle.animal.zoo.ads.LoadingAdDialogFragment
import game.integration.ads.AdSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WatchVideoTest {

    @Test
    fun aLoadedVideoPlaysALoadingOneWaitsBehindTheDialogAndNoNetworkFails() {
        val screen = launchGame().get()
        unityCall("EnterGameBridge")
        idleFor(AdSdk.LOAD_DELAY_MS)
        unityCall("WatchVideoBridge")
        assertEquals(listOf("103:1"), unityMessages("103"))

        // The next video is still loading.
        unityCall("WatchVideoBridge")
        assertTrue(LoadingAdDialogFragment.isAdded() && LoadingAdDialogFragment.isVisible())
        idleFor(AdSdk.LOAD_DELAY_MS)
        // Once the load delay passes, the dialog is dismissed and the waiting request gets its
        // "103:1".
        assertFalse(LoadingAdDialogFragment.isAdded())
        assertEquals(listOf("103:1", "103:1"), unityMessages("103"))

        disconnectNetwork(screen)
        unityCall("WatchVideoBridge")
        assertEquals(listOf("103:1", "103:1", "103:0"), unityMessages("103"))
    }
}
