/*
 * Helpers the Robolectric tests share. They read what was sent to Unity, and other tags, back from
 * ShadowLog, taking each Unity message as the text after the first '(' without a closing ')'. They
 * also drive the main looper, make Unity's calls and cut the network. Every read rescans the log,
 * so callers compare counts before and after a step.
 */
package com.zennerel.idle.animal.zoo

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.zennerel.idle.animal.zoo.unityevent.UnityEventHandler
import game.integration.ads.AdSdk
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** What Unity was sent, in order, as the UnityPlayer stand-in logs it. */
fun unityMessages(): List<String> =
    ShadowLog.getLogsForTag("Unity").map { it.msg.substringAfter('(').removeSuffix(")") }

/**
 * The colon keeps codes apart: "10" matches "10:1" but not "101:1".
 */
fun unityMessages(code: String): List<String> = unityMessages().filter { it.startsWith("$code:") }

fun logLines(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }

/** Runs the main looper through the given time. */
fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Launches the game screen: create, start, resume. */
fun launchGame(): ActivityController<UnityPlayerActivity> =
    Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()

/** A call Unity makes into the app, then the main looper runs what is due. */
fun unityCall(method: String, vararg args: String) {
    UnityEventHandler.getInstance().onUnityCall(method, *args)
    // idle() runs only what is already due; delayed callbacks need idleFor to move the clock.
    shadowOf(Looper.getMainLooper()).idle()
}

/** A call Unity makes while the ad network answers nothing: the stand-in's pending callbacks are dropped. */
fun unityCallUnanswered(method: String, vararg args: String) {
    UnityEventHandler.getInstance().onUnityCall(method, *args)
    // A null token removes every pending callback and message on that handler.
    AdSdk.MAIN.removeCallbacksAndMessages(null)
}

fun disconnectNetwork(context: Context) {
    val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(connectivity).setActiveNetworkInfo(null)
}

/** Runs the main looper until a worker thread's answer has come, at most about ten seconds. */
fun awaitMain(done: () -> Boolean) {
    repeat(1000) {
        val finished = done()
        shadowOf(Looper.getMainLooper()).idle()
        // The check runs before idle, so one more looper pass follows the condition turning true.
        // If it never does, the loop ends after 1000 tries of 10 ms sleep without failing, and the
        // caller's assertions decide.
        if (finished) return
        Thread.sleep(10)
    }
}
