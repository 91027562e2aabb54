/*
 * Reads and writes NavigatorDestination.TimeSlotScreenDestination as a structure of two required
 * strings, bagId at index 0 and shopId at index 1. The descriptor, childSerializers and the when
 * branches in deserialize must keep that same index order, because the decoder reports elements
 * only by index. Each branch stores its string and sets its bit. serialize hands field writing to
 * write$Self inside a beginStructure and endStructure pair.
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
public object TimeSlotScreenDestinationSerializer :
        GeneratedSerializer<NavigatorDestination.TimeSlotScreenDestination> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.TimeSlotScreenDestination",
            this, 2).apply {
        addElement("bagId", false)
        addElement("shopId", false)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer, StringSerializer)
    override fun deserialize(decoder: Decoder): NavigatorDestination.TimeSlotScreenDestination {
        // bitMask0 marks which elements were present in the input
        var bitMask0 = 0
        var bagId: String? = null
        var shopId: String? = null
        val input = decoder.beginStructure(descriptor)
        var done = false
        while (!done) {
            // Elements may arrive in either order. Example: shopId then bagId sets bits 2 and then
            // 1, giving 3. Input with only bagId gives 1 and leaves shopId null.
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> done = true
                0 -> {
                    bagId =
                            input.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    shopId =
                            input.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Both strings go to the constructor as they stand, null for any element the mask shows as
        // absent.
        return NavigatorDestination.TimeSlotScreenDestination(bitMask0, bagId, shopId, null)
    }
    override fun serialize(encoder: Encoder, value: NavigatorDestination.TimeSlotScreenDestination) {
        val output = encoder.beginStructure(descriptor)
        NavigatorDestination.TimeSlotScreenDestination.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
