/*
 * Requests remote commerce configuration for the ids in configIds and stores each returned config
 * string through CommerceSettings. requestConfig fills a ConfigClient builder with app, channel
 * and day-count parameters, then passes a ConfigCallback to the request. The callback parses the
 * reply and records filter and A/B test ids into filterIds and abTestIds at the same index as each
 * config id. It then saves the cfgs array, notifies Unity and reports the ids back to
 * ConfigClient. Failure paths also report and invoke the optional callback with false, and success
 * invokes it with true.
 */
package app.commerce.config

import android.content.Context
import com.cs.bd.buychannel.BuyChannelApi
import com.zennerel.idle.animal.zoo.GameApplication
import com.zennerel.idle.animal.zoo.R
import com.zennerel.idle.animal.zoo.unityevent.UnityEventHandler
import common.utils.AppInfoUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import remoteconfig.ConfigClient
import remoteconfig.exception.ConfigException

object CommerceConfigLoader {

    /** 需要请求的配置id列表 */
    val configIds = intArrayOf(728)

    /** 服务器返回的过滤器id列表 */
    val filterIds = intArrayOf(-1)

    /** 服务器返回的AB测试id列表 */
    val abTestIds = intArrayOf(-1)

    /** 服务器返回的数据 */
    private var dataJson: JSONObject? = null

    /**
     * 从云配中获取需要的数据
     */
    fun requestConfig(callback: ((Boolean) -> Unit)? = null) {
        val testServer = AppEnvUtils.checkAbTestFile()
        val context = GameApplication.getContext()
        val buyChannelBean = BuyChannelApi.getBuyChannelBean(context)

        val configInfo = ConfigClient.Builder().apply {
            // 设置配置id列表
            setConfigIds(configIds)
            // 设置cid
            setCid(context.getString(R.string.cfg_commerce_cid).toInt())
            // 设置功能id
            setFunctionId(context.getString(R.string.fungame_105function_id).toInt())
            // 设置版本号
            setVersionCode(AppEnvUtils.getAppVersionCode(context))
            // 设置渠道号
            setChannel(AppInfoUtils.getChannel(context))
            // 买量渠道参数
            setBuyChannel(buyChannelBean.getBuyChannel())
            setUserType(buyChannelBean.getUserType())
            // 测试服或正式包
            setProductType(if (testServer) ConfigClient.Builder.ProductType.TEST else ConfigClient.Builder.ProductType.MAIN_PACKAGE)
            // 设置cday
            setCDays(AppEnvUtils.getCDays(context))
            // 版本号改变传1，否则传2
            setInstallType(if (AppEnvUtils.isVersionChanged(context)) 1 else 2)
            // 版本名称请求参数
            setVersionName(AppInfoUtils.getVersionName(context))
            // 是不是强制更新配置信息
            setForceUpdate(true)
        }.build(context)

        try {
            // 开始请求配置
            configInfo.request(ConfigCallback(context, callback))
        } catch (e: ConfigException) {
            // A ConfigException thrown while starting the request goes down the same failure path,
            // so the caller's callback still gets false.
            ConfigCallback(context, callback).onFailure(e.errorMessage, -1)
        }
    }

    /** 配置结果回调 */
    private class ConfigCallback(
        private val context: Context,
        private val callback: ((Boolean) -> Unit)?
    ) : ConfigClient.RequestListener {
        override fun onFailure(msg: String, resultCode: Int) {
            val functionId = context.getString(R.string.fungame_105function_id).toInt()
            // The reported ids are whatever filterIds and abTestIds hold now: -1 before any
            // successful parse, or values from an earlier response.
            ConfigClient.reportConfig(context, functionId, configIds, abTestIds, filterIds)
            callback?.invoke(false)
        }


        override fun onResponse(message: String) {
            try {
                val root = JSONObject(message)
                dataJson = root.getJSONObject("datas")
            } catch (e: JSONException) {
                // A reply that is not JSON or lacks a "datas" object is treated as a failure and
                // handling ends here.
                onFailure(e.toString(), -1)
                return
            }
            // 遍历所有的配置信息
            for ((i, id) in configIds.withIndex()) {
                try {
                    // With one configured id the entry key is "infos"; with several, each key is
                    // "infos_<id>", for example "infos_728".
                    val info: JSONObject = if (configIds.size > 1) {
                        dataJson!!.getJSONObject("infos_" + id)
                    } else {
                        dataJson!!.getJSONObject("infos")
                    }

                    // 记录过滤器id和AB测试id
                    filterIds[i] = info.optInt("filter_id")
                    // Missing ids become 0 through optInt, and the index i keeps both arrays
                    // aligned with configIds.
                    abTestIds[i] = info.optInt("abtest_id")

                    // 保存配置信息
                    val cfgs: JSONArray? = info.optJSONArray("cfgs")
                    // An absent or empty cfgs array leaves any config saved earlier for this id
                    // untouched.
                    if (cfgs != null && cfgs.length() > 0) {
                        // Saved under key_event_data<id>, which getEventConfig reads back.
                        CommerceSettings.settings
                            .get()
                            ?.saveEventConfig(id, cfgs.toString())
                    }
                } catch (e: JSONException) {
                    // 数据解析错误：跳过这一项
                }
            }
            // 通知unity数据已更新
            UnityEventHandler.getInstance().notifyBaseDataUpdate()

            val functionId = context.getString(R.string.fungame_105function_id).toInt()
            ConfigClient.reportConfig(context, functionId, configIds, abTestIds, filterIds)
            callback?.invoke(true)
        }
    }
}
