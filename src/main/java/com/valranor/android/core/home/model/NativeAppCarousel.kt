/*
 * Carousel data with a required id and an optional title, items and link, which can be serialized
 * and passed between Android components as a Parcelable.
 */
package com.valranor.android.core.home.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class NativeAppCarousel(
  var title: String? = null,
  var id: String,
  var items: List<CarouselItem>? = null,
  var link: String? = null
) : Parcelable
