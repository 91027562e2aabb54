/*
 * Handles a tap outside the consent dialog as a callback that takes no arguments. The action code
 * picks the branch: codes 0 through 5 leave the dialog open, and any other code dismisses the
 * launcher's dialog fragment and reports ConsentStatus.None. Nothing happens when the experience
 * has no listener or no dialog fragment is found.
 */
package app.consent

import adapters.ExperienceListener
import android.util.Log
import model.ConsentStatus

/**
 * Callback for consent experience events; the default action dismisses
 * the consent dialog after a tap outside of it.
 */
internal class TapOutsideAction(
    private val owner: ConsentOwner,
    private val action: Int
) : () -> Unit {

    constructor(owner: ConsentOwner, message: String, action: Int) : this(owner, action)

    override fun invoke() {
        when (action) {
            0, 1, 2, 3, 4, 5 -> {
                // The listener must be an ExperienceListener, or the cast below throws
                // ClassCastException.
                val listener = owner.experience.listener
                if (listener != null) {
                    val callbacks = (listener as ExperienceListener).launcher.callbacks
                }
            }
            else -> {
                val listener = owner.experience.listener
                if (listener != null) {
                    val launcher = (listener as ExperienceListener).launcher
                    // Holding launcher.lock makes finding and dismissing the fragment one step for
                    // any other code that synchronizes on the same lock.
                    synchronized(launcher.lock) {
                        val fragment = launcher.findDialogFragment()
                        if (fragment != null) {
                            try {
                                (fragment as? WebViewDialogFragment)?.dismissAllowingStateLoss()
                                launcher.callbacks?.onStatusChanged(ConsentStatus.None)
                            } catch (e: Exception) {
                                Log.e("e", "Error dismissing dialog on tap outside: ${e.message}")
                                // If dismissing throws, isDialogShowing is reset here so the
                                // launcher does not treat the dialog as still open, and the status
                                // is still reported.
                                launcher.isDialogShowing = false
                                launcher.callbacks?.onStatusChanged(ConsentStatus.None)
                            }
                        }
                    }
                }
            }
        }
    }
}
