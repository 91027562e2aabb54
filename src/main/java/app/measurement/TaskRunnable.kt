/*
 * Packs four kinds of deferred work into one Runnable: setting the current screen on a measurement
 * object, handing two strings and a value to a Dispatcher, recording a screen_view through a
 * ScreenTracker, and a self-rescheduling vitals poll. The shared fields mean different things per
 * kind, and run casts them back by kind. The executor constructor sets kind 3, which takes the
 * else branch, as does any other kind outside 0 to 2.
 */
package app.measurement

import instance.AppInstance
import config.Config
import lifecycle.ProcessLifecycle
import state.AppState
import metrics.Observer
import metrics.Supplier
import app.shared.ui.ButtonComposable
import android.os.Bundle
import java.util.Objects
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * time is an event timestamp for kinds 0 to 2 but the repeat interval for the polling kind, where
 * it goes straight to schedule.
 */
class TaskRunnable private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val extra: Any?,
    val target: Any?,
    val time: Long
) : Runnable {

    /**
     * The caller picks kind: target must be an Owner for kind 0 and a Dispatcher for kind 1, whose
     * two strings must also be non-null or the casts in run throw.
     */
    constructor(target: Any?, first: String?, second: String?, extra: Any?, time: Long, kind: Int) :
            this(kind, first, second, extra, target, time)

    constructor(tracker: ScreenTracker, bundle: Bundle?, screen: ScreenInfo?, previousScreen: ScreenInfo?, time: Long) :
            this(2, bundle, screen, previousScreen, Objects.requireNonNull(tracker), time)

    constructor(appInstance: AppInstance?, supplier: Supplier?, observer: Observer, executor: ScheduledExecutorService, interval: Long) :
            this(3, appInstance, supplier, observer, executor, interval)

    override fun run() {
        when (kind) {
            0 -> {
                val screenTracker = this.target as Owner
                val key = this.second as String?
                val value = this.first as String?
                if (value == null) {
                    val measurement = screenTracker.measurement
                    measurement.scheduler().checkOnThread()
                    val current = measurement.currentScreenKey
                    // A null value clears the screen only if no key is set yet or the stored key
                    // matches, so a clear aimed at another screen's key leaves the current one
                    // untouched.
                    if (current == null || current.equals(key)) {
                        measurement.currentScreenKey = key
                        measurement.currentScreen = null
                    }
                } else {
                    val label = this.extra as String?
                    val screenInfo = ScreenInfo(label, value, time)
                    val measurement = screenTracker.measurement
                    measurement.scheduler().checkOnThread()
                    val current = measurement.currentScreenKey
                    if (current != null) {
                        current.equals(key)
                    }
                    // A non-null value always overwrites both key and screen, with extra as the
                    // label and time stamping the new ScreenInfo.
                    measurement.currentScreenKey = key
                    measurement.currentScreen = screenInfo
                }
            }
            1 -> {
                val dispatcher = this.target as Dispatcher
                val firstText = this.first as String
                val secondText = this.second as String
                val extraValue = this.extra
                dispatcher.dispatch(this.time, extraValue, firstText, secondText)
            }
            2 -> {
                val tracker = this.target as ScreenTracker
                val bundle = this.first as Bundle?
                val screen = this.second as ScreenInfo?
                val previousScreen = this.extra as ScreenInfo?
                bundle!!.remove("screen_name")
                // The caller's bundle itself loses screen_name and screen_class before it becomes
                // the screen_view params, and a null bundle has already thrown at the !! above.
                bundle.remove("screen_class")
                val utils = (tracker.host as MutableStateFlowWrapper).utils
                MutableStateFlowWrapper.checkUtilsReady(utils)
                val params = utils.prepareEventParams("screen_view", bundle, null, false)
                tracker.recordScreenView(screen, previousScreen, time, true, params)
            }
            else -> {
                val tag = Config.TAG
                val appInstance = this.first as AppInstance
                // A reading is taken only while the process lifecycle reports foreground, and a
                // null reading is not passed to the observer.
                if (ProcessLifecycle.of(appInstance.appContext()).state == AppState.FOREGROUND) {
                    val supplier = this.second as Supplier
                    val observer = this.extra as Observer
                    val reading = supplier.read()
                    if (reading != null) {
                        observer.onValue(reading)
                    }
                }
                // Rescheduling happens on every pass, foreground or not, so polling keeps running
                // in the background and readings resume once the app is foregrounded again.
                val scheduledExecutorService = this.target as ScheduledExecutorService
                val unit = TimeUnit.MILLISECONDS
                val timer = appInstance.timer()
                // Schedules this task again after the configured interval.
                ButtonComposable.schedule(scheduledExecutorService, "Vitals monitoring", this.time, timer, this)
            }
        }
    }
}
