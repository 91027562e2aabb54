/*
 * Converts CardDetailsDto to and from kotlinx.serialization formats as six elements. These include
 * a nested CallToAction, handled by CallToActionSerializer, and a sections list whose serializer
 * comes from CardDetailsDto.$childSerializers. The descriptor, childSerializers and deserialize
 * branches share one index order, 0 to 5. Deserialize fills nullable locals and a presence mask,
 * then builds the model from them; serialize wraps the model's own element writer in a structure.
 */
package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.CallToAction
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object CardDetailsDtoSerializer : GeneratedSerializer<CardDetailsDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto",
            CardDetailsDtoSerializer,
            6,
        ).apply {
            // Only pageId and callToAction are optional. The id, title and analyticsKey elements
            // are required in the descriptor even though childSerializers gives them nullable
            // string serializers, so they must be present but may be null.
            addElement("id", false)
            addElement("title", false)
            addElement("pageId", true)
            addElement("analyticsKey", false)
            addElement("callToAction", true)
            addElement("sections", false)
        }

    /**
     * The sections slot uses the serializer at index 5 of CardDetailsDto.$childSerializers, read
     * through .value. This slot and the matching one in deserialize must keep pointing at the same
     * entry.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            CallToActionSerializer.nullable,
            CardDetailsDto.`$childSerializers`[5].value,
        )

    override fun deserialize(decoder: Decoder): CardDetailsDto {
        val dec = decoder.beginStructure(descriptor)

        // One bit per decoded element, handed to the generated constructor
        var seen = 0
        var id: String? = null
        var title: String? = null
        var pageId: String? = null
        var analyticsKey: String? = null
        var action: CallToAction? = null
        var sections: List<Any>? = null

        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    // Even the required id goes through the nullable decode, so an explicit null
                    // is accepted and still sets bit 1.
                    id = dec.decodeNullableSerializableElement(descriptor, 0, StringSerializer, id)
                    seen = seen or 1
                }

                1 -> {
                    title = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer, title)
                    seen = seen or 2
                }

                2 -> {
                    pageId = dec.decodeNullableSerializableElement(descriptor, 2, StringSerializer, pageId)
                    seen = seen or 4
                }

                3 -> {
                    analyticsKey = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer, analyticsKey)
                    seen = seen or 8
                }

                4 -> {
                    // A nested CallToAction is decoded by CallToActionSerializer, which runs its
                    // own begin and end structure and its own unknown-index check inside this
                    // structure.
                    action = dec.decodeNullableSerializableElement(descriptor, 4, CallToActionSerializer, action)
                    seen = seen or 0x10
                }

                5 -> {
                    // Unlike the other five, sections has no nullable wrapper. The result is cast
                    // to List<Any>? to fit the local.
                    sections = dec.decodeSerializableElement(descriptor, 5, CardDetailsDto.`$childSerializers`[5].value, sections) as List<Any>?
                    seen = seen or 0x20
                }

                CompositeDecoder.DECODE_DONE -> break

                else -> throw UnknownFieldException(index)
            }
        }

        dec.endStructure(descriptor)

        // Example: id, title, analyticsKey and sections present gives seen = 1+2+8+0x20 = 0x2B
        // (43), with pageId and action left null.
        return CardDetailsDto(seen, id, title, pageId, analyticsKey, action, sections, null)
    }

    override fun serialize(
        encoder: Encoder,
        value: CardDetailsDto,
    ) {
        val out = encoder.beginStructure(descriptor)
        CardDetailsDto.`write$Self$domain_prodRelease`(value, out, descriptor)
        out.endStructure(descriptor)
    }
}
