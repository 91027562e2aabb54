/*
 * Converts NavigatorDestination.ProductListDestination, which has a required Category decoded with
 * CategorySerializer and a required, nullable list of CategorySection. Decoding fills locals in
 * whatever order the decoder reports the elements and tracks them with bits 1 and 2 in seen. It
 * rejects input missing either element. Encoding runs the class's write$Self inside one structure.
 */
package com.valranor.android.shared.navigation.domain.model

import app.categories.serialization.CategorySerializer
import com.valranor.android.shared.api.domain.categories.data.model.Category
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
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
object ProductListDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.ProductListDestination> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ProductListDestination",
            this,
            2,
        ).apply {
            addElement("category", false)
            // Non-optional despite being nullable: the key must appear, though its value may be
            // null.
            addElement("categorySections", false)
        }

    /**
     * Index 1 takes the list serializer stored lazily on the destination class, wrapped so it
     * accepts null. The order must match the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            CategorySerializer,
            NavigatorDestination.ProductListDestination.`$childSerializers`[1].value.nullable,
        )

    override fun deserialize(decoder: Decoder): NavigatorDestination.ProductListDestination {
        var seen = 0
        var category: Category? = null
        // Null is also a valid decoded value here, so presence is tracked through seen, not
        // through this variable.
        var categorySections: List<CategorySection>? = null

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break

                    0 -> {
                        category = decodeSerializableElement(
                            descriptor,
                            0,
                            CategorySerializer,
                            category,
                        )
                        seen = seen or 1
                    }

                    1 -> {
                        // Handed the unwrapped list serializer, because this call decodes an
                        // explicit null itself. The current value goes in as the previous value.
                        categorySections = decodeNullableSerializableElement(
                            descriptor,
                            1,
                            NavigatorDestination.ProductListDestination.`$childSerializers`[1].value,
                            categorySections,
                        )
                        seen = seen or 2
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Both elements are required
        if ((seen and 3) != 3) {
            // Example: input with only "categorySections":null gives seen 2, and 2 and 3 is 2, so
            // category is reported missing.
            throwMissingFieldException(seen, 3, descriptor)
        }

        return NavigatorDestination.ProductListDestination(
            category = category!!,
            categorySections = categorySections,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: NavigatorDestination.ProductListDestination,
    ) {
        encoder.encodeStructure(descriptor) {
            NavigatorDestination.ProductListDestination.`write$Self`(value, this, descriptor)
        }
    }
}
