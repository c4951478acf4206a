/*
 * Starts the buy-channel and ad SDKs once per process and reports buy-channel attribution. start
 * runs fixed steps in order: initialise the buy-channel SDK and register its listener, initialise
 * the ad SDK from the channel bean, send the attribution report, set up the alarm, request the
 * commerce config and store the current version code. Later channel changes arrive through
 * BuyChannelUpdateListener, which shares appContext and updateCount with this object.
 */
package app.bootstrap

import android.annotation.SuppressLint
import android.app.Application
import app.commerce.config.AppEnvUtils
import app.commerce.config.CommerceConfigLoader
import app.commerce.config.CommerceSettings
import app.stats.AlarmHelper
import com.cs.bd.ad.AdSdkApi
import com.cs.bd.buychannel.BuyChannelApi
import com.cs.bd.buychannel.BuySdkInitParams
import com.zennerel.idle.animal.zoo.GameApplication
import com.zennerel.idle.animal.zoo.R
import g.h.a.d.a.g_2
import g.i.a.c
import g.i.a.d_2

object GameSdkBootstrap {
    /**
     * Makes a second start call return without running any step again.
     */
    private var initialized = false
    /**
     * Read and incremented only by BuyChannelUpdateListener to limit its Unity notification to
     * one.
     */
    internal var updateCount = 0
    internal val appContext = GameApplication.getContext()
    private val application = GameApplication.requireApplication()

    /**
     * Fills the info builder from resource values and the current channel bean. toInt throws
     * NumberFormatException if appsflyer_app_id is not a plain integer.
     */
    @SuppressLint("StaticFieldLeak")
    fun reportBuyChannelInfo() {
        val firstStartAppTime = CommerceSettings.settings.firstStartAppTime
        val buyChannelBean = BuyChannelApi.getBuyChannelBean(appContext)
        val buyChannel = buyChannelBean.a()
        val afId = buyChannelBean.d()
        val infoBuilder: d_2.b = d_2.b()
        infoBuilder.j(appContext.getString(R.string.appsflyer_app_id).toInt())
        infoBuilder.n(appContext.resources.getInteger(R.integer.onelink_config_version))
        infoBuilder.i(buyChannel)
        infoBuilder.o(afId)
        infoBuilder.m(AppEnvUtils.isVersionChanged(appContext))
        infoBuilder.k(firstStartAppTime)
        infoBuilder.l(false)
        c.d(appContext, infoBuilder.h())
    }

    /**
     * initAdSdk and reportBuyChannelInfo read the channel bean, so they run only after
     * initBuyChannel has called BuyChannelApi.init.
     */
    fun start() {
        if (initialized) {
            return
        }
        initialized = true
        initBuyChannel()
        initAdSdk()
        reportBuyChannelInfo()
        AlarmHelper.get()?.setupAlarm()
        CommerceConfigLoader.requestConfig()
        CommerceSettings.settings.versionCode = AppEnvUtils.getAppVersionCode(appContext)
    }

    fun initBuyChannel() {
        val productId = appContext.resources.getString(R.string.channel_product_id)
        // toInt throws NumberFormatException if this resource is not numeric.
        val buyChannelFlag = appContext.getString(R.string.fungame_45function_id).toInt()
        val afDevKey = appContext.getString(R.string.appsflyer_app_id)
        val iProtocal19Handler = NoOpProtocol19Handler
        val smallTopic = appContext.getString(R.string.small_topic_test)
        val largeTopic = appContext.getString(R.string.large_topic)
        val builder = BuySdkInitParams.Builder(productId, buyChannelFlag, afDevKey, iProtocal19Handler, false, smallTopic, largeTopic)
        builder.isApkUpLoad45(true)
        builder.upLoad45Imediately(true)
        // Once both flags are false, isUserBuySDK is set to true, so later starts skip this block.
        if (!CommerceSettings.settings.isUserBuySDK && !CommerceSettings.settings.isFirstStartApp) {
            CommerceSettings.settings.isUserBuySDK = true
            // When isFirstStart() is false, the params mark an old user without the SDK, with an
            // empty old channel.
            if (!AppEnvUtils.isFirstStart()) {
                builder.isOldUserWithoutSdk(true)
                builder.oldBuyChannel("")
            }
        }
        g_2.c(false)
        BuyChannelApi.init(application, builder.build())
        // From here on, channel updates go to BuyChannelUpdateListener.
        BuyChannelApi.registerBuyChannelListener(appContext, BuyChannelUpdateListener)
    }

    fun initAdSdk() {
        AdSdkApi.setEnableLog(false)
        val buyChannelBean = BuyChannelApi.getBuyChannelBean(appContext)
        val buyChannel = buyChannelBean.a()
        val afId = buyChannelBean.d()
        val firstStartAppTime = CommerceSettings.settings.firstStartAppTime
        // On the very first start the stored value is still 0; it is recorded here but the SDK still receives 0.
        if (firstStartAppTime == 0L) {
            CommerceSettings.settings.firstStartAppTime = System.currentTimeMillis()
        }
        val adSdkParamBuilder = g.h.a.b.p.c(buyChannel, firstStartAppTime, AppEnvUtils.isVersionChanged(appContext))
        adSdkParamBuilder.i("" + afId)
        AdSdkApi.initSDK(appContext, AppEnvUtils.getProcessName(appContext), g.h.b.g_2.S0(appContext), g.h.b.g_2.J0(appContext), appContext.resources.getString(R.string.channel_product_id), adSdkParamBuilder)
    }

}
