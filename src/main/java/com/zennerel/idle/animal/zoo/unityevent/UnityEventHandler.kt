/*
 * Carries calls both ways between native code and Unity through one process-wide instance. An
 * incoming call is matched by method name and passed to every bridge registered under a name.
 * Every outgoing notice is built as a numeric code plus a value and goes through
 * sendResponseToUnity. That method either queues it or hands it to UnityPlayer for the receiver
 * object and method named in the companion.
 */
package com.zennerel.idle.animal.zoo.unityevent

import android.util.Log
import app.bridge.Bridge
import app.bridge.GameBridge
import app.lazy.SyncLazy
import com.unity3d.player.UnityPlayer

/**
 * 原生与 Unity 之间唯一的消息通道。
 * Messages to Unity take the form "code:value". Until the game has entered they are held in order,
 * and sendAllPendingMessage delivers them. Unity calls back through onUnityCall.
 */
class UnityEventHandler private constructor() {

    /**
     * Keyed by name, so registering again under one name replaces the earlier bridge; iteration
     * follows insertion order.
     */
    private val observers = LinkedHashMap<String, Bridge>()
    private val pendingMessages = ArrayList<String>()
    private var logEnabled = true

    fun registerObserver(name: String, bridge: Bridge) {
        observers[name] = bridge
    }

    fun unRegisterObserver(name: String) {
        observers.remove(name)
    }

    /**
     * Unity 调用原生的入口：method is a Bridge method's name, args its arguments as strings. The
     * call reaches every registered observer.
     */
    fun onUnityCall(method: String, vararg args: String) {
        // Loops over a copy, so a bridge may register or unregister observers inside its callback
        // without breaking the loop.
        for (bridge in observers.values.toList()) {
            // PlayAdsBridge parses its args once per observer. With any observer registered, it
            // needs at least two args with a decimal integer first, as in ("5", "level_end");
            // otherwise the call throws.
            when (method) {
                "EnterGameBridge" -> bridge.EnterGameBridge()
                "QuitGameBridge" -> bridge.QuitGameBridge()
                "FinishLoadingBridge" -> bridge.FinishLoadingBridge()
                "EnterMainSceneBridge" -> bridge.EnterMainSceneBridge()
                "WatchVideoBridge" -> bridge.WatchVideoBridge()
                "PlayAdsBridge" -> bridge.PlayAdsBridge(args[0].toInt(), args[1])
                else -> Log.w(TAG, "unknown bridge method $method")
            }
        }
    }

    fun sendResponseToUnity(message: String) {
        if (!GameBridge.getGameEntered()) {
            pendingMessages.add(message)
            return
        }
        if (logEnabled) {
            Log.d(TAG, "send to unity: $message")
        }
        UnityPlayer.UnitySendMessage(GAME_OBJECT, RECEIVE_METHOD, message)
    }

    fun sendAllPendingMessage() {
        // Copies and clears before resending: a message that still cannot go out is queued again
        // by sendResponseToUnity, so the order is kept and nothing is sent twice.
        val messages = ArrayList(pendingMessages)
        pendingMessages.clear()
        for (message in messages) {
            sendResponseToUnity(message)
        }
    }

    fun notifyOpenAdsShow() {
        sendResponseToUnity("$CODE_OPEN_ADS_SHOW:1")
    }

    fun notifyBuyChannel(isBuyUser: Boolean) {
        sendResponseToUnity("$CODE_BUY_CHANNEL:${if (isBuyUser) 1 else 0}")
    }

    fun notifyBaseDataUpdate() {
        sendResponseToUnity("$CODE_BASE_DATA_UPDATE:1")
    }

    fun setUseNetTime(useNetTime: Boolean) {
        sendResponseToUnity("$CODE_USE_NET_TIME:${if (useNetTime) 1 else 0}")
    }

    fun openUnityLog(open: Boolean) {
        logEnabled = open
    }

    companion object : SyncLazy<UnityEventHandler>(::UnityEventHandler) {
        private const val TAG = "UnityEventHandler"
        private const val GAME_OBJECT = "NativeEventReceiver"
        private const val RECEIVE_METHOD = "OnNativeMessage"

        private const val CODE_OPEN_ADS_SHOW = 101
        private const val CODE_BUY_CHANNEL = 102
        private const val CODE_BASE_DATA_UPDATE = 105
        private const val CODE_USE_NET_TIME = 106

        fun getInstance(): UnityEventHandler = get()!!
    }
}
