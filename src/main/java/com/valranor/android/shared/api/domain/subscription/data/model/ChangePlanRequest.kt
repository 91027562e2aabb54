/*
 * Serializable request body that carries only a plan id.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ChangePlanRequest(val planId: String)
