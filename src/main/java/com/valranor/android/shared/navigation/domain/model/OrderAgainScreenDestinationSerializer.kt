/*
 * Converts NavigatorDestination.OrderAgainScreenDestination, whose only element is a required
 * String orderId. Decoding reads elements until DECODE_DONE and rejects any index other than 0. It
 * then throws if orderId never appeared. Encoding goes through the class's write$Self.
 */
package com.valranor.android.shared.navigation.domain.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object OrderAgainScreenDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.OrderAgainScreenDestination> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.OrderAgainScreenDestination",
            this,
            1,
        ).apply {
            // Non-optional, so every input must carry orderId.
            addElement("orderId", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): NavigatorDestination.OrderAgainScreenDestination {
        var seen = 0
        // Stays null until index 0 is read; once it is, seen holds bit 1.
        var orderId: String? = null

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        orderId = decodeStringElement(descriptor, 0)
                        // With a single element, a plain assignment works in place of OR.
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The only element is required
        if ((seen and 1) != 1) {
            // Example: {} leaves seen at 0, so the exception names orderId and no destination is
            // built.
            throwMissingFieldException(seen, 1, descriptor)
        }

        // The check above ensures orderId was decoded before this assertion runs.
        return NavigatorDestination.OrderAgainScreenDestination(orderId = orderId!!)
    }

    override fun serialize(
        encoder: Encoder,
        value: NavigatorDestination.OrderAgainScreenDestination,
    ) {
        encoder.encodeStructure(descriptor) {
            // encodeStructure wraps write$Self, so the structure is begun and ended around its
            // output.
            NavigatorDestination.OrderAgainScreenDestination.`write$Self`(value, this, descriptor)
        }
    }
}
