/*
 * Converts NavigatorDestination.MenuProductListDestination to and from any kotlinx.serialization
 * format. The descriptor fixes element names and order, and childSerializers gives one serializer
 * per index in that same order. deserialize loops over the indices the decoder reports and sets a
 * bit in seen for each one found, then checks that both elements were present. serialize hands the
 * writing back to the class's own write$Self.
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
object MenuProductListDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.MenuProductListDestination> {
    /**
     * The serial name is the destination's fully qualified name. Both elements are registered as
     * non-optional, so both must appear in the input, categorySections included, even though its
     * value may be null.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.MenuProductListDestination",
            this,
            2,
        ).apply {
            addElement("category", false)
            addElement("categorySections", false)
        }

    /**
     * Entries must line up with descriptor indices. Index 1 reuses the list serializer held lazily
     * by the destination class and wraps it so it accepts null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            CategorySerializer,
            NavigatorDestination.MenuProductListDestination.`$childSerializers`[1].value.nullable,
        )

    override fun deserialize(decoder: Decoder): NavigatorDestination.MenuProductListDestination {
        // Bit 1 marks category and bit 2 marks categorySections.
        var seen = 0
        var category: Category? = null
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
                        // The unwrapped list serializer is passed here because this call decodes
                        // an explicit null itself.
                        categorySections = decodeNullableSerializableElement(
                            descriptor,
                            1,
                            NavigatorDestination.MenuProductListDestination.`$childSerializers`[1].value,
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
            // Example: input carrying only category leaves seen at 1. Since 1 and 3 is 1, the
            // exception reports categorySections as missing.
            throwMissingFieldException(seen, 3, descriptor)
        }

        // Reaching this point means bit 1 is set, so category was decoded and the assertion holds.
        return NavigatorDestination.MenuProductListDestination(
            category = category!!,
            categorySections = categorySections,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: NavigatorDestination.MenuProductListDestination,
    ) {
        encoder.encodeStructure(descriptor) {
            // encodeStructure opens and closes the structure around write$Self, which writes the
            // elements against this descriptor.
            NavigatorDestination.MenuProductListDestination.`write$Self`(value, this, descriptor)
        }
    }
}
