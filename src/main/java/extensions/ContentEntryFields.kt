package extensions

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.zallarex.domain.model.Image

/** Field readers shared by the content service mappers. */

fun CDAEntry.title(): String? = getField<String?>("title")

fun CDAEntry.slug(): String? = getField<String?>("slug")

/** A text list field; a missing field or non-text items give an empty list. */
fun CDAEntry.stringList(name: String): List<String> =
    getField<List<*>?>(name).orEmpty().filterIsInstance<String>()

/** The market the entry is for, from its "market" locale tag (the first one when it is a list). */
fun CDAEntry.markets(): Market {
    // The market field may be a single tag or a list of tags; any other type gives a null tag.
    val tag = when (val market = getField<Any?>("market")) {
        is List<*> -> market.firstOrNull() as? String
        else -> market as? String
    }
    // A missing tag is passed on as an empty string.
    return Market.getCurrentMarketFromLanguageTag(tag.orEmpty())
}

/** The linked "image" asset with its pixel size, or null when the entry has none. */
fun CDAEntry.image(): Image? {
    // Null without a linked image asset, and also when the asset has no url.
    val asset = getField<CDAAsset?>("image") ?: return null
    // Width and height sit under the file's details → image; when either is missing it becomes 0.
    val details = asset.fileField<Map<String, Any?>?>("details")?.get("image") as? Map<*, *>
    return Image(
        url = asset.url() ?: return null,
        width = (details?.get("width") as? Number)?.toInt() ?: 0,
        height = (details?.get("height") as? Number)?.toInt() ?: 0,
    )
}
