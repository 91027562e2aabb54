/*
 * Serializes DetailSection.SectionBlock as a four-element structure of id, reference, title and
 * content, all strings. deserialize loops over the element indices reported by the decoder, fills
 * a local per element and sets one mask bit per element. The mask and values then go to the
 * constructor, and serialize delegates the writing to the companion's writeSelf.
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

@OptIn(InternalSerializationApi::class)
object SectionBlockSerializer : GeneratedSerializer<DetailSection.SectionBlock> {
    /**
     * The serial name and the count of 4 form the descriptor, and the addElement order sets
     * indices 0 to 3.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.valranor.android.shared.zallarex.domain.model.DetailSection.SectionBlock",
        this,
        4
    ).apply {
        addElement("id", false)
        addElement("reference", false)
        addElement("title", false)
        addElement("content", false)
    }

    /**
     * Every element after id is a nullable String, so id is the only one read with
     * decodeStringElement.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): DetailSection.SectionBlock = decoder.decodeStructure(descriptor) {
        // Bit mask of the decoded elements, checked by the constructor
        var seen = 0
        var id: String? = null
        var reference: String? = null
        var title: String? = null
        var content: String? = null
        // An index other than DECODE_DONE or 0 to 3 throws UnknownFieldException with that index.
        while (true) {
            val index = decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    id = decodeStringElement(descriptor, 0)
                    // Each branch ORs in 1 shl index, so all four elements give 15, and id plus
                    // content gives 1 or 8 = 9.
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
                    // content, like reference and title, passes its current value as previousValue
                    // to the nullable decode.
                    content = decodeNullableSerializableElement(descriptor, 3, String.serializer(), content)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Elements absent from the input reach the constructor as null, with their bits left clear
        // in seen.
        DetailSection.SectionBlock(seen, id, reference, title, content, null)
    }

    override fun serialize(
        encoder: Encoder,
        value: DetailSection.SectionBlock
    ) = encoder.encodeStructure(descriptor) {
        DetailSection.SectionBlock.writeSelf(value, this, descriptor)
    }
}
