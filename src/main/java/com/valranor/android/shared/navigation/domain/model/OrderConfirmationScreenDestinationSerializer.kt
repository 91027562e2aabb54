/*
 * Converts NavigatorDestination.OrderConfirmationScreenDestination, which is made of two required
 * Strings and a required Boolean. deserialize reads elements in any order into locals and sets one
 * bit per element in seen (1, 2 and 4). It demands all three before building the destination.
 * serialize defers to the class's write$Self.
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
object OrderConfirmationScreenDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.OrderConfirmationScreenDestination> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.OrderConfirmationScreenDestination",
            this,
            3,
        ).apply {
            addElement("orderId", false)
            addElement("shopId", false)
            // All three elements are non-optional, the Boolean included, so none may be omitted.
            addElement("closeNavToHome", false)
        }

    /**
     * Order must match the descriptor: orderId, shopId, closeNavToHome.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            Boolean.serializer(),
        )

    override fun deserialize(decoder: Decoder): NavigatorDestination.OrderConfirmationScreenDestination {
        var seen = 0
        var orderId: String? = null
        var shopId: String? = null
        // Never reaches the constructor unset, because a missing closeNavToHome throws below.
        var closeNavToHome = false

        decoder.decodeStructure(descriptor) {
            while (true) {
                // Any index other than 0 to 2 ends decoding with UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {
                        break
                    }

                    0 -> {
                        orderId = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        shopId = decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        closeNavToHome = decodeBooleanElement(descriptor, 2)
                        // Bit 4 is the third element's flag, giving a full mask of 1 or 2 or 4 =
                        // 7.
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // All three elements are required
        if ((seen and 7) != 7) {
            // Example: if orderId and closeNavToHome are present but shopId is absent, seen is 5.
            // Since 5 and 7 is 5, shopId is reported missing.
            throwMissingFieldException(seen, 7, descriptor)
        }

        return NavigatorDestination.OrderConfirmationScreenDestination(
            orderId = orderId!!,
            shopId = shopId!!,
            closeNavToHome = closeNavToHome,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: NavigatorDestination.OrderConfirmationScreenDestination,
    ) {
        encoder.encodeStructure(descriptor) {
            NavigatorDestination.OrderConfirmationScreenDestination.`write$Self`(
                value,
                this,
                descriptor,
            )
        }
    }
}
