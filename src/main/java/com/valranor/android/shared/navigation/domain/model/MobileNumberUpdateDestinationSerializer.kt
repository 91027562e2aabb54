/*
 * Reads and writes NavigatorDestination.MobileNumberUpdateDestination, whose single element is a
 * required Boolean named mobileMismatch. deserialize loops until the decoder reports DECODE_DONE,
 * throws on any unknown index, and rejects input in which the element never appeared. serialize
 * delegates to the class's write$Self inside one structure.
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
object MobileNumberUpdateDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.MobileNumberUpdateDestination> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.MobileNumberUpdateDestination",
            this,
            1,
        ).apply {
            // Marked non-optional, so the element must be present in every input.
            addElement("mobileMismatch", false)
        }

    /**
     * One entry, matching the single descriptor index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer())

    override fun deserialize(decoder: Decoder): NavigatorDestination.MobileNumberUpdateDestination {
        var seen = 0
        // This false starting value never reaches the constructor, because a missing element
        // throws below.
        var mobileMismatch = false

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        mobileMismatch = decodeBooleanElement(descriptor, 0)
                        // A plain assignment is enough because there is only one bit to track.
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The only element is required
        if ((seen and 1) != 1) {
            // Example: an empty object leaves seen at 0, so this throws and names mobileMismatch.
            throwMissingFieldException(seen, 1, descriptor)
        }

        return NavigatorDestination.MobileNumberUpdateDestination(mobileMismatch = mobileMismatch)
    }

    override fun serialize(
        encoder: Encoder,
        value: NavigatorDestination.MobileNumberUpdateDestination,
    ) {
        encoder.encodeStructure(descriptor) {
            NavigatorDestination.MobileNumberUpdateDestination.`write$Self`(value, this, descriptor)
        }
    }
}
