/*
 * Loads and shows three kinds of ads (rewarded video, scene ads and open ads) for one activity and
 * reports reward and scene results to Unity as "103:" and "104:" response strings. initialize
 * wires up the SDK objects once; after that, Unity-facing calls such as showRewardAd and
 * showSceneAd are answered from SDK callbacks in the nested listener classes. Those listeners, the
 * public methods and the two runnables posted on the main-looper handler all read and write this
 * singleton's fields without synchronization. The rewarded flow relies on the pendingShow and idle
 * flags and on 10-second fallbacks to answer Unity when the SDK never reports back.
 */
package app.pelnedex

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zennerel.idle.animal.zoo.ads.LoadingAdDialogFragment
import com.zennerel.idle.animal.zoo.unityevent.UnityEventHandler
import app.commerce.config.AppEnvUtils
import app.commerce.config.CommerceSettings
import game.integration.ads.AbConfig
import game.integration.ads.AbConfigListener
import game.integration.ads.AdCallback
import game.integration.ads.AdSdk
import game.integration.ads.abtest.ABTestManager
import game.integration.ads.openad.OpenAdManager
import game.integration.ads.scene.SceneAd
import game.integration.ads.video.RewardVideoController
import game.integration.ads.virtualreward.VirtualRewardManager

object SceneAdManager {
    /**
     * Caps three separate counters: failCount for rewarded loads, retryCount for open ads and
     * repeatCount for scene ads.
     */
    private val MAX_RETRY_COUNT = 10
    private var activity: AppCompatActivity? = null
    private var initialized: Boolean = false
    private var adController: RewardVideoController? = null
    /**
     * Set when a rewarded show starts and cleared once a result is sent; ResumeFallbackRunnable
     * and onAdClose read it to decide whether an answer is still owed.
     */
    private var pendingShow: Boolean = false
    private var failCount: Int = 0
    /**
     * Records that a pause dismissed the loading dialog, so the next resume reports failure for
     * the request the user was waiting on.
     */
    private var loadingDialogShown: Boolean = false
    private var timeoutTask: Runnable? = null
    private var resumeTask: Runnable? = null
    private var ready: Boolean = false
    private var retryCount: Int = 0
    private var requesting: Boolean = false
    private var sceneAd: SceneAd? = null
    private var sceneAdLoaded: Boolean = false
    /**
     * Scene-ad requests from a level below this are rejected with code 1000; the default 0 admits
     * every non-negative level.
     */
    private var requiredLevel = 0

    // 最小展示广告间隔
    private var adIntervalSeconds: Long = 90
    /**
     * Defaults apply until SceneConfigListener overwrites them; because lastShowTime starts at 0,
     * the first request always passes the interval check.
     */
    private var sceneAdEnabled: Boolean = true
    private var lastShowTime: Long = 0

    private var repeatCount: Int = 0
    /**
     * Counts showSceneAd requests not yet answered; the scene listener callbacks answer only while
     * it is positive.
     */
    private var pendingCount: Int = 0
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * False while a rewarded ad is treated as on screen; it goes back to true as soon as one
     * result has been sent, so later callbacks stay silent.
     */
    private var idle: Boolean = true

    /**
     * Once ready, OpenAdListener.onAdLoaded no longer shows the open ad.
     */
    fun markReady() {
        ready = true
        requesting = false
    }

    fun isRequesting(): Boolean = requesting

    // 发送激励视频结果给 Unity
    private fun sendRewardCallback(watchedAd: Boolean, type: String = "0") {
        // For example, a watched ad sends "103:1", while a failure with type "2" sends "103:2".
        UnityEventHandler.getInstance().sendResponseToUnity("103:${if (watchedAd) "1" else type}")
    }

