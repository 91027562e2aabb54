/*
 * Converts MarketPreferences to and from a structure of two booleans: hasEmailOptin at index 0 and
 * hasSMSOptin at index 1. The descriptor fixes those names and indices, and childSerializers gives
 * one Boolean serializer per index. deserialize reads elements in whatever index order the decoder
 * reports and records each one in a bit mask. serialize opens the same descriptor and calls the
 * model's write$Self$domain_prodRelease between beginStructure and endStructure.
 */
package app.account.serializers

import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import app.serial.UnknownFieldException

object MarketPreferencesSerializer : GeneratedSerializer<MarketPreferences> {
   override val descriptor: SerialDescriptor =
       PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.account.data.model.MarketPreferences", this, 2).apply {
           // The false argument marks the element as not optional in the descriptor. The order of
           // the addElement calls sets the index that decodeElementIndex returns.
           addElement("hasEmailOptin", false)
           addElement("hasSMSOptin", false)
       }

   override fun childSerializers(): Array<KSerializer<*>> {
       return arrayOf(
           BooleanSerializer,
           BooleanSerializer,
       )
   }

   override fun deserialize(decoder: Decoder): MarketPreferences {
       val compositeDecoder = decoder.beginStructure(descriptor)
       // bit mask of the elements that were decoded
       var seen = 0
       // Both defaults stay false if their element never arrives. Only the seen mask tells an
       // absent element apart from a decoded false.
       var hasEmailOptin = false
       var hasSMSOptin = false

       // Elements are handled in the order the input holds them. A repeated key overwrites the
       // variable and sets the same bit again.
       loop@ while (true) {
           when (val index =
               compositeDecoder.decodeElementIndex(descriptor)) {
               CompositeDecoder.DECODE_DONE -> break@loop
               0 -> {
                   hasEmailOptin = compositeDecoder.decodeBooleanElement(descriptor, index)
                   seen = seen or 1
               }
               1 -> {
                   hasSMSOptin = compositeDecoder.decodeBooleanElement(descriptor, index)
                   seen = seen or 2
               }
               else -> {
                   throw UnknownFieldException(index)
               }
           }
       }


       // Closes the structure opened by beginStructure, so the format can finish reading this
       // object.
       compositeDecoder.endStructure(descriptor)

       // With both elements present, seen is 1 or 2 = 3. With only hasSMSOptin it is 2, and
       // hasEmailOptin keeps its false default.
       return MarketPreferences(seen, hasEmailOptin, hasSMSOptin, null)
   }

   override fun serialize(encoder: Encoder, value: MarketPreferences) {
       val compositeEncoder = encoder.beginStructure(descriptor)
       MarketPreferences.`write$Self$domain_prodRelease`(value, compositeEncoder, descriptor)
       compositeEncoder.endStructure(descriptor)
   }
}
