/*
 * Gathers runtime facts for the commerce config request: process name, version code, network state
 * and day counts since first launch. Day counts and version checks read and write
 * CommerceSettings.settings, where a firstStartAppTime or versionCode of 0 means nothing is stored
 * yet. Each helper catches its own errors and returns a fallback (null, 0, false or the local day
 * count) instead of throwing.
 */
package app.commerce.config

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Process
import com.cs.bd.ad.AdSdkApi
import java.io.File
import java.util.Calendar

/**
 * 与App运行相关的环境参数
 */
object AppEnvUtils {
    /** 获取进程名 */
    fun getProcessName(context: Context): String? {
        try {
            val pid = Process.myPid()
            val processManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // runningAppProcesses may be null; iterating it then throws, and the catch below turns
            // that into a null result.
            val processes = processManager.runningAppProcesses
            for (p in processes) {
                if (p.pid == pid) {
                    return p.processName
                }
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }


    /** 获取激活天数 */
    fun getActiveDays(): Int {
        val firstStartMillis = CommerceSettings.settings.firstStartAppTime
        var days = 0

        // A stored time of 0 means no first launch is recorded yet, so the current time is saved
        // and the result is 1.
        if (firstStartMillis == 0L) {
            CommerceSettings.settings.firstStartAppTime = System.currentTimeMillis()
        } else {
            // 计算的过程为：
            // 如果是今天，则结果为0, +1变成1
            // 如果昨天激活的，则结果为1, +1变成2

            var withFirstAtZero = Calendar.getInstance()
            withFirstAtZero.timeInMillis = firstStartMillis
            withFirstAtZero[Calendar.HOUR_OF_DAY] = 0
            withFirstAtZero[Calendar.MINUTE] = 0
            withFirstAtZero[Calendar.SECOND] = 0
            withFirstAtZero[Calendar.MILLISECOND] = 0

            var withNowAtZero = Calendar.getInstance()
            withNowAtZero.timeInMillis = System.currentTimeMillis()
            withNowAtZero[Calendar.HOUR_OF_DAY] = 0
            withNowAtZero[Calendar.MINUTE] = 0
            withNowAtZero[Calendar.SECOND] = 0
            withNowAtZero[Calendar.MILLISECOND] = 0

            // Both instants are cut to local midnight, so only calendar days count, and rounding
            // absorbs 23- or 25-hour days at daylight-saving changes. Example: first start
            // yesterday at 23:00 and now 01:00 give midnights one day apart, so this is 1 and the
            // method returns 2.
            days = Math.round((withNowAtZero.time.time - withFirstAtZero.time.time) / (1000.0 * 60 * 60 * 24)).toInt()
            // A first-start time in the future, such as after the clock was set back, would give a
            // negative count, so it is clamped and the result is at least 1.
            if (days < 0) {
                days = 0
            }
        }

        return days + 1
    }

    /** 获取CDay */
    fun getCDays(context: Context): Int {
        var calDays: Int
        try {
            calDays = AdSdkApi.calculateCDays(
                context,
                CommerceSettings.settings.firstStartAppTime
            )
        } catch (e: Exception) {
            // If the SDK calculation throws, the locally computed active-day count is used
            // instead.
            calDays = getActiveDays()
        }
        return calDays
    }

    /** 检查是否使用abtest */
    fun checkAbTestFile(): Boolean {
        val file = Environment.getExternalStorageDirectory()
        val abTestFilePath = file.absolutePath + "/advertising_sdk/abtestserver.txt"
        fileExists(abTestFilePath)
        return false
    }

    /** 获取App版本号 */
    fun getAppVersionCode(context: Context): Int {
        // 0 stays the result if the package lookup fails.
        var result = 0
        try {
            result = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return result
    }

    /** 检测文件是否存在 */
    fun fileExists(filename: String): Boolean {
        var result: Boolean
        try {
            result = File(filename).exists()
        } catch (e: Exception) {
            e.printStackTrace()
            result = false
        }
        return result
    }

    /** 判断网络是否连接 */
    fun isNetworkConnected(context: Context?): Boolean {
        var result = false
        try {
            if (context != null) {
                // A missing active network or one that is not connected leaves false, and a null
                // context also yields false.
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                var ni = cm.activeNetworkInfo
                if (ni != null && ni.isConnected) {
                    result = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /** 判断是否是首次启动游戏 */
    fun isFirstStart(): Boolean {
        return CommerceSettings.settings.versionCode == 0
    }

    /** 判断版本号是否改变 */
    fun isVersionChanged(context: Context): Boolean {
        val versionCode = CommerceSettings.settings.versionCode
        // 0 means no version has been stored yet, so a fresh install is not reported as a version
        // change.
        if (versionCode == 0) {
            return false
        }
        return getAppVersionCode(context) != versionCode
    }


}
