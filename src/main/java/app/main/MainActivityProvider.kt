/*
 * A function object tied to one MainActivity that returns a value picked by its index on each
 * call: 0 and 1 look up the reporting and config services by class, 2 builds a fresh
 * ExperienceLauncher, and any other index launches RefreshItem on the activity's lifecycle scope
 * and returns Unit.
 */
package app.main

import androidx.lifecycle.lifecycleScope
import app.reporting.ReportingService
import app.remote.ConfigService
import com.google.android.gms.internal.measurement.K1
import com.valranor.android.MainActivity
import consent.BuildMode
import consent.ExperienceLauncher
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class MainActivityProvider(
    private val activity: MainActivity,
    private val index: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (this.index) {
            0 -> {
                K1.L(this.activity).a(ReportingService::class, null, null) as ReportingService
            }

            1 -> {
                K1.L(this.activity).a(ConfigService::class, null, null) as ConfigService
            }

            2 -> {
                val supportFragmentManager = this.activity.supportFragmentManager
                val callbackRunnable = this.activity.callbackRunnable
                ExperienceLauncher(WeakReference(this.activity), WeakReference(supportFragmentManager), callbackRunnable, BuildMode.DEBUG)
            }

            else -> {
                // The configuration is read now, so RefreshItem gets the configuration at call
                // time, not the one present when the coroutine starts.
                val configuration = this.activity.resources.configuration
                this.activity.lifecycleScope.launch {
                    RefreshItem(activity, configuration, true)
                }
                Unit
            }
        }
    }
}
