/*
 * Receives activity lifecycle callbacks for the whole application and keeps a running count of
 * started activities. onActivityStarted adds one and onActivityStopped removes one, while the
 * other callbacks only build a label from the activity's local class name.
 */
package app.bootstrap

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Counts starts minus stops. For example, A started, B started and A stopped gives 1.
     */
    private var startedActivityCount = 0

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // activity!! throws NullPointerException if a null activity is passed. Every callback
        // except onActivitySaveInstanceState dereferences it this way.
        val tag = "onActivityCreated = " + activity!!.localClassName
    }

    override fun onActivityStarted(activity: Activity?) {
        ++startedActivityCount
        val tag = "onActivityStarted = " + activity!!.localClassName + "，count =  " + startedActivityCount
    }

    override fun onActivityResumed(activity: Activity?) {
        val tag = "onActivityResumed = " + activity!!.localClassName
    }

    override fun onActivityPaused(activity: Activity?) {
        val tag = "onActivityPaused = " + activity!!.localClassName
    }

    override fun onActivityStopped(activity: Activity?) {
        --startedActivityCount
        val tag = "onActivityStopped = " + activity!!.localClassName + "count= " + startedActivityCount
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
        val tag = "onActivitySaveInstanceState = " + activity.localClassName
        val localClassName = activity.localClassName
        localClassName.contains("UnityPlayerActivity")
    }

    override fun onActivityDestroyed(activity: Activity?) {
        val tag = "onActivityDestroyed = " + activity!!.localClassName
    }
}
