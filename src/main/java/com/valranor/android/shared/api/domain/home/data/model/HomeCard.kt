package com.valranor.android.shared.api.domain.home.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The home cards the back end returns for the signed-in user.
 */
@Parcelize
@Serializable
@Keep
data class HomeCard(
    val cards: List<CardObj>,
) : Parcelable
