/*
 * Converts NavigatorDestination.NativeHomeCardDetailsDestination, which has a String pageId and a
 * nullable String title. Decoding collects both elements in any order into locals and ORs one bit
 * per element into seen. It rejects input that lacks either element. Encoding defers to the
 * class's write$Self.
 */
package com.valranor.android.shared.navigation.domain.model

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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object NativeHomeCardDetailsDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.NativeHomeCardDetailsDestination> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.NativeHomeCardDetailsDestination",
            this,
            2,
        ).apply {
            addElement("pageId", false)
            // Required like pageId, so title must be present even when its value is null.
            addElement("title", false)
        }

    /**
     * Order follows the descriptor: index 0 is a non-null String, and index 1 is a String that
     * accepts null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer().nullable,
        )

    override fun deserialize(decoder: Decoder): NavigatorDestination.NativeHomeCardDetailsDestination {
        var seen = 0
        // Bit 1 marks pageId and bit 2 marks title.
        var pageId: String? = null
        var title: String? = null

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break

                    0 -> {
                        pageId = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // Takes the non-null String serializer because this call decodes an
                        // explicit null itself.
                        title = decodeNullableSerializableElement(descriptor, 1, String.serializer(), title)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Both elements are required
        if ((seen and 3) != 3) {
            // Example: {"pageId":"a"} gives seen 1, and 1 and 3 is 1, so title is reported
            // missing. With "title":null added, seen is 3 and title stays null.
            throwMissingFieldException(seen, 3, descriptor)
        }

        return NavigatorDestination.NativeHomeCardDetailsDestination(
            pageId = pageId!!,
            title = title,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: NavigatorDestination.NativeHomeCardDetailsDestination,
    ) {
        encoder.encodeStructure(descriptor) {
            NavigatorDestination.NativeHomeCardDetailsDestination.`write$Self`(
                value,
                this,
                descriptor,
            )
        }
    }
}
