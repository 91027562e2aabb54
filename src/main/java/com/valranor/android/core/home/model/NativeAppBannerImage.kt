/*
 * Carries banner image metadata as a serializable, parcelable value and builds its load URL: GIFs
 * get only an https: prefix, and other images get a sized query string.
 */
package com.valranor.android.core.home.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.valranor.android.core.account.model.market.ImageDimension
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class NativeAppBannerImage(
  var title: String?,
  var description: String?,
  var id: String?,
  var url: String? = null,
  var dimensions: ImageDimension?
) : Parcelable {

  fun getImageUrl() = "https://$url?fm=jpg&fl=progressive&w=${dimensions?.width}&h=${dimensions?.height}"

  fun isGifImage(): Boolean = this.url?.endsWith(".gif") == true

  fun getBannerImageUrl() =
    if (isGifImage()) "https:${this.url}" else getImageUrl()
}
