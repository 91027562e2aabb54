/*
 * Converts CardObj, a fourteen-element card, to and from kotlinx.serialization formats. Nested
 * values go to NativeAppBannerImageSerializer for image and to CardDetailsDtoSerializer for
 * detailPage, which in turn uses CallToActionSerializer. csPrice takes its serializer from
 * CardObj.$childSerializers. Descriptor, childSerializers and deserialize branches all use indices
 * 0 to 13 in the same order, so inserting an element means shifting every later index, bit and
 * constructor argument together. Deserialize collects values and a presence mask and then calls
 * the mask-taking constructor; serialize hands element writing to the model inside a structure.
 */
package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.home.data.model.NativeAppBannerImage
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object CardObjSerializer : GeneratedSerializer<CardObj> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.api.domain.home.data.model.CardObj",
            CardObjSerializer,
            14,
        ).apply {
            // The required elements are id, weight, action and image. Image is required yet
            // nullable, so it must appear but may be null. All the others may be left out.
            addElement("id", false)
            addElement("weight", false)
            addElement("title", true)
            addElement("content", true)
            addElement("cardInformation", true)
            addElement("action", false)
            addElement("popupPurpose", true)
            addElement("image", false)
            addElement("detailPage", true)
            addElement("csPrice", true)
            addElement("link", true)
            addElement("titlePromoApplied", true)
            addElement("contentPromoApplied", true)
            addElement("useRawImageUrl", true)
        }

    /**
     * Index 1 is Int and index 13 is Boolean. Every other slot is a string, a nested serializer or
     * the csPrice serializer, and each is wrapped in nullable exactly where deserialize uses
     * decodeNullableSerializableElement. The csPrice entry is cast to KSerializer<Any> before
     * nullable is applied.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            IntSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer,
            StringSerializer.nullable,
            NativeAppBannerImageSerializer.nullable,
            CardDetailsDtoSerializer.nullable,
            (CardObj.`$childSerializers`[9].value as KSerializer<Any>).nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            BooleanSerializer,
        )

    override fun deserialize(decoder: Decoder): CardObj {
        val dec = decoder.beginStructure(descriptor)

        // One bit per decoded element, handed to the generated constructor
        var seen = 0
        var id: String? = null
        // weight and useRawImageUrl are primitives, so an absent element leaves 0 and false. Only
        // bits 2 and 0x2000 in seen tell an absent value from a decoded 0 or false.
        var weight = 0
        var title: String? = null
        var content: String? = null
        var cardInformation: String? = null
        var action: String? = null
        var popupPurpose: String? = null
        var image: NativeAppBannerImage? = null
        var detailPage: CardDetailsDto? = null
        var csPrice: List<Any>? = null
        var link: String? = null
        var titlePromoApplied: String? = null
        var contentPromoApplied: String? = null
        var useRawImageUrl = false

        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    id = dec.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }

                1 -> {
                    weight = dec.decodeIntElement(descriptor, 1)
                    seen = seen or 2
                }

                2 -> {
                    title = dec.decodeNullableSerializableElement(descriptor, 2, StringSerializer, title)
                    seen = seen or 4
                }

                3 -> {
                    content = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer, content)
                    seen = seen or 8
                }

                4 -> {
                    cardInformation = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer, cardInformation)
                    seen = seen or 0x10
                }

                5 -> {
                    action = dec.decodeStringElement(descriptor, 5)
                    seen = seen or 0x20
                }

                6 -> {
                    popupPurpose = dec.decodeNullableSerializableElement(descriptor, 6, StringSerializer, popupPurpose)
                    seen = seen or 0x40
                }

                7 -> {
                    // Image uses the nullable decode even though it is required, so an explicit
                    // null sets bit 0x80 and leaves image null.
                    image = dec.decodeNullableSerializableElement(descriptor, 7, NativeAppBannerImageSerializer, image)
                    seen = seen or 0x80
                }

                8 -> {
                    // detailPage is decoded by CardDetailsDtoSerializer in a nested structure. An
                    // unknown element inside it throws from that serializer rather than from this
                    // loop.
                    detailPage = dec.decodeNullableSerializableElement(descriptor, 8, CardDetailsDtoSerializer, detailPage)
                    seen = seen or 0x100
                }

                9 -> {
                    // The serializer comes from index 9 of CardObj.$childSerializers, the same
                    // source that childSerializers wraps as nullable. The result is cast to
                    // List<Any>?.
                    csPrice = dec.decodeNullableSerializableElement(descriptor, 9, CardObj.`$childSerializers`[9].value, csPrice) as List<Any>?
                    seen = seen or 0x200
                }

                10 -> {
                    link = dec.decodeNullableSerializableElement(descriptor, 10, StringSerializer, link)
                    seen = seen or 0x400
                }

                11 -> {
                    titlePromoApplied = dec.decodeNullableSerializableElement(descriptor, 11, StringSerializer, titlePromoApplied)
                    // Bits double with each index: index 11 gives 0x800 (2048) and index 13 gives
                    // 0x2000 (8192). If all fourteen elements are present, seen becomes 0x3FFF
                    // (16383).
                    seen = seen or 0x800
                }

                12 -> {
                    contentPromoApplied = dec.decodeNullableSerializableElement(descriptor, 12, StringSerializer, contentPromoApplied)
                    seen = seen or 0x1000
                }

                13 -> {
                    useRawImageUrl = dec.decodeBooleanElement(descriptor, 13)
                    seen = seen or 0x2000
                }

                CompositeDecoder.DECODE_DONE -> break

                else -> throw UnknownFieldException(index)
            }
        }

        // endStructure runs only after DECODE_DONE. An UnknownFieldException thrown inside the
        // loop skips both it and the constructor.
        dec.endStructure(descriptor)

        // Arguments follow descriptor order after the mask, with a final null. Swapping two
        // same-typed neighbours such as title and content would still compile but would mix up the
        // fields.
        return CardObj(
            seen,
            id,
            weight,
            title,
            content,
            cardInformation,
            action,
            popupPurpose,
            image,
            detailPage,
            csPrice,
            link,
            titlePromoApplied,
            contentPromoApplied,
            useRawImageUrl,
            null,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: CardObj,
    ) {
        val out = encoder.beginStructure(descriptor)
        // Element writing, including nested values, is done by CardObj's
        // write$Self$domain_prodRelease against this descriptor, between the begin and end calls.
        CardObj.`write$Self$domain_prodRelease`(value, out, descriptor)
        out.endStructure(descriptor)
    }
}
