/*
 * Forwards game events to the Unity event handler, the scene ad manager and the statistics sender.
 * Entering the game sets the entered flag and then flushes queued Unity messages, and finishing
 * loading marks scene ads ready. The entered flag and last timestamp sit in the companion, so
 * every instance shares them.
 */
package app.bridge

import app.pelnedex.SceneAdManager
import app.stats.StatSender
import com.cs.bd.buychannel.BuyChannelApi
import com.zennerel.idle.animal.zoo.GameApplication
import com.zennerel.idle.animal.zoo.unityevent.UnityEventHandler

/**
 *  原生与游戏间的桥接
 */
class GameBridge : ExtendedBridge {

    override fun EnterGameBridge() {
        gameEntered = true
        UnityEventHandler.getInstance().openUnityLog(false)
        UnityEventHandler.getInstance().setUseNetTime(true)
        UnityEventHandler.getInstance().sendAllPendingMessage()
    }

    override fun QuitGameBridge() {
    }

    override fun FinishLoadingBridge() {
        SceneAdManager.markReady()
    }

    override fun EnterMainSceneBridge() {

        // 进入游戏 上报统计
        val buyChannelBean = BuyChannelApi.getBuyChannelBean(GameApplication.getContext())
        // The stat entrance is "open" for buy users and "close" otherwise.
        var show = "close"
        if (buyChannelBean.isBuyUser()) {
            show = "open"
        }
        val currentTime = System.currentTimeMillis()
        // Integer division turns this into whole seconds since the stored timestamp, so the report
        // is skipped when that timestamp is less than one second old or in the future. For
        // example, a timestamp 500 ms ago gives 0 and nothing is sent. With the default 0 the
        // interval is epoch seconds, so the report is sent.
        val interval = (currentTime - lastTimestamp) / 1000
        if (interval > 0) {
            StatSender.report(opcode = "giftcard_open", entrance = show)
        }
    }

    override fun PlayAdsBridge(secondOrderEntrance: Int, entrance: String) {
        SceneAdManager.showSceneAd(secondOrderEntrance, entrance)
    }

    override fun WatchVideoBridge() {
        SceneAdManager.showRewardAd()
    }

    companion object {
        private var gameEntered = false
        private var lastTimestamp: Long = 0L

        fun getGameEntered() = gameEntered
        fun setGameEntered(gameEntered: Boolean) {
            this.gameEntered = gameEntered
        }

        fun setLastTimestamp(lastTimestamp: Long) {
            this.lastTimestamp = lastTimestamp
        }
    }
}
