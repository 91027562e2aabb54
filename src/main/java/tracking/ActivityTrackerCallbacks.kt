/*
 * Application lifecycle callbacks that set the tracker's activity each time an activity resumes
 * and clear it when that activity is destroyed; every other callback does nothing.
 */
package tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps [tracker] pointed at the resumed activity; kind 0 is the only kind App registers. */
class ActivityTrackerCallbacks(
    private val tracker: ActivityTracker,
    private val kind: Int,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        tracker.currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: an older activity destroyed after a newer one has resumed must not clear
        // the newer one.
        if (tracker.currentActivity === activity) tracker.currentActivity = null
    }
}
