/*
 * Converts DetailSection.ImageText to and from any kotlinx.serialization format as a five-element
 * structure of id, reference, title, description and image. The descriptor fixes each element's
 * name and index. childSerializers lists one serializer per index in that same order. deserialize
 * reads elements by those indices and records each one in a bit mask that goes to the constructor.
 * Encoding is handed to the companion's writeSelf along with the same descriptor.
 */
package com.valranor.android.shared.zallarex.domain.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import app.zallarex.serializers.ImageSerializer

@OptIn(InternalSerializationApi::class)
object ImageTextSerializer : GeneratedSerializer<DetailSection.ImageText> {
    /**
     * The element count of 5 must equal the number of addElement calls below, and passing this
     * links the descriptor back to this serializer's childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.valranor.android.shared.zallarex.domain.model.DetailSection.ImageText",
        this,
        5
    ).apply {
        // The order of these calls sets indices 0 to 4, which the when branches in deserialize
        // rely on; false marks each element as not optional in the descriptor.
        addElement("id", false)
        addElement("reference", false)
        addElement("title", false)
        addElement("description", false)
        addElement("image", false)
    }

    /**
     * Entry i must be the serializer used for element i in deserialize, so title and reference are
     * wrapped in nullable, and description reuses the companion's entry 3.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        DetailSection.ImageText.childSerializers()[3],
        ImageSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): DetailSection.ImageText = decoder.decodeStructure(descriptor) {
        // Bit mask of the decoded elements, checked by the constructor
        var seen = 0
        var id: String? = null
        var reference: String? = null
        var title: String? = null
        var description: List<*>? = null
        var image: Image? = null
        // Elements may arrive in whatever order the format yields, and the loop ends only when
        // decodeElementIndex returns DECODE_DONE.
        while (true) {
            val index = decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    id = decodeStringElement(descriptor, 0)
                    // Bit i stands for element i, so decoding only id and image gives 1 or 0x10 =
                    // 17, and decoding all five gives 31.
                    seen = seen or 1
                }
                1 -> {
                    reference = decodeNullableSerializableElement(descriptor, 1, String.serializer(), reference)
                    seen = seen or 2
                }
                2 -> {
                    title = decodeNullableSerializableElement(descriptor, 2, String.serializer(), title)
                    seen = seen or 4
                }
                3 -> {
                    // The current value is passed as previousValue, and the result is cast to
                    // List<*>? because the serializer is typed KSerializer<*>.
                    description = decodeSerializableElement(
                        descriptor,
                        3,
                        DetailSection.ImageText.childSerializers()[3],
                        description
                    ) as List<*>?
                    seen = seen or 8
                }

                4 -> {
                    image = decodeNullableSerializableElement(descriptor, 4, ImageSerializer, image)
                    seen = seen or 0x10
                }
                else -> throw UnknownFieldException(index)
            }
        }
        DetailSection.ImageText(seen, id, reference, title, description, image, null)
    }

    override fun serialize(
        encoder: Encoder,
        value: DetailSection.ImageText
    ) = encoder.encodeStructure(descriptor) {
        DetailSection.ImageText.writeSelf(value, this, descriptor)
    }
}
