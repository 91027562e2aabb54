// Stand-in for the Ketch consent SDK (com.ketch.android, not served): only the members the app calls.
// There is no Ketch service behind it: the preference centre is a plain dialog listing the purposes
// with a switch each and Save, the choices are kept in this process, and the listener hears them as
// the SDK would report them (onConsentUpdated, then onDismiss).
package com.ketch.android

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.ketch.android.data.Consent

class Ketch internal constructor(
    private val context: Context,
    private val listener: Listener,
) {
    /** What the SDK reports to the app. */
    interface Listener {
        fun onConsentUpdated(consent: Consent)
        fun onShow() {}
        fun onDismiss() {}
        fun onError(errMsg: String?) {}
    }

    private var identities: Map<String, String> = emptyMap()

    /** Reports the kept consent, as the SDK does once its configuration has loaded. */
    fun load() {
        listener.onConsentUpdated(consent)
    }

    fun setIdentities(identities: Map<String, String>) {
        this.identities = identities
    }

    /** The consent banner: the same purposes as the preference centre here. */
    fun showConsent(): Boolean = showPreferences()

    /** Opens the preference centre; Save keeps the choices and reports them. */
    fun showPreferences(): Boolean {
        val codes = PURPOSES.keys.toTypedArray()
        val checked = BooleanArray(codes.size) { consent.purposes?.get(codes[it]) ?: (codes[it] == "essential_services") }
        AlertDialog.Builder(context)
            .setTitle("Privacy settings")
            .setMultiChoiceItems(PURPOSES.values.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton("Save") { _, _ ->
                consent = Consent(codes.indices.associate { codes[it] to checked[it] }, emptyList())
                listener.onConsentUpdated(consent)
            }
            .setOnDismissListener { listener.onDismiss() }
            .show()
        listener.onShow()
        return true
    }

    companion object {
        /** The purposes the preference centre lists, by code. */
        val PURPOSES = linkedMapOf(
            "essential_services" to "Essential services",
            "analytics" to "Analytics",
            "behavioral_advertising" to "Behavioral advertising",
            "functionality" to "Functionality",
        )

        /** The choices last saved in this process (none until the customer saves). */
        @JvmStatic
        var consent: Consent = Consent()
    }
}

/** Creates the SDK's client for an organisation's property. */
object KetchSdk {
    @JvmStatic
    fun create(
        context: Context,
        fragmentManager: FragmentManager,
        organization: String,
        property: String,
        environment: String?,
        listener: Ketch.Listener,
    ): Ketch = Ketch(context, listener)
}
