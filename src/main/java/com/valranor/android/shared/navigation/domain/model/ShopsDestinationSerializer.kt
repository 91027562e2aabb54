/*
 * Reads and writes NavigatorDestination.ShopsDestination as a one-element structure holding the
 * required Boolean clickAndCollectEnabled. The Boolean is read with decodeBooleanElement at index
 * 0, which sets bit 1 of the mask. The object is then rebuilt from that mask and value. serialize
 * calls write$Self between beginStructure and endStructure.
 */
package com.valranor.android.shared.navigation.domain.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object ShopsDestinationSerializer : GeneratedSerializer<NavigatorDestination.ShopsDestination> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ShopsDestination",
            this, 1).apply {
        // The false flag means the descriptor does not treat clickAndCollectEnabled as optional.
        addElement("clickAndCollectEnabled", false)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BooleanSerializer)
    override fun deserialize(decoder: Decoder): NavigatorDestination.ShopsDestination {
        // bitMask0 marks which elements were present in the input
        var bitMask0 = 0
        // A primitive Boolean cannot be null, so it starts false. Only the mask tells a false that
        // was read (mask 1) from an absent element (mask 0).
        var clickAndCollectEnabled: Boolean = false
        val input = decoder.beginStructure(descriptor)
        var done = false
        while (!done) {
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> done = true
                0 -> {
                    clickAndCollectEnabled =
                            input.decodeBooleanElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return NavigatorDestination.ShopsDestination(bitMask0, clickAndCollectEnabled, null)
    }
    override fun serialize(encoder: Encoder, value: NavigatorDestination.ShopsDestination) {
        val output = encoder.beginStructure(descriptor)
        NavigatorDestination.ShopsDestination.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
