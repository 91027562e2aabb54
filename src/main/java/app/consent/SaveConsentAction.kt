package app.consent

import adapters.ExperienceListener
import consent.ConsentPreferences

/**
 * Callback for saving consent preferences under the GPP, TCF or US privacy key.
 */
internal class SaveConsentAction(
    private val owner: ConsentOwner,
    private val consents: Map<String, Any>,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        // Action 0 maps to GPP and 1 to TCF; every other value, including negative ones, maps to
        // USPrivacy.
        val key = when (action) {
            0 -> "GPP"
            1 -> "TCF"
            else -> "USPrivacy"
        }
        val listener = owner.experience.listener
        // With no listener nothing is saved at all. The launcher is notified before the map is
        // written.
        if (listener != null) {
            (listener as ExperienceListener).launcher.handleConsentUpdate()
            ConsentPreferences.save(key, consents)
        }
    }
}
