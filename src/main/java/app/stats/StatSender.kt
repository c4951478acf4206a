/*
 * Queues statistics events for upload. report fills in defaults and uses the application context.
 * send wraps the fields in a SendTask and posts it to the WorkHandler background thread, where the
 * task builds a ||-delimited record and uploads it. The string building and upload therefore
 * happen off the caller's thread, in the order the tasks were posted.
 */
package app.stats

import android.content.Context
import com.zennerel.idle.animal.zoo.GameApplication
import com.zennerel.idle.animal.zoo.R
import sdk.base.statistic.StatisticsManager

/**
 *  统计消息触发 发送时点
 */
object StatSender {

    /**
     *  发送统计的 Context
     */
    private var appContext: Context = GameApplication.getContext()

    /**
     * Every field defaults to an empty string, so callers pass only the ones they have, by name.
     */
    fun report(opcode: String = "", statisticObject: String = "", entrance: String = "",
               tabSort: String = "", remake: String = "") {
        send(appContext, statisticObject, opcode, entrance, tabSort, remake)
    }

    fun send(context: Context, statisticObject: String, opcode: String, entrance: String,
             tabSort: String, remake: String) {
        WorkHandler.post(SendTask(context,statisticObject, opcode, entrance, tabSort, remake))
    }

    class SendTask(private val context: Context?, private val statisticObject: String?, private val opcode: String?,
                   private val entrance: String?, private val tabSort: String?, private val remake: String?): Runnable {
        override fun run() {
            // 按 103 统计协议拼接字段，以 || 分隔
            val buffer = StringBuffer()
            // The function id comes from a string resource and is written first. The same resource
            // is parsed as an int for the upload, so it must hold only digits or parseInt throws.
            buffer.append(context!!.getString(R.string.fungame_103function_id)).append("||")
            buffer.append(statisticObject).append("||")
            buffer.append(opcode).append("||")
            buffer.append(1).append("||")
            buffer.append(entrance).append("||")
            buffer.append(tabSort).append("||")
            // Three empty fields keep the remark in the tenth slot. Every field, including the
            // last, is followed by the separator, and a null field is appended as the text null.
            buffer.append("").append("||")
            buffer.append("").append("||")
            buffer.append("").append("||")
            buffer.append(remake).append("||")
            StatisticsManager.getInstance(context).uploadStatisticData(103, java.lang.Integer.parseInt(context.getString(R.string.fungame_103function_id)), buffer.toString())
        }
    }
}
