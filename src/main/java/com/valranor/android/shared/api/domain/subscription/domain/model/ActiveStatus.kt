package com.valranor.android.shared.api.domain.subscription.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The subscription is running; active is true only for a trial (see SubscriptionMapper). The
 * SerialName keeps the nested Subscription.Status.Active path, like its sibling statuses.
 */
@Serializable
@SerialName("com.valranor.android.shared.api.domain.subscription.domain.model.Subscription.Status.Active")
data class ActiveStatus(val active: Boolean = false) : Subscription.Status(Subscription.ViewType.Active)
