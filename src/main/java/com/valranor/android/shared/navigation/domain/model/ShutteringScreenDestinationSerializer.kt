/*
 * Reads and writes NavigatorDestination.ShutteringScreenDestination as a structure with one
 * required string element named type. deserialize keeps the last string read at index 0 and
 * records it as bit 1. It throws UnknownFieldException for any other index before DECODE_DONE. The
 * constructor then gets the mask and the value. serialize passes output and descriptor to
 * write$Self between beginStructure and endStructure.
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
public object ShutteringScreenDestinationSerializer :
        GeneratedSerializer<NavigatorDestination.ShutteringScreenDestination> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ShutteringScreenDestination",
            this, 1).apply {
        addElement("type", false)
    }
    /**
     * One serializer per element in descriptor order, here just the single type element.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)
    override fun deserialize(decoder: Decoder): NavigatorDestination.ShutteringScreenDestination {
        // bitMask0 marks which elements were present in the input
        var bitMask0 = 0
        // Stays null, with the mask at 0, if the input has no type element.
        var type: String? = null
        val input = decoder.beginStructure(descriptor)
        var done = false
        while (!done) {
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> done = true
                0 -> {
                    type =
                            input.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return NavigatorDestination.ShutteringScreenDestination(bitMask0, type, null)
    }
    override fun serialize(encoder: Encoder, value: NavigatorDestination.ShutteringScreenDestination) {
        val output = encoder.beginStructure(descriptor)
        NavigatorDestination.ShutteringScreenDestination.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
