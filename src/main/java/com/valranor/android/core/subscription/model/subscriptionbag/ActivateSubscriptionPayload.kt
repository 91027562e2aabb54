/*
 * Wraps one bag identifier in an immutable data class compared by value.
 */
package com.valranor.android.core.subscription.model.subscriptionbag

import androidx.annotation.Keep

@Keep
data class ActivateSubscriptionPayload(
    val bagId: String
)
