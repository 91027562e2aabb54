/*
 * Serializes LoyaltyStars with kotlinx.serialization as a structure of two Int elements,
 * totalStars at index 0 and requiredStars at index 1. serialize opens a structure and hands the
 * writing to the class's own write method. deserialize reads elements by index until the decoder
 * reports the end, and records each one it sees in a bit mask that goes to the constructor along
 * with the values.
 */
package app.serial

import com.valranor.android.features.home.domain.model.LoyaltyStars
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object LoyaltyStarsSerializer : GeneratedSerializer<LoyaltyStars> {
    /**
     * The order of the elements fixes the indices that deserialize checks and that
     * childSerializers must follow.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.valranor.android.features.home.domain.model.LoyaltyStars") {
            element<Int>("totalStars")
            element<Int>("requiredStars")
        }

    override fun serialize(encoder: Encoder, value: LoyaltyStars) {
        val structureEncoder = encoder.beginStructure(descriptor)
        LoyaltyStars.`write$Self$domain_prodRelease`(value, structureEncoder, descriptor)
        structureEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LoyaltyStars {
        val beginStructure = decoder.beginStructure(descriptor)
        var readNext = true
        // Bit mask of the elements that were present in the input
        var seenMask = 0
        // Fields absent from the input keep 0.
        var totalStars = 0
        var requiredStars = 0
        while (readNext) {
            // An index of -1 means the decoder has no more elements.
            val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        // Any index other than 0 or 1 is rejected.
                        throw UnknownFieldException(decodeElementIndex)
                    }
                    requiredStars = beginStructure.decodeIntElement(descriptor, 1)
                    // If both fields appear, the mask ends as 1 or 2, which is 3.
                    seenMask = seenMask or 2
                } else {
                    totalStars = beginStructure.decodeIntElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
            } else {
                readNext = false
            }
        }
        beginStructure.endStructure(descriptor)
        // The mask comes first, so an input holding only totalStars passes 1.
        return LoyaltyStars(seenMask, totalStars, requiredStars, null)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order matches the descriptor: totalStars, then requiredStars.
        return arrayOf(Int.serializer(), Int.serializer())
    }
}
