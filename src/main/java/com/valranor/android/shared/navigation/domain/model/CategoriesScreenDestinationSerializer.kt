/*
 * Reads and writes NavigatorDestination.CategoriesScreenDestination as a structure with a single
 * required string element, bagId. deserialize loops over element indices until the decoder reports
 * DECODE_DONE. It keeps the last bagId read, sets bit 1 in the mask, and then builds the object
 * from the mask and the value. serialize wraps write$Self in beginStructure and endStructure.
 */
package com.valranor.android.shared.navigation.domain.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
public object CategoriesScreenDestinationSerializer :
        GeneratedSerializer<NavigatorDestination.CategoriesScreenDestination> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.CategoriesScreenDestination",
            this, 1).apply {
        // Marked not optional; input lacking bagId still reaches the constructor, with a mask of 0
        // and bagId null.
        addElement("bagId", false)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)
    override fun deserialize(decoder: Decoder): NavigatorDestination.CategoriesScreenDestination {
        // bitMask0 marks which elements were present in the input
        var bitMask0 = 0
        var bagId: String? = null
        val input = decoder.beginStructure(descriptor)
        var done = false
        while (!done) {
            // With one element, only index 0 is handled, and every other index except DECODE_DONE
            // ends decoding with UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> done = true
                0 -> {
                    bagId =
                            input.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure comes after the loop so the decoder closes the structure only once all
        // elements are consumed.
        input.endStructure(descriptor)
        return NavigatorDestination.CategoriesScreenDestination(bitMask0, bagId, null)
    }
    override fun serialize(encoder: Encoder, value: NavigatorDestination.CategoriesScreenDestination) {
        val output = encoder.beginStructure(descriptor)
        NavigatorDestination.CategoriesScreenDestination.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