    // 初始化
    fun initialize(activity: AppCompatActivity) {
        // Repeat calls return here, so the activity passed the first time is kept.
        if (initialized) return
        this.activity = activity

        //广告控制器，展示奖励广告使用
        this.initAdController()

        //加载激励广告
        this.loadRewardAd()

        //Scene广告，在需要的地方通知广告展示
        this.initSceneAd()
        this.loadSceneAd()

        val appSettings = CommerceSettings.settings
        // On first start, Unity is told to show its default splash, and neither the A/B config nor
        // the open ad is requested.
        if (!appSettings.isFirstStartAppState) {
            // 拉取后台开关配置
            requestAbConfig()

            //加载开屏广告
            this.loadOpenAd()
        } else {
            //初次启动直接显示默认启动页广告
            UnityEventHandler.getInstance().notifyOpenAdsShow()
        }
        initialized = true
    }

    // 拉取 ab 配置
    private fun requestAbConfig() {
        OpenAdManager.getInstance().fetchAbConfig(ConfigLoadListener)
    }

    // 初始化 AdController
    private fun initAdController() {
        RewardVideoController.init(activity!!)
        adController = RewardVideoController.getInstance()
        adController?.setCallback(RewardVideoListener())
    }

    // 初始化场景广告
    private fun initSceneAd() {
        // fetchConfig later reaches SceneConfigListener, which applies the interval, switch and
        // level and then loads again.
        sceneAd = AdSdk.createSceneAd("SceneAd", 1)
        sceneAd?.fetchConfig(SceneConfigListener)
    }

    // 加载开屏广告
    private fun loadOpenAd() {
        OpenAdManager.getInstance().loadAd(OpenAdListener(), activity!!)
    }

    // 加载激励广告
    private fun loadRewardAd() {
        adController?.loadAd()
    }

    // 加载场景广告
    fun loadSceneAd() {
        sceneAd?.load(SceneAdListener(), activity!!)
    }

    // 处理停止
    fun onActivityStop() {
        adController?.onStop()
    }

    // 处理暂停
    fun onActivityPause() {
        adController?.onPause()
        // Dismissing the dialog and cancelling both fallbacks stops them from firing while the app
        // is in the background; the resume that follows sends the owed failure.
        if (LoadingAdDialogFragment.isAdded() && LoadingAdDialogFragment.isVisible()) {
            loadingDialogShown = true
            LoadingAdDialogFragment.dismissAllowingStateLoss()
        }
        timeoutTask?.let { mainHandler.removeCallbacks(it) }
        resumeTask?.let { mainHandler.removeCallbacks(it) }
    }

    // 处理恢复
    fun onActivityResume() {
        adController?.onResume()
        // The existing post is removed before posting again, so only one fallback is pending and
        // it fires 10 s after the latest resume.
        if (resumeTask == null) resumeTask = ResumeFallbackRunnable
        mainHandler.removeCallbacks(resumeTask!!)
        mainHandler.postDelayed(resumeTask!!, 10000)
        if (loadingDialogShown) {
            sendRewardCallback(false)
            loadingDialogShown = false
        }
    }

    // 请求场景广告
    fun showSceneAd(levelId: Int, entrance: String) {
        // The request is counted before any check; each rejection path calls sendSceneAdResponse,
        // which takes it off the count again.
        pendingCount++

        if (levelId < requiredLevel) {
            sendSceneAdResponse(false, 1000)
            return
        }

        sceneAd?.takeIf { sceneAdEnabled }?.let {
            val intervalMs = System.currentTimeMillis() - lastShowTime
            // Example: with the 90 s default and the last show 60,000 ms ago, 60000 < 90000, so
            // the request is answered with code 1000.
            if (intervalMs < adIntervalSeconds * 1000) {
                sendSceneAdResponse(false, 1000)
                return
            }

            if (sceneAdLoaded) {
                // A successful show sends no answer here; SceneAdListener answers when the ad is
                // rewarded or closed.
                if (it.show()) {
                    lastShowTime = System.currentTimeMillis()
                    return
                } else {
                    loadSceneAd()
                }
            } else {
                loadSceneAd()
            }
        }

        // Reached when no scene ad was shown, including when sceneAd is null or the config turned
        // scene ads off: the request counted above is answered with failure at once.
        if (pendingCount > 0) sendSceneAdResponse(false)
    }

    // 发送场景广告结果
    fun sendSceneAdResponse(watchedAd: Boolean, type: Int = 0) {
        // Rejections by level or interval send "104:1000", while other failures send "104:0".
        val code = if (watchedAd) 1 else type
        UnityEventHandler.getInstance().sendResponseToUnity("104:$code")
        if (pendingCount > 0) pendingCount--
    }

