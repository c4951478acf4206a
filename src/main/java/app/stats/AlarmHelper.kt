/*
 * Provides a lazily created singleton, through its SyncLazy companion, which looks up the system
 * AlarmManager from the application context when setupAlarm is called.
 */
package app.stats

import android.app.AlarmManager
import android.content.Context
import app.lazy.SyncLazy
import com.zennerel.idle.animal.zoo.GameApplication

class AlarmHelper {

    var context: Context = GameApplication.getContext()

    companion object : SyncLazy<AlarmHelper>({
        AlarmHelper()
    }) {
        private val STATISTIC_TAG = GameApplication.getContext().packageName + ".STATISTIC"
    }

    /**
     *  获取 AlarmManager
     */
    private fun queryAlarmManager() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    fun setupAlarm() {
        queryAlarmManager()
    }
}
