/*
 * Holds commerce-related preferences and the per-id event config strings. The companion's settings
 * accessor exposes typed properties backed by PreferenceItem delegates, and getEventConfig and
 * saveEventConfig share the key pattern key_event_data<configId>.
 */
package app.commerce.config

import com.cs.bd.buychannel.BuyChannelApi
import com.zennerel.idle.animal.zoo.GameApplication
import app.lazy.PreferenceItem
import app.lazy.SyncLazy

/**
 * 商业化配置
 */
class CommerceSettings {
    class SettingsAccessor : SyncLazy<CommerceSettings>(::CommerceSettings) {
        /** 是否首次启动应用 */
        var isFirstStartApp by firstStartAppFlag
        var isFirstStartAppState by firstStartStateFlag
        var isUserBuySDK by firstUseBuySdkFlag

        /** 存储的应用版本号，用于判断版本是否改变 */
        var versionCode by versionCodeSetting

        /** 上次统计上传的时间 */
        var uploadTime by PreferenceItem("statistic_last_upload_time", -1L)

        /** 应用第一次被启动的时间 */
        var firstStartAppTime by firstStartAppTimeSetting

        /** 是否为买量用户 */
        var isBuyUser by useBuyStateFlag
    }

    companion object {
        private val firstStartAppFlag = PreferenceItem("key_first_start_app", true)
        private val firstStartStateFlag = PreferenceItem("key_first_start_state", false)
        private val firstUseBuySdkFlag = PreferenceItem("key_first_use_buy_sdk", false)

        private val versionCodeSetting = PreferenceItem("key_version_code", 0)

        private val firstStartAppTimeSetting = PreferenceItem("key_first_start_app_time", 0L)
        private val useBuyStateFlag = PreferenceItem("key_use_buy_state", false)

        val settings = SettingsAccessor()
    }

    /** 获取指定id配置 */
    fun getEventConfig(configId: Int): String {
        val bean = BuyChannelApi.getBuyChannelBean(GameApplication.getContext())
        // 非自然量用户或买量用户时开关为1
        val buyUserSwitch = (if (!bean.isOrganic() || settings.isBuyUser) "1" else "0")
        // Id 842 is always built here from the buy-user state and ignores anything saved for it.
        if (configId == 842) {
            return "[{\"cfg_tb_id\":0,\"cfg_id\":18832,\"switch_norm\":\"$buyUserSwitch\"}]"
        }
        // A saved config wins over the default below, and an empty string counts as nothing saved.
        val cfgStr by PreferenceItem("key_event_data$configId", "")
        if (cfgStr.isNotEmpty()) {
            return cfgStr
        }
        // Only 728 has a built-in default, so other ids with nothing saved return an empty string.
        if (configId == 728) {
            return "[{\"cfg_tb_id\":0,\"cfg_id\":0,\"switch\":\"$buyUserSwitch\"}]"
        }
        return ""
    }

    /** 保存指定id配置 */
    fun saveEventConfig(configId: Int, value: String) {
        // The key must match the one read in getEventConfig, or saved configs are never found.
        var cfgStr by PreferenceItem("key_event_data$configId", "")
        cfgStr = value
    }
}