    fun setRequesting(requesting: Boolean) {
        this.requesting = requesting
    }

    // 展示加载动画
    private fun showLoadingDialog() {
        try {
            // Any exception from showing the fragment is swallowed, so the request then stays
            // unanswered until onLoaded or a later failure.
            if (!LoadingAdDialogFragment.isAdded() && !LoadingAdDialogFragment.isVisible()) {
                LoadingAdDialogFragment.show(
                    activity!!.supportFragmentManager,
                    "LoadingAdDialogFragment"
                )
            }
        } catch (ignored: Exception) {
        }
    }

    // 展示广告
    fun showRewardAd() {
        if (adController == null) {
            sendRewardCallback(false, "0")
            return
        }
        // Cancels the fallback from the last resume, so it cannot report failure in the middle of
        // this new show.
        resumeTask?.let { mainHandler.removeCallbacks(it) }

        // When the ad is loaded, it is shown and LoadTimeoutRunnable is armed; onAdShow cancels it
        // if the SDK confirms the show within 10 s.
        if (adController!!.isLoaded()) {
            if (adController!!.show()) {
                pendingShow = true
                idle = false
                if (timeoutTask == null) timeoutTask = LoadTimeoutRunnable
                mainHandler.postDelayed(timeoutTask!!, 10000)
            } else {
                sendRewardCallback(false, "0")
                loadRewardAd()
            }
        } else {
            // When offline, failure is sent at once and no dialog appears; when online, the dialog
            // waits for onLoaded to show the ad.
            if (!AppEnvUtils.isNetworkConnected(activity)) {
                sendRewardCallback(false, "0")
                return
            }
            loadRewardAd()
            showLoadingDialog()
        }
    }

    private fun grantVirtualReward () {
        // The A/B value is parsed with toInt and set as the virtual reward id; this runs after a
        // failed show and after the show timeout.
        val adPositionId = ABTestManager.getInstance(activity).getValue(772, "reward_virtual_id")
        VirtualRewardManager.getInstance().setRewardId(adPositionId.toInt())
    }

    object ConfigLoadListener : AbConfigListener {
        override fun onConfigLoaded(abConfig: AbConfig?) {
            // When the config is fetched, the open ad is loaded whatever config was returned,
            // including null.
            loadOpenAd()
        }
    }

    object SceneConfigListener : AbConfigListener {
        override fun onConfigLoaded(abConfig: AbConfig) {
            // These values replace the defaults, and the reload that follows uses the new switch.
            adIntervalSeconds = abConfig.getSceneInterval()
            sceneAdEnabled = abConfig.isSceneOpen()
            requiredLevel = abConfig.getSceneLevel()
            loadSceneAd()
        }
    }

    class RewardVideoListener : RewardVideoController.Callback {
        override fun onLoadFailed() {
            // Only onLoaded resets failCount. Up to nine failures, the load is retried while
            // online; otherwise "103:0" is sent. From the tenth failure on, nothing happens.
            failCount++
            if (failCount < MAX_RETRY_COUNT) {
                if (!adController!!.isLoaded() && AppEnvUtils.isNetworkConnected(activity)) {
                    loadRewardAd()
                    return
                }
                sendRewardCallback(false)
            }
        }

        override fun onAdClick() {}

        override fun onShowFailed() {
            // Cancels the timeout and resets both flags before sending "103:0", so no later
            // callback or fallback reports this show a second time.
            if (!adController!!.isLoaded()) loadRewardAd()
            timeoutTask?.let { mainHandler.removeCallbacks(it) }
            pendingShow = false
            idle = true
            sendRewardCallback(false, "0")
            grantVirtualReward()
        }

        override fun onAdShow() {
            // Cancelling both fallbacks lets an ad longer than 10 s play without being reported as
            // a failure.
            idle = false
            timeoutTask?.let { mainHandler.removeCallbacks(it) }
            resumeTask?.let { mainHandler.removeCallbacks(it) }
        }

