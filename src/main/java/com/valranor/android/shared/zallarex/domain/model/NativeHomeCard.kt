package com.valranor.android.shared.zallarex.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * SDC native home card domain model.
 */
@Serializable
@Keep
data class NativeHomeCard(
    val reference: String,
    val title: String?,
    val content: String?,
    val richContent: List<String>?,
    val showToNonSubscriber: Boolean?,
    val showToActiveSubscriber: Boolean?,
    val showToCancelledSubscriber: Boolean?,
    val showToPausedSubscriber: Boolean?,
    val showOnHome: Boolean?,
    val action: HomeCardAction?,
    val link: String?,
    val image: Image?,
    val detailPage: NativeDetailPage?,
    val marketingPreferences: List<String>,
    val weight: Double,
    val popupPurpose: PopupPurpose?,
)
