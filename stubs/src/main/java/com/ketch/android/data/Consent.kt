// Stand-in for the Ketch consent SDK's consent record (com.ketch.android, not served): only what the app reads.
package com.ketch.android.data

/** The customer's choices: each purpose's code with whether it is allowed, and the vendors allowed. */
data class Consent(
    val purposes: Map<String, Boolean>? = null,
    val vendors: List<String>? = null,
)
