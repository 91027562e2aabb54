/*
 * Converts ViewedSurveys to and from a structure with a single element, "items", which holds a
 * list. Deserialization loops over the element indexes until the decoder signals it is done and
 * builds the model from a seen-bitmask and the list. Serialization wraps the model's own
 * write$Self between beginStructure and endStructure. The list serializer comes from
 * ViewedSurveys' shared `$childSerializers` array.
 */
package app.survey

import com.valranor.android.shared.survey.data.model.ViewedSurveys
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object ViewedSurveysSerializer : GeneratedSerializer<ViewedSurveys> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.survey.data.model.ViewedSurveys", this, 1).apply {
        // The false flag records "items" as a required, non-optional element.
        addElement("items", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(ViewedSurveys.`$childSerializers`[0].value)
    }

    override fun deserialize(decoder: Decoder): ViewedSurveys {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = ViewedSurveys.`$childSerializers`
        var seen = 0
        var codingKey0: List<*>? = null
        var decodeDone = false
        while (!decodeDone) {
            val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (elementIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    decodeDone = true
                }

                0 -> {
                    // The earlier value is handed back in as the old value; seen = 1 sets bit 0.
                    codingKey0 = compositeDecoder.decodeSerializableElement(descriptor, 0, childSerializers[0].value as KSerializer<List<*>?>, codingKey0)
                    seen = 1
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // With no "items" key in the input, seen stays 0 and the list stays null.
        return ViewedSurveys(seen, codingKey0, null)
    }

    override fun serialize(encoder: Encoder, value: ViewedSurveys) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        ViewedSurveys.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
