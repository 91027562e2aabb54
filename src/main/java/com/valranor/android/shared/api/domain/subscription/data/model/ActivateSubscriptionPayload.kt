/*
 * Carries only a bag id, as a single-field payload.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class ActivateSubscriptionPayload(
    val bagId: String
)
