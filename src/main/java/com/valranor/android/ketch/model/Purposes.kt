/*
 * Holds the per-purpose flags carried by Consent; each flag is false unless set.
 */
package com.valranor.android.ketch.model

import androidx.annotation.Keep

@Keep
data class Purposes(
    var essential_services: Boolean = false,
    var analytics: Boolean = false,
    var behavioral_advertising: Boolean = false,
    var functionality: Boolean = false
)
