/*
 * Converts NavigatorDestination.ProductDetailsScreenDestination, which is made of a required
 * String sku and two optional Booleans. deserialize records each element it meets as a bit in seen
 * (1, 2 and 4) but only insists on sku. serialize defers to the class's write$Self.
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
object ProductDetailsScreenDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.ProductDetailsScreenDestination> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ProductDetailsScreenDestination",
            this,
            3,
        ).apply {
            addElement("sku", false)
            // Both flags are optional, unlike sku.
            addElement("showFooter", true)
            addElement("isProductAvailable", true)
        }

    /**
     * One serializer per descriptor index, in the order sku, showFooter, isProductAvailable.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
        )

    override fun deserialize(decoder: Decoder): NavigatorDestination.ProductDetailsScreenDestination {
        var seen = 0
        var sku: String? = null
        // These false values are what the constructor gets for any flag the input omits.
        var showFooter = false
        var isProductAvailable = false

        decoder.decodeStructure(descriptor) {
            while (true) {
                // Indices outside 0 to 2 raise UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        sku = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        showFooter = decodeBooleanElement(descriptor, 1)
                        // Bits 2 and 4 are recorded but never tested below.
                        seen = seen or 2
                    }
                    2 -> {
                        isProductAvailable = decodeBooleanElement(descriptor, 2)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Only the sku is required
        if ((seen and 1) != 1) {
            // Example: {"sku":"x","isProductAvailable":true} gives seen 5, and 5 and 1 is 1, so
            // decoding succeeds with showFooter false. Input lacking sku leaves bit 1 clear and
            // throws.
            throwMissingFieldException(seen, 1, descriptor)
        }

        // Both flags are passed explicitly, so omitted ones arrive as false rather than through
        // any constructor default.
        return NavigatorDestination.ProductDetailsScreenDestination(
            sku = sku!!,
            showFooter = showFooter,
            isProductAvailable = isProductAvailable,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: NavigatorDestination.ProductDetailsScreenDestination,
    ) {
        encoder.encodeStructure(descriptor) {
            NavigatorDestination.ProductDetailsScreenDestination.`write$Self`(
                value,
                this,
                descriptor,
            )
        }
    }
}
