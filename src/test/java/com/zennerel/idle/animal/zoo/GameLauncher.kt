/*
 * Drives, in order, enter game, finish loading, main scene, a scene ad at level 5 and a reward
 * video, each followed by three seconds of looper time. Then it makes one remote config round trip
 * before tearing the screen down.
 */
package com.zennerel.idle.animal.zoo

import android.os.Looper
import app.commerce.config.CommerceConfigLoader
import com.sun.net.httpserver.HttpServer
import com.zennerel.idle.animal.zoo.unityevent.UnityEventHandler
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.time.Duration

/**
 * The app's start: Robolectric, as Android, creates GameApplication from the manifest and launches
 * UnityPlayerActivity; then this plays the Unity engine's part and prints the log as it goes.
 * Left out of the default test run; it asserts nothing. Run: mvn -q test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner::class)
class GameLauncher {

    @Test
    fun launch() {
        // Lines logged before this point, during application creation, are printed first; the
        // stream set next prints the rest as they happen.
        ShadowLog.getLogs().filter { it.tag != "MultiDex" }.forEach { println("${it.tag}: ${it.msg}") }
        ShadowLog.stream = System.out
        println("== UnityPlayerActivity launches")
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        run(1000)
        unity("EnterGameBridge")
        unity("FinishLoadingBridge")
        unity("EnterMainSceneBridge")
        unity("PlayAdsBridge", "5", "level_end")
        unity("WatchVideoBridge")

        // A config server on this machine answers the next request.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/remoteconfig") { exchange ->
            val body = """{"datas":{"infos":{"filter_id":3,"abtest_id":7,"cfgs":[{"cfg_id":1,"switch":"1"}]}}}"""
                .toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // Port 0 let the OS pick a free port, so the URL uses the port actually bound. The
        // property has to be set before requestConfig below for the request to come here.
        System.setProperty("remoteconfig.url", "http://localhost:${server.address.port}/remoteconfig")
        println("== a config server answers on port ${server.address.port}")
        var answered = false
        CommerceConfigLoader.requestConfig { answered = true }
        // Up to 100 rounds of 100 ms of looper time, about ten seconds; once the callback has run,
        // the remaining rounds do nothing.
        repeat(100) { if (!answered) run(100) }
        server.stop(0)

        println("== the game screen closes")
        game.pause().stop().destroy()
    }

    private fun unity(method: String, vararg args: String) {
        println("== Unity calls $method${args.joinToString(", ", "(", ")")}")
        UnityEventHandler.getInstance().onUnityCall(method, *args)
        run(3000)
    }

    /** Runs the main looper for the given time, and lets the worker threads answer. */
    private fun run(millis: Long) {
        // Splits the time into 100 ms steps; for example, 3000 gives 30. Each step advances the
        // main looper clock and then sleeps 10 ms of real time, so other threads can make
        // progress, since the looper clock does not advance real time.
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
