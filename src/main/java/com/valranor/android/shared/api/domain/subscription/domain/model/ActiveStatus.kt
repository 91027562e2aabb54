package com.valranor.android.shared.api.domain.subscription.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A running subscription; isTrial is true while it is still in its trial period.
 */
@Serializable
@SerialName("com.valranor.android.shared.api.domain.subscription.domain.model.Subscription.Status.Active")
data class ActiveStatus(
    val isTrial: Boolean = false
) : Subscription.Status(viewType = Subscription.ViewType.Active)
