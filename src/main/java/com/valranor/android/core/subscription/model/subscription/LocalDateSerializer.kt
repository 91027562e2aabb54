/*
 * Lets models store LocalDate fields as a single string primitive. Fields opt in by naming this
 * object in @Serializable. Encoding writes the date's ISO text and decoding parses that same form
 * back.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import java.time.LocalDate
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Keep
object LocalDateSerializer : KSerializer<LocalDate> {
    /**
     * The descriptor is a string primitive under the name "java.time.LocalDate".
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("java.time.LocalDate", PrimitiveKind.STRING)

    /**
     * LocalDate.parse accepts only the ISO yyyy-MM-dd form, so other layouts or text with a time
     * part throw DateTimeParseException and fail the whole decode.
     */
    override fun deserialize(decoder: Decoder): LocalDate = LocalDate.parse(decoder.decodeString())
    /**
     * toString yields the ISO form that deserialize reads, so values round-trip unchanged.
     */
    override fun serialize(encoder: Encoder, value: LocalDate) = encoder.encodeString(value.toString())
}
