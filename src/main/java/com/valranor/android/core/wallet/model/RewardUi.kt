/*
 * Describes one reward for display; its three dates pass through a custom LocalDateTime
 * serializer.
 */
package com.valranor.android.core.wallet.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import serializers.LocalDateTimeSerializer
import java.time.LocalDateTime

/**
 * Only redeemedDate may be null; with no defaults, every field must be present to decode.
 */
@Serializable
@Keep
data class RewardUi(
    val campaignId: Int,
    val name: String,
    @Serializable(LocalDateTimeSerializer::class)
    val expiryDate: LocalDateTime,
    @Serializable(LocalDateTimeSerializer::class)
    val issueDate: LocalDateTime,
    @Serializable(LocalDateTimeSerializer::class)
    val redeemedDate: LocalDateTime?,
    val imageUrl: String
)
