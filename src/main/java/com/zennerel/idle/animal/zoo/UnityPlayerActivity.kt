/*
 * Hosts the Unity player as the whole content view and forwards touch, motion, key, focus, memory
 * and lifecycle callbacks to it. onCreate builds the player first, then updates two commerce
 * flags, starts AppLovin, the scene ad manager, Firebase and the ad manager, and registers a
 * GameBridge observer under the class's simple name. onPause and onKeyDown consult the ad code
 * before the player. onDestroy unregisters the observer, destroys the player and kills the
 * process.
 */
package com.zennerel.idle.animal.zoo

import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Process
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import app.ads.core.manager.AdManager
import app.device.info.DeviceInfo
import app.bridge.GameBridge
import app.commerce.config.CommerceSettings
import app.pelnedex.SceneAdManager
import app.pelnedex.SceneAdManager.SceneAdListener
import com.applovin.sdk.AppLovinSdk
import com.google.firebase.FirebaseApp
import com.zennerel.idle.animal.zoo.unityevent.UnityEventHandler
import com.unity3d.player.UnityPlayer

class UnityPlayerActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; any callback that reaches it earlier would throw.
     */
    lateinit var mUnityPlayer : UnityPlayer

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_MULTIPLE events go straight to the player; the rest take the normal dispatch
        // path, which can end in onKeyDown and onKeyUp below, where they are injected anyway.
        return when (event.getAction()) {
            KeyEvent.ACTION_MULTIPLE -> this.mUnityPlayer.injectEvent(event)
            else -> super.dispatchKeyEvent(event)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this.mUnityPlayer.configurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        var commandLine: String? = getIntent().getStringExtra("unity")
        if (commandLine == null) {
            commandLine = ""
        }
        // A missing "unity" extra becomes an empty string, and the unchanged result is written
        // back into the intent before the player is created.
        commandLine = this.updateUnityCommandLineArguments(commandLine)
        getIntent().putExtra("unity", commandLine)
        mUnityPlayer = UnityPlayer(this)
        setContentView(this.mUnityPlayer)
        this.mUnityPlayer.requestFocus()
        Companion.instance = this
        // On the first launch only isUserBuySDK is set. On the next launch it is already true, so
        // isFirstStartAppState is cleared then, and later launches change neither flag.
        if (!CommerceSettings.settings.isUserBuySDK) {
            CommerceSettings.settings.isUserBuySDK = true
        } else if (CommerceSettings.settings.isFirstStartAppState) {
            CommerceSettings.settings.isFirstStartAppState = false
        }
        val sdk: AppLovinSdk = AppLovinSdk.getInstance(this)
        // The mediation provider is set before initializeSdk, and the user id from DeviceInfo is
        // set after it.
        sdk.setMediationProvider("max")
        AppLovinSdk.initializeSdk(this)
        sdk.setUserIdentifier(DeviceInfo.getUserId(this))
        SceneAdManager.initialize(this)
        FirebaseApp.initializeApp(this)
        AdManager.getInstance().init(this, false)
        AdManager.getInstance().setListener(SceneAdListener())
        // The simple class name is the key, so onDestroy removes this observer with the same
        // string.
        UnityEventHandler.getInstance().registerObserver(this.javaClass.getSimpleName(), GameBridge())
    }

    override fun onDestroy() {
        SceneAdManager.onActivityStop()
        UnityEventHandler.getInstance().unRegisterObserver(this.javaClass.getSimpleName())
        this.mUnityPlayer.destroy()
        super.onDestroy()
        // Ends the whole process after the player is torn down, so the static instance and the
        // application's stored reference go with it.
        Process.killProcess(Process.myPid())
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        return this.mUnityPlayer.injectEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The ad manager is told first and the event still goes to the player.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AdManager.getInstance().onBackPressed()
        }
        return this.mUnityPlayer.injectEvent(event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return this.mUnityPlayer.injectEvent(event)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        this.mUnityPlayer.lowMemory()
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent makes later getIntent calls see the new intent, not the launch one.
        setIntent(intent)
        this.mUnityPlayer.newIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onPause() {
        SceneAdManager.onActivityPause()
        super.onPause()
        // The player keeps running while the open ad is showing; onStop pauses it regardless.
        if (!SceneAdManager.isRequesting()) {
            this.mUnityPlayer.pause()
        }
    }

    override fun onResume() {
        SceneAdManager.onActivityResume()
        super.onResume()
        this.mUnityPlayer.resume()
    }

    override fun onStart() {
        // The player is resumed and given focus before super.onStart, and onStop reverses this
        // with pause, focus loss and stop.
        this.mUnityPlayer.resume()
        this.mUnityPlayer.windowFocusChanged(true)
        super.onStart()
    }

    override fun onStop() {
        this.mUnityPlayer.pause()
        this.mUnityPlayer.windowFocusChanged(false)
        this.mUnityPlayer.stop()
        super.onStop()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return this.mUnityPlayer.injectEvent(event)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Other trim levels do not reach the player.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            this.mUnityPlayer.lowMemory()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        this.mUnityPlayer.windowFocusChanged(hasFocus)
    }

    fun updateUnityCommandLineArguments(cmdLine: String): String {
        return cmdLine
    }

    companion object {
        var instance: UnityPlayerActivity? = null
            private set
    }
}
