/*
 * Checks the game screen's lifecycle. It hosts the Unity player, marks the buy SDK as used,
 * answers the bridge while alive and not after destroy, forwards the back key to the ad manager,
 * and clears the first-start state on a later launch. A second test checks the flags added to
 * activities started from the application context.
 */
package com.zennerel.idle.animal.zoo

import android.content.ComponentName
import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import app.commerce.config.CommerceSettings
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameScreenTest {
    private val settings = CommerceSettings.settings

    @Test
    fun gameScreenShowsThePlayerRegistersTheBridgeAndSetsItsFlags() {
        assertFalse(settings.isUserBuySDK)
        val game = launchGame()
        val screen = game.get()
        assertTrue(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is UnityPlayer)
        assertTrue(settings.isUserBuySDK)

        unityCall("EnterGameBridge")
        // Only code 106 is checked; EnterGameBridge makes the net-time switch go out at once.
        assertEquals(listOf("106:1"), unityMessages("106"))

        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(listOf("onBackPressed"), logLines("AdManager").filter { it == "onBackPressed" })

        game.pause().stop().destroy()
        unityCall("EnterGameBridge")
        // Still one 106 message: after destroy, the screen's bridge no longer answers
        // EnterGameBridge.
        assertEquals(1, unityMessages("106").size)

        // A later launch clears the first-start state.
        settings.isFirstStartAppState = true
        launchGame()
        assertFalse(settings.isFirstStartAppState)
    }

    @Test
    fun startingFromTheApplicationAddsNewTaskAndClearTopForTheAdsActivityOnly() {
        val application = GameApplication.getContext() as GameApplication
        application.startActivity(Intent(application, UnityPlayerActivity::class.java))
        // Starting from a non-activity context adds FLAG_ACTIVITY_NEW_TASK; the game screen gets
        // nothing more, and only the ad activity also gets CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(application).nextStartedActivity.flags)

        application.startActivity(Intent().setComponent(ComponentName(application, "com.google.android.gms.ads.AdActivity")))
        val ad = shadowOf(application).nextStartedActivity
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, ad.flags)
    }
}