        override fun onRewarded() {
            pendingShow = false
            // Success is sent only while a show is active; setting idle afterwards makes the later
            // onAdClose send nothing.
            if (!idle) {
                sendRewardCallback(true)
                idle = true
            }
        }

        override fun onLoaded(success: Boolean) {
            failCount = 0
            // Acts only while the loading dialog is up, meaning a showRewardAd call is still
            // waiting; this path shows the ad without arming LoadTimeoutRunnable.
            if (LoadingAdDialogFragment.isAdded() && LoadingAdDialogFragment.isVisible()) {
                resumeTask?.let { mainHandler.removeCallbacks(it) }
                LoadingAdDialogFragment.dismissAllowingStateLoss()
                adController!!.show()
                pendingShow = true
                idle = false
            }
        }

        override fun onAdClose() {
            if (!adController!!.isLoaded()) loadRewardAd()
            // A close with no reward sends "103:2" on the next main-loop turn; if a show is still
            // marked pending, the same code is sent directly.
            if (!idle) {
                mainHandler.post(SendCallbackRunnable)
                idle = true
            } else if (pendingShow) {
                sendRewardCallback(false, "2")
                idle = true
            }
            pendingShow = false
        }

        internal object SendCallbackRunnable : Runnable {
            override fun run() {
                sendRewardCallback(false, "2")
            }
        }
    }

    class OpenAdListener : AdCallback() {
        override fun onAdFailed() {
            // Each failure retries while the count is below 10 and the device is online;
            // onAdLoaded does not reset retryCount.
            retryCount++

            if (retryCount < MAX_RETRY_COUNT && AppEnvUtils.isNetworkConnected(activity)) {
                loadOpenAd()
            }
        }

        override fun onAdClosed() {
            setRequesting(false)
        }

        override fun onAdLoaded() {
            // Shows the ad only before markReady and never on first start; requesting stays true
            // until onAdClosed.
            if (!ready && !CommerceSettings.settings.isFirstStartAppState) {
                setRequesting(true)
                UnityEventHandler.getInstance().notifyOpenAdsShow()
                OpenAdManager.getInstance().showAd()
            }
        }
    }

    class SceneAdListener : AdCallback() {
        override fun onAdFailed() {
            // Clearing sceneAdLoaded makes showSceneAd reload instead of calling show().
            if (pendingCount > 0) {
                sendSceneAdResponse(false)
            }

            // With sceneAdLoaded false, showSceneAd reloads instead of calling show().
            sceneAdLoaded = false

            // onAdLoaded resets repeatCount; after ten failures in a row, only a showSceneAd call
            // starts another load.
            repeatCount++
            if (repeatCount >= MAX_RETRY_COUNT) {
                // 重复请求超过 MAX_RETRY_COUNT 次，不再请求SceneAd广告
            } else if (AppEnvUtils.isNetworkConnected(activity)) {
                loadSceneAd()
            }
        }

        override fun onAdClosed() {
            // The ad is reloaded at once for the next request; if onAdRewarded already answered,
            // pendingCount is 0 and no second success is sent.
            sceneAdLoaded = false
            loadSceneAd()
            if (pendingCount > 0) {
                sendSceneAdResponse(true)
            }
        }

        override fun onAdLoaded() {
            sceneAdLoaded = true
            repeatCount = 0
            // Loading alone shows nothing, so any request still waiting is answered with failure.
            if (pendingCount > 0) {
                sendSceneAdResponse(false)
            }
        }

        override fun onAdRewarded() {
            if (pendingCount > 0) {
                sendSceneAdResponse(true)
            }
        }
    }

    internal object ResumeFallbackRunnable : Runnable {
        override fun run() {
            // Does nothing unless a rewarded show started and no result has been sent since.
            if (pendingShow && !idle) {
                sendRewardCallback(false)
                idle = true
                pendingShow = false
            }
        }
    }

    internal object LoadTimeoutRunnable : Runnable {
        override fun run() {
            // Fires 10 s after a show call unless onAdShow, onShowFailed or a pause removes it
            // first, and sends failure without checking any flag.
            sendRewardCallback(false)
            idle = true
            pendingShow = false
            grantVirtualReward()
        }
    }
}
