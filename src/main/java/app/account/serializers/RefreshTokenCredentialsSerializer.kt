/*
 * Converts RefreshTokenCredentials to and from a structure of five required elements: four strings
 * followed by a Long for expires_in. The descriptor fixes the names and indices, and
 * childSerializers lists one serializer per index in the same order. deserialize loops over the
 * indices the decoder reports, stores each value and sets one mask bit per index. It then passes
 * the mask and the values to the model's constructor. serialize wraps the model's
 * write$Self$domain_prodRelease call in beginStructure and endStructure on the same descriptor.
 */
package app.account.serializers

import com.valranor.android.shared.api.domain.account.data.model.RefreshTokenCredentials
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object RefreshTokenCredentialsSerializer: GeneratedSerializer<RefreshTokenCredentials> {
   /**
    * A format such as Json matches input keys against these serial names. The snake_case spelling
    * here, not the Kotlin variable names, must match the input.
    */
   override val descriptor: SerialDescriptor =
       PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.account.data.model.RefreshTokenCredentials", this, 5).apply {
           addElement("access_token", false)
           addElement("id_token", false)
           addElement("scope", false)
           addElement("token_type", false)
           addElement("expires_in", false)
       }

   override fun childSerializers(): Array<KSerializer<*>> {
       return arrayOf(
           StringSerializer,
           StringSerializer,
           StringSerializer,
           StringSerializer,
           LongSerializer
       )
   }

   override fun deserialize(decoder: Decoder): RefreshTokenCredentials {
       val compositeDecoder = decoder.beginStructure(descriptor)
       // bit mask of the elements that were decoded
       var seen = 0
       // The strings stay null and expiresIn stays 0 for any element the input lacks.
       var accessToken: String? = null
       var idToken: String? = null
       var scope: String? = null
       var tokenType: String? = null
       var expiresIn = 0L

       // Indices arrive in input order, not necessarily 0 to 4. Each branch only assigns its
       // variable and sets its bit, so order does not change the result.
       loop@ while (true) {
           when (val index =
               compositeDecoder.decodeElementIndex(descriptor)) {
               CompositeDecoder.DECODE_DONE -> break@loop
               0 -> {
                   accessToken = compositeDecoder.decodeStringElement(descriptor, index)
                   seen = seen or 1
               }
               1 -> {
                   idToken = compositeDecoder.decodeStringElement(descriptor, index)
                   seen = seen or 2
               }
               2 -> {
                   scope = compositeDecoder.decodeStringElement(descriptor, index)
                   seen = seen or 4
               }
               3 -> {
                   tokenType = compositeDecoder.decodeStringElement(descriptor, index)
                   seen = seen or 8
               }
               4 -> {
                   expiresIn = compositeDecoder.decodeLongElement(descriptor, index)
                   // 0x10 is bit 4, the fifth element. Reading all five elements leaves seen at
                   // 0x1F = 31.
                   seen = seen or 0x10
               }
               else -> {
                   // Any index that is neither DECODE_DONE nor 0 to 4 stops decoding with
                   // UnknownFieldException.
                   throw UnknownFieldException(index)
               }
           }
       }


       // Closes the structure begun above, and must come after the loop so every element has been
       // consumed.
       compositeDecoder.endStructure(descriptor)

       // If id_token is absent, seen is 31 - 2 = 29 and idToken is still null when passed.
       return RefreshTokenCredentials(seen, accessToken, idToken, scope, tokenType, expiresIn, null)
   }

   override fun serialize(encoder: Encoder, value: RefreshTokenCredentials) {
       val compositeEncoder = encoder.beginStructure(descriptor)
       RefreshTokenCredentials.`write$Self$domain_prodRelease`(value, compositeEncoder, descriptor)
       compositeEncoder.endStructure(descriptor)
   }
}
