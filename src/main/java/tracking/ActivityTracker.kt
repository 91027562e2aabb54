package tracking

import android.app.Activity

/** Knows the activity in the foreground, for the SDKs that need one. */
class ActivityTracker {
    /**
     * Null until an activity resumes, and again after the current one is destroyed.
     */
    var currentActivity: Activity? = null
}
