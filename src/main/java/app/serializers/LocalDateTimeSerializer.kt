/*
 * Serializes a LocalDateTime as a single string. It is written with toString and read back with
 * LocalDateTime.parse, so both sides use ISO-8601 local date-time text.
 */
package app.serializers

import java.time.LocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    /**
     * Text that is not an ISO-8601 local date-time makes parse throw DateTimeParseException.
     */
    override fun deserialize(decoder: Decoder): LocalDateTime = LocalDateTime.parse(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: LocalDateTime) = encoder.encodeString(value.toString())
    override val descriptor: SerialDescriptor get() = PrimitiveSerialDescriptor("LOCALDATETIME", PrimitiveKind.STRING)
}
