/*
 * Maps DetailSection.ProductList to and from a serialized structure with four elements: id,
 * reference, title and products. Decoding walks element indices from the format, stores each value
 * in a local, and sets a matching bit so the constructor learns which elements appeared. Encoding
 * opens the structure and lets the companion's writeSelf write the fields. The descriptor,
 * childSerializers and the when branches share one index numbering.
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
object ProductListSerializer : GeneratedSerializer<DetailSection.ProductList> {
    /**
     * The serial name and the element count of 4 describe the structure to formats, and the count
     * must match the addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.valranor.android.shared.zallarex.domain.model.DetailSection.ProductList",
        this,
        4
    ).apply {
        addElement("id", false)
        addElement("reference", false)
        addElement("title", false)
        addElement("products", false)
    }

    /**
     * The entries follow index order, so entry 3 must stay the companion's products serializer
     * that deserialize also uses.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
        DetailSection.ProductList.childSerializers()[3]
    )

    override fun deserialize(decoder: Decoder): DetailSection.ProductList =
        decoder.decodeStructure(descriptor) {
            // Bit mask of the decoded elements, checked by the constructor
            var seen = 0
            var id: String? = null
            var reference: String? = null
            var title: String? = null
            var products: List<*>? = null
            // The loop keeps reading until DECODE_DONE, so elements absent from the input are
            // simply never visited.
            while (true) {
                val index = decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        id = decodeStringElement(descriptor, 0)
                        // The mask uses bit 1 shl index, so input carrying only id and products
                        // yields seen = 1 or 8 = 9.
                        seen = seen or 1
                    }
                    1 -> {
                        reference = decodeNullableSerializableElement(descriptor, 1, String.serializer(), reference)
                        seen = seen or 2
                    }
                    2 -> {
                        // decodeStringElement returns a non-null String, so title has no null
                        // path, unlike reference at index 1.
                        title = decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        // The current products value is passed as previousValue, and the untyped
                        // result is cast to List<*>?.
                        products = decodeSerializableElement(
                            descriptor,
                            3,
                            DetailSection.ProductList.childSerializers()[3],
                            products
                        ) as List<*>?
                        seen = seen or 8
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
            // Any element missing from the input stays null with its bit clear, and the mask comes
            // first in the constructor arguments.
            DetailSection.ProductList(seen, id, reference, title, products, null)
        }

    override fun serialize(
        encoder: Encoder,
        value: DetailSection.ProductList
    ) = encoder.encodeStructure(descriptor) {
        DetailSection.ProductList.writeSelf(value, this, descriptor)
    }
}
