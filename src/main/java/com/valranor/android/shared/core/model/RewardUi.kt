/*
 * Serializable reward record whose three timestamps are encoded through LocalDateTimeSerializer,
 * because kotlinx.serialization has no built-in LocalDateTime serializer.
 */
package com.valranor.android.shared.core.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import app.serializers.LocalDateTimeSerializer
import java.time.LocalDateTime

/**
 * Only redeemedDate may be null, and no field has a default, so every key must be present when
 * decoding.
 */
@Serializable
@Keep
data class RewardUi(
    val campaignId: Int,
    val name: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val expiryDate: LocalDateTime,
    @Serializable(with = LocalDateTimeSerializer::class)
    val issueDate: LocalDateTime,
    @Serializable(with = LocalDateTimeSerializer::class)
    val redeemedDate: LocalDateTime?,
    val imageUrl: String
)
