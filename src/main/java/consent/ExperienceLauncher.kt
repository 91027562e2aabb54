package consent

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.consent.ConsentExperience
import app.consent.WebViewDialogFragment
import callbacks.CallbackRunnable
import consent.model.ConsentStatus
import listeners.ExperienceListener
import java.lang.ref.WeakReference

/**
 * Represents the launcher for consent experiences
 */
class ExperienceLauncher(
    private val contextRef: WeakReference<Context>,
    private val fragmentManagerRef: WeakReference<FragmentManager>,
    private val listener: CallbackRunnable?,
    /**
     * Build mode. In [BuildMode.DEBUG] created experiences are put into debug mode.
     */
    private val mode: BuildMode
) {
    var appId: String? = null

    var sessionId: String? = null

    var experienceUrl: String? = null

    /** Whether or not an experience is currently being shown */
    @Volatile
    var showing = false

    /** Optional state */
    var state: Any? = emptyMap<String, Any>()

    private val lock = Any()

    /**
     * Runs on every construction, so a dialog left over from an earlier launcher is removed before
     * a new one can be created.
     */
    init {
        // Clear any stale preferences before creating a new experience
        clearStalePreferences()

        // Dismiss any existing experience dialog
        synchronized(lock) {
            // If the fragment manager has been collected, nothing is dismissed and no status is
            // reported.
            fragmentManagerRef.get()?.let { fm ->
                val existingFragment = fm.findFragmentByTag("a")
                if (existingFragment != null) {
                    try {
                        // Only a WebViewDialogFragment is dismissed, but listeners hear None for
                        // any fragment found under tag "a".
                        if (existingFragment is WebViewDialogFragment) {
                            // Allowing state loss lets this run after the host has saved its
                            // state, where a plain dismiss would throw.
                            existingFragment.dismissAllowingStateLoss()
                        }
                        listener?.onStatusChanged(ConsentStatus.None)
                    } catch (e: Exception) {
                        Log.e("e", "Error dismissing existing dialog in init: ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Create a [ConsentExperience] to display an experience in a popup dialog.
     *
     * @return A [ConsentExperience], or null if an experience is already being shown or the context is gone.
     */
    fun createWebView(): ConsentExperience? {
        // Holding the lock makes the check and the creation one step, so two callers cannot both
        // pass the check.
        return synchronized(lock) {
            // Check if we already have a WebView or if one is showing
            if (showing || findExperienceDialog() != null) {
                Log.d("e", "Not creating WebView as experience is already being shown")
                return null
            }

            // Returns null when the context has been collected, as the contract above states.
            val context = contextRef.get() ?: return null

            ConsentExperience(context).apply {
                if (mode == BuildMode.DEBUG) {
                    setDebugMode()
                }

                // The listener holds this launcher and the new experience, so it can update
                // showing later.
                setListener(ExperienceListener(this@ExperienceLauncher, this))
            }
        }
    }

    /**
     * Helper function to find the existing experience dialog in the fragment manager
     * @return The existing dialog if found, null otherwise
     */
    fun findExperienceDialog(): Fragment? {
        // Returns null when the fragment manager is gone, which createWebView treats as no dialog.
        val fragmentManager = fragmentManagerRef.get() ?: return null
        return fragmentManager.findFragmentByTag("a")
    }

    /**
     * Clear preferences to ensure fresh state
     */
    fun clearStalePreferences() {
        // Clear stale SharedPreferences
        contextRef.get()?.let { context ->
            if (!KetchPreferences.initialized) {
                // Set only once per process: the initialized flag stops later launchers from
                // clearing keys again.
                KetchPreferences.sharedPreferences = context.getSharedPreferences(
                    "${context.packageName}_preferences",
                    Context.MODE_PRIVATE
                )

                KetchPreferences.initialized = true

                // Removes every stored key that starts with any prefix in KetchPreferences.keys;
                // if none match, the edit is empty.
                KetchPreferences.sharedPreferences.let { sp ->
                    val clearOutKeys = sp.all.keys
                        .filter { key ->
                            KetchPreferences.keys.any { key.startsWith(it) }
                        }

                    sp.edit {
                        clearOutKeys.forEach { key ->
                            remove(key)
                        }
                    }

                    Log.d(
                        KetchPreferences.tag,
                        "Cleared ${clearOutKeys.size} keys while initializing KetchSharedPreferences"
                    )
                }

                Log.d(KetchPreferences.tag, "Initialized KetchSharedPreferences")
            }
        }
    }
}
