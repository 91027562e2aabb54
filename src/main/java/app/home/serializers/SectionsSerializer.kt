// The serializers use the serialization plugin's internal helpers directly.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.ApiDiscountBanner
import com.valranor.android.shared.api.domain.home.data.model.NativeAppBannerImage
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCarousel
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector
import com.valranor.android.shared.api.domain.home.data.model.NativeAppIconFeatureList
import com.valranor.android.shared.api.domain.home.data.model.NativeAppImageTextBlock
import com.valranor.android.shared.api.domain.home.data.model.NativeAppMoreInfoLinks
import com.valranor.android.shared.api.domain.home.data.model.NativeAppProductList
import com.valranor.android.shared.api.domain.home.data.model.NativeAppSectionBlock
import com.valranor.android.shared.api.domain.home.data.model.Sections
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Decodes Sections, a holder of nine nested blocks. Each index 0–8 is delegated to another
 * serializer object in this package, and every element is optional and nullable.
 */
object SectionsSerializer : GeneratedSerializer<Sections> {
    /**
     * The order here must match both the addElement calls and the when branches. For example,
     * index 3 pairs ApiDiscountBannerSerializer with the key nativeAppDiscountBanner.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            NativeAppBannerImageSerializer.nullable,
            NativeAppSectionBlockSerializer.nullable,
            NativeAppCsPlanSelectorSerializer.nullable,
            ApiDiscountBannerSerializer.nullable,
            NativeAppMoreInfoLinksSerializer.nullable,
            NativeAppIconFeatureListSerializer.nullable,
            NativeAppProductListSerializer.nullable,
            NativeAppImageTextBlockSerializer.nullable,
            NativeAppCarouselSerializer.nullable
        )
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.home.data.model.Sections", this, 9).apply {
        // All nine elements are optional. An empty object yields seen = 0, and every field takes
        // its default.
        addElement("nativeAppBannerImage", true)
        addElement("nativeAppSectionBlock", true)
        addElement("nativeAppCsPlanSelector", true)
        // The serial key is nativeAppDiscountBanner, but the element type is ApiDiscountBanner.
        addElement("nativeAppDiscountBanner", true)
        addElement("nativeAppMoreInfoLinks", true)
        addElement("nativeAppIconFeatureList", true)
        addElement("nativeAppProductList", true)
        addElement("nativeAppImageTextBlock", true)
        addElement("nativeAppCarousel", true)
    }

    override fun deserialize(decoder: Decoder): Sections {
        val dec = decoder.beginStructure(descriptor)
        var reading = true
        // Example: input holding only the product list (index 6) and the carousel (index 8) gives
        // 64 + 256 = 320.
        var seen = 0
        var nativeAppBannerImage: NativeAppBannerImage? = null
        var nativeAppSecBlock: NativeAppSectionBlock? = null
        var nativeAppCsPlanSelector: NativeAppCsPlanSelector? = null
        var nativeAppDiscountBanner: ApiDiscountBanner? = null
        var nativeAppMoreInfoLinks: NativeAppMoreInfoLinks? = null
        var nativeAppIconFeatureList: NativeAppIconFeatureList? = null
        var nativeAppProductList: NativeAppProductList? = null
        var nativeAppImageTextBlock: NativeAppImageTextBlock? = null
        var nativeAppCarousel: NativeAppCarousel? = null

        // Reads until decodeElementIndex returns -1. Any index outside 0–8 raises
        // UnknownFieldException.
        while (reading) {
            val i = dec.decodeElementIndex(descriptor)
            when (i) {
                // Each branch hands the whole nested object to its serializer, which reads it as a
                // structure of its own. An explicit null leaves the local null.
                0 -> nativeAppBannerImage = dec.decodeNullableSerializableElement(descriptor, i, NativeAppBannerImageSerializer, nativeAppBannerImage)
                // The local is named nativeAppSecBlock while its element key is
                // nativeAppSectionBlock. Only the index links the two.
                1 -> nativeAppSecBlock = dec.decodeNullableSerializableElement(descriptor, i, NativeAppSectionBlockSerializer, nativeAppSecBlock)
                2 -> nativeAppCsPlanSelector = dec.decodeNullableSerializableElement(descriptor, i, NativeAppCsPlanSelectorSerializer, nativeAppCsPlanSelector)
                3 -> nativeAppDiscountBanner = dec.decodeNullableSerializableElement(descriptor, i, ApiDiscountBannerSerializer, nativeAppDiscountBanner)
                4 -> nativeAppMoreInfoLinks = dec.decodeNullableSerializableElement(descriptor, i, NativeAppMoreInfoLinksSerializer, nativeAppMoreInfoLinks)
                5 -> nativeAppIconFeatureList = dec.decodeNullableSerializableElement(descriptor, i, NativeAppIconFeatureListSerializer, nativeAppIconFeatureList)
                // NativeAppProductListSerializer requires title, id and products inside this
                // nested block, even though the block itself is optional here.
                6 -> nativeAppProductList = dec.decodeNullableSerializableElement(descriptor, i, NativeAppProductListSerializer, nativeAppProductList)
                // NativeAppImageTextBlockSerializer requires id inside the block when the block is
                // present.
                7 -> nativeAppImageTextBlock = dec.decodeNullableSerializableElement(descriptor, i, NativeAppImageTextBlockSerializer, nativeAppImageTextBlock)
                8 -> nativeAppCarousel = dec.decodeNullableSerializableElement(descriptor, i, NativeAppCarouselSerializer, nativeAppCarousel)
                -1 -> reading = false
                else -> throw UnknownFieldException(i)
            }
            // One bit per decoded element, as the generated constructor expects
            if (i >= 0) seen = seen or (1 shl i)
        }
        // Ends the Sections structure after all nested blocks have been read.
        dec.endStructure(descriptor)
        // Generated constructor: fills defaults for absent fields
        return Sections(seen, nativeAppBannerImage, nativeAppSecBlock, nativeAppCsPlanSelector, nativeAppDiscountBanner, nativeAppMoreInfoLinks, nativeAppIconFeatureList, nativeAppProductList, nativeAppImageTextBlock, nativeAppCarousel, null)
    }

    /**
     * Encoding goes through write$Self, which calls into the same nested serializers for the
     * blocks it writes.
     */
    override fun serialize(encoder: Encoder, value: Sections) {
        val enc = encoder.beginStructure(descriptor)
        Sections.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
