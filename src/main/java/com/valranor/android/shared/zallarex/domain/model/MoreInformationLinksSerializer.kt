/*
 * Reads and writes DetailSection.MoreInformationLinks as a four-element structure of id,
 * reference, title and links. The descriptor indices, the order of childSerializers and the when
 * branches in deserialize all follow the same 0 to 3 numbering, so adding or moving an element
 * means changing all three together. Each decoded element sets one bit in a mask passed to the
 * constructor, and serialize defers to the companion's writeSelf.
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
object MoreInformationLinksSerializer : GeneratedSerializer<DetailSection.MoreInformationLinks> {
    /**
     * The count of 4 must equal the four addElement calls, whose order gives id index 0 through
     * links index 3.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.valranor.android.shared.zallarex.domain.model.DetailSection.MoreInformationLinks",
        this,
        4
    ).apply {
        addElement("id", false)
        addElement("reference", false)
        addElement("title", false)
        addElement("links", false)
    }

    /**
     * Here title is a plain String, which matches the decodeStringElement call at index 2, while
     * reference alone is wrapped in nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
        DetailSection.MoreInformationLinks.childSerializers()[3]
    )

    override fun deserialize(decoder: Decoder): DetailSection.MoreInformationLinks =
        decoder.decodeStructure(descriptor) {
            // Bit mask of the decoded elements, checked by the constructor
            var seen = 0
            var id: String? = null
            var reference: String? = null
            var title: String? = null
            var links: List<*>? = null
            // Any index the when does not list, that is anything outside 0 to 3 other than
            // DECODE_DONE, throws UnknownFieldException.
            while (true) {
                val index = decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        id = decodeStringElement(descriptor, 0)
                        // With bits 1, 2, 4 and 8, input holding every element ends with seen =
                        // 15, and input lacking only reference ends with 13.
                        seen = seen or 1
                    }
                    1 -> {
                        // Passing reference as previousValue hands the earlier value of a repeated
                        // key to the decode call.
                        reference = decodeNullableSerializableElement(descriptor, 1, String.serializer(), reference)
                        seen = seen or 2
                    }
                    2 -> {
                        title = decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        // links is decoded through the companion's serializer at index 3 and cast
                        // to List<*>? because childSerializers is typed KSerializer<*>.
                        links = decodeSerializableElement(
                            descriptor,
                            3,
                            DetailSection.MoreInformationLinks.childSerializers()[3],
                            links
                        ) as List<*>?
                        seen = seen or 8
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
            DetailSection.MoreInformationLinks(seen, id, reference, title, links, null)
        }

    override fun serialize(
        encoder: Encoder,
        value: DetailSection.MoreInformationLinks
    ) = encoder.encodeStructure(descriptor) {
        DetailSection.MoreInformationLinks.writeSelf(value, this, descriptor)
    }
}
