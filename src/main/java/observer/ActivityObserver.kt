/*
 * Adds one lifecycle observer per registered activity: each resume makes that activity the
 * tracker's current one, and its destroy clears the slot.
 */
package observer

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import tracking.ActivityTracker

/** Follows an activity's lifecycle and keeps the tracker's foreground activity up to date. */
class ActivityObserver(private val tracker: ActivityTracker) {

    fun register(activity: ComponentActivity) {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                tracker.currentActivity = activity
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // The identity check stops an older activity's destroy from clearing a newer one;
                // for example, A resumed, B resumed, then A destroyed leaves B.
                if (tracker.currentActivity === activity) tracker.currentActivity = null
            }
        })
    }
}
