/*
 * Holds one plan from the API, serializable and parcelable, and derives display text from its HTML
 * fields. splitGenerateSubText fills the mutable text fields in place, so they keep their defaults
 * until it runs; imageUrl is recomputed from icon on each read.
 */
package com.valranor.android.shared.api.domain.home.data.model

import com.valranor.android.core.home.model.NativeAppBannerImage
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class PlanApi(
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
    var subCdn: String? = null,
) : Parcelable {
    // Splits the HTML feature text into desc/subDesc and the disclaimers into tAndCDesc/cdn/subCdn.
    fun splitGenerateSubText(){
        // Example: "<p><b>Fast</b> and more</p>" splits into "<b>Fast" and " and more", giving
        // desc "Fast" and subDesc " and more"; later segments are ignored.
        featuresDescriptions?.takeIf { it.isNotEmpty() }
            ?.replace("<p>", "")
            ?.replace("</p>", "")
            ?.split("</b>")
            ?.forEachIndexed { index, s ->
                when (index) {
                    0 -> desc = s.replace("<b>", "").replace("</b>", "")
                    1 -> subDesc = s
                }
            }
        // Null or empty disclaimers leave tAndCDesc, cdn and subCdn unchanged, and only the first
        // two paragraphs are used.
        disclaimers?.takeIf { it.isNotEmpty() }
            ?.split("</p>")
            ?.forEachIndexed { index, part ->
                val s = part.replace("<p>", "").replace("</p>", "")
                when (index) {
                    0 -> tAndCDesc = s
                    1 -> when {
                        // The second paragraph splits at its first bold tag: the trimmed text
                        // before it goes to cdn, and the rest, with bold tags removed, goes to
                        // subCdn.
                        s.contains("<b>") && s.contains("</b>") -> {
                            val cnd = s.indexOf("<b>").run { s.substring(0, this).trim() }
                            val subCnd = s.indexOf("<b>").run { s.substring(this, s.length) }
                            cdn = cnd
                            subCdn = subCnd.replace("<b>", "").replace("</b>", "")
                        }

                        s.contains("conditions générales") -> {
                            // Stops one character before the phrase, dropping the separator, and
                            // clamps at zero when the phrase opens the paragraph.
                            val cnd = s.indexOf("conditions générales").run { s.substring(0, (this - 1).coerceAtLeast(0)) }
                            val subCnd = s.indexOf("conditions générales").run { s.substring(this, s.length) }
                            cdn = cnd.replace("<b>", "").replace("</b>", "")
                            subCdn = subCnd.replace("<b>", "").replace("</b>", "")
                        }
                    }
                }
            }
    }
    /**
     * Requests a progressive JPEG sized to the icon's dimensions.
     */
    val imageUrl: String
        get() = "https://${icon?.url}?fm=jpg&fl=progressive&w=${icon?.dimensions?.width}&h=${icon?.dimensions?.height}"
}
