/*
 * Prepares the process before any activity runs: attachBaseContext installs multidex, and onCreate
 * stores the instance in a static field, then configures the ad, device, channel and stats SDKs in
 * a fixed order before starting the bootstrap. startActivity adds task flags to intents launched
 * from the application context. The companion hands the stored instance to code that has no
 * context of its own.
 */
package com.zennerel.idle.animal.zoo

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.multidex.MultiDex
import app.ads.core.manager.AdConfig
import app.device.info.DeviceConfig
import app.bootstrap.ActivityLifecycleTracker
import app.bootstrap.GameSdkBootstrap
import app.bridge.GameBridge
import app.commerce.config.AppEnvUtils
import app.stats.agent.StatsAgent
import com.cs.bd.buychannel.BuyChannelApi
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger

class GameApplication : Application() {

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Both the AndroidX and the support-library installers run here, before onCreate, so
        // secondary dex files are loaded before any code in them is needed.
        MultiDex.install(this)
        android.support.multidex.MultiDex.install(this)
    }

    // Ad activities started from the application context clear the task above them
    fun adjustAdActivityFlags(intent: Intent?) {
        if (intent == null) {
            return
        }
        val component: ComponentName? = intent.getComponent()
        if (component != null && TextUtils.equals(component.getClassName(), "com.google.android.gms.ads.AdActivity")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    fun initSdks() {
        // The stats agent is tagged with the current process name and game id before init, and
        // only UnityPlayerActivity is passed as a tracked activity class.
        StatsAgent.setProcess(AppEnvUtils.getProcessName(this), getResources().getString(R.string.game_id))
        StatsAgent.init(this, arrayOf<Class<out Activity>>(
            UnityPlayerActivity::class.java
        ),
            getResources().getString(R.string.app_id), false)
        StatsAgent.getInstance(this).setEnabled(true)
        StatsAgent.getInstance(this).setDebug(false)
    }

    override fun startActivity(intent: Intent?) {
        if (intent != null) {
            // Starting from an application context requires a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            adjustAdActivityFlags(intent)
        }
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V")
        // A null intent is logged but returns here without ever reaching the framework.
        if (intent == null) {
            return
        }
        super.startActivity(intent)
    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/zennerel/idle/animal/zoo/GameApplication;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        GameBridge.setLastTimestamp(System.currentTimeMillis())
        // Stored before the SDK setup below, so getContext and requireApplication work from this
        // point on.
        Companion.application = this
        AdConfig.setDebug(false)
        DeviceConfig.setDebug(false)
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        BuyChannelApi.preInit(true, this)
        initSdks()
        GameSdkBootstrap.start()
    }

    companion object {
        private var application: Application? = null

        fun getContext(): Context {
            var context: Context? = null
            val app: Application? = application
            if (app != null) {
                context = app.getApplicationContext()
            }
            // Falls back to the Application object itself if it reports no application context;
            // before onCreate has stored the instance, requireApplication throws instead.
            if (context == null) {
                context = requireApplication()
            }
            return context
        }

        fun requireApplication(): Application {
            return application!!
        }
    }
}
