/*
 * Carousel section data, decodable with kotlinx.serialization and passable between Android
 * components as a Parcelable.
 */
package com.valranor.android.shared.api.domain.home.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Decoding fails without id; the other keys default to null when absent.
 */
@Parcelize
@Serializable
@Keep
data class NativeAppCarousel(
    var title: String? = null,
    var id: String,
    var items: List<CarouselItem>? = null,
    var link: String? = null,
) : Parcelable
