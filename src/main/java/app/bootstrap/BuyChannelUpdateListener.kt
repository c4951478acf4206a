/*
 * Handles buy-channel updates. It re-reads the stored channel bean, marks the game as entered and
 * notifies Unity once per process when the condition holds. It then pushes the channel and af id
 * into the ad SDK client params and g.i.a.c.f.
 */
package app.bootstrap

import app.bridge.GameBridge
import app.commerce.config.AppEnvUtils
import app.commerce.config.CommerceSettings
import com.cs.bd.ad.AdSdkApi
import com.cs.bd.buychannel.BuyChannelApi
import com.zennerel.idle.animal.zoo.unityevent.UnityEventHandler
import g.h.a.b.p.c
import g.h.a.c.f_2

object BuyChannelUpdateListener : f_2 {
    override fun a(buyChannel: String?) {
        val tag = "onBuyChannelUpdate buyChannel:$buyChannel"
        // The channel passed in is not used. A local buyChannel read from the bean shadows it.
        val buyChannelBean = BuyChannelApi.getBuyChannelBean(GameSdkBootstrap.appContext)
        val buyChannel = buyChannelBean.a()
        val afId = buyChannelBean.d()
        GameBridge.setGameEntered(true)
        // Notify only once per process, and only for a non-organic buy channel.
        if (!buyChannelBean.e() && GameSdkBootstrap.updateCount == 0) {
            // updateCount is shared with GameSdkBootstrap, and raising it before notifying stops
            // later updates from notifying again.
            GameSdkBootstrap.updateCount++
            CommerceSettings.settings.get()?.saveEventConfig(842, "")
            UnityEventHandler.getInstance().notifyBuyChannel(true)
        }
        // Builds the same parameters as GameSdkBootstrap.initAdSdk, so the ad SDK gets the current
        // channel together with the stored first-start time.
        val adSdkParamBuilder = c(buyChannel, CommerceSettings.settings.firstStartAppTime, AppEnvUtils.isVersionChanged(GameSdkBootstrap.appContext))
        adSdkParamBuilder.i("" + afId)
        AdSdkApi.setClientParams(GameSdkBootstrap.appContext, adSdkParamBuilder)
        g.i.a.c.f(buyChannel, afId)
    }

}
