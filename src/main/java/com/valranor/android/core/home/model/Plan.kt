/*
 * Holds one subscription plan as delivered by serialization and turns its HTML-like fields into
 * the plain display strings the UI reads. After construction, `splitGenerateSubText` must be
 * called to fill `desc`, `subDesc`, `tAndCDesc`, `cdn` and `subCdn`. Until then those fields keep
 * their constructor values, which default to null. The class also implements `Parcelable` by hand.
 * Because it writes the derived fields too, a plan split before parcelling keeps its split text
 * after it is read back.
 */
package com.valranor.android.core.home.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Plan(
    val id: String,
    val additionalFeatures: List<String>? = null,
    val features: List<String>?,
    val icon: NativeAppBannerImage? = null,
    val planId: String,
    val buttonLabel: String,
    val title: String,
    var subtitle: String? = null,
    val featuresDescriptions: String? = null,
    val disclaimers: String? = null,
    var desc: String? = null,
    var subDesc: String? = null,
    var tAndCDesc: String? = null,
    var cdn: String? = null,
    var subCdn: String? = null
) : Parcelable {

    /**
     * Builds a progressive JPEG request from the icon's host path and its stored width and height,
     * recomputed on every read.
     */
    val imageUrl: String
        get() {
            return "https://${icon?.url}?fm=jpg&fl=progressive&w=${icon?.dimensions?.width}&h=${icon?.dimensions?.height}"
        }

    /**
     * Mutates the plan in place and may be called repeatedly. A split only overwrites a derived
     * field when its input piece exists, so earlier values can survive.
     */
    fun splitGenerateSubText() {
        if (!featuresDescriptions.isNullOrEmpty()) {
            // Example: "<p><b>Gold</b> all channels</p>" loses its p tags and splits on "</b>"
            // into "<b>Gold" and " all channels", so `desc` becomes "Gold" and `subDesc` keeps its
            // leading space. Pieces past the second are ignored.
            val differentDescriptions = featuresDescriptions.replace("<p>","")
                .replace("</p>","").split("</b>")
            differentDescriptions.forEachIndexed { index, s ->
                when (index) {
                    0 -> {
                        desc = s.replace("<b>","").replace("</b>","")
                    }
                    1 -> {
                        subDesc = s
                    }
                }
            }
        }

        if (!disclaimers.isNullOrEmpty()) {
            // Each paragraph is one piece: the first becomes `tAndCDesc`, the second is split into
            // `cdn` and `subCdn`, and any further ones are dropped.
            val differentDisclaimers = disclaimers.split("</p>")
            differentDisclaimers.forEachIndexed { index, s ->
                val tempString = s.replace("<p>","")
                    .replace("</p>","")
                when (index) {
                    0 -> {
                        tAndCDesc = tempString
                    }
                    1 -> {
                        var cdnIndexPosition = -1
                        var firstText = ""
                        var secondText = ""
                        // Example: "Voir les <b>CGV</b>" gives `cdn` "Voir les" and `subCdn`
                        // "CGV".
                        if (tempString.contains("<b>") && tempString.contains("</b>")) {
                            cdnIndexPosition = tempString.indexOf("<b>")
                            firstText = tempString.substring(0, cdnIndexPosition)
                            cdn = firstText.trim()
                            secondText = tempString.substring(cdnIndexPosition, tempString.length)
                            subCdn = secondText.replace("<b>","").replace("</b>","")
                        } else if (tempString.contains("conditions générales")) {
                            cdnIndexPosition = tempString.indexOf("conditions générales")
                            // Subtracting one drops the character just before the phrase, usually
                            // a space. `coerceAtLeast` keeps the end index valid when the phrase
                            // starts the string.
                            firstText = tempString.substring(0, (cdnIndexPosition - 1).coerceAtLeast(0))
                            cdn = firstText.replace("<b>","").replace("</b>","")
                            secondText = tempString.substring(cdnIndexPosition)
                            subCdn = secondText.replace("<b>","").replace("</b>","")
                        }
                    }
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the reads in `CREATOR` exactly, and the 0/1 int flags whether an
     * icon follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeStringList(additionalFeatures)
        parcel.writeStringList(features)
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        parcel.writeString(planId)
        parcel.writeString(buttonLabel)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(featuresDescriptions)
        parcel.writeString(disclaimers)
        parcel.writeString(desc)
        parcel.writeString(subDesc)
        parcel.writeString(tAndCDesc)
        parcel.writeString(cdn)
        parcel.writeString(subCdn)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Plan> = object : Parcelable.Creator<Plan> {
            override fun createFromParcel(parcel: Parcel): Plan {
                // Arguments are read positionally in write order. The `!!` reads are the four
                // non-null strings, so a parcel missing any of them throws.
                return Plan(
                    parcel.readString()!!,
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else NativeAppBannerImage.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Plan?> {
                return arrayOfNulls(size)
            }
        }
    }
}
