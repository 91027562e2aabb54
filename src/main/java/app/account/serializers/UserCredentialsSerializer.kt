/*
 * Converts UserCredentials to and from a structure of seven required elements: five strings, then
 * expires_in and logged_in as Longs. The descriptor's element order defines the indices, and
 * childSerializers mirrors that order with one serializer each. deserialize fills local variables
 * as the decoder reports indices, building a bit mask with one bit per index. It then hands the
 * mask and the values to the constructor. serialize opens the descriptor, calls the model's
 * write$Self$domain_prodRelease and closes the structure.
 */
package app.account.serializers

import com.valranor.android.shared.api.domain.account.data.model.UserCredentials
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

object UserCredentialsSerializer: GeneratedSerializer<UserCredentials> {
   override val descriptor: SerialDescriptor =
       PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.account.data.model.UserCredentials", this, 7).apply {
           // The serial names are snake_case keys and must match the encoded input exactly. The
           // Kotlin variables in deserialize use camelCase instead.
           addElement("access_token", false)
           addElement("refresh_token", false)
           addElement("id_token", false)
           addElement("scope", false)
           addElement("token_type", false)
           addElement("expires_in", false)
           addElement("logged_in", false)
       }

   override fun childSerializers(): Array<KSerializer<*>> {
       return arrayOf(
           StringSerializer,
           StringSerializer,
           StringSerializer,
           StringSerializer,
           StringSerializer,
           LongSerializer,
           LongSerializer
       )
   }

   override fun deserialize(decoder: Decoder): UserCredentials {
       val compositeDecoder = decoder.beginStructure(descriptor)
       // bit mask of the elements that were decoded
       var seen = 0
       var accessToken: String? = null
       var refreshToken: String? = null
       var idToken: String? = null
       var scope: String? = null
       var tokenType: String? = null
       var expiresIn = 0L
       // logged_in is read as a Long through decodeLongElement, which matches LongSerializer at
       // index 6. It defaults to 0 when absent.
       var loggedIn = 0L

       // The loop runs until the decoder returns DECODE_DONE. Indices may arrive in any order, and
       // a repeated one overwrites the earlier value.
       loop@ while (true) {
           when (val index =
               compositeDecoder.decodeElementIndex(descriptor)) {
               CompositeDecoder.DECODE_DONE -> break@loop
               0 -> {
                   accessToken = compositeDecoder.decodeStringElement(descriptor, index)
                   seen = seen or 1
               }
               1 -> {
                   refreshToken = compositeDecoder.decodeStringElement(descriptor, index)
                   seen = seen or 2
               }
               2 -> {
                   idToken = compositeDecoder.decodeStringElement(descriptor, index)
                   seen = seen or 4
               }
               3 -> {
                   scope = compositeDecoder.decodeStringElement(descriptor, index)
                   seen = seen or 8
               }
               4 -> {
                   tokenType = compositeDecoder.decodeStringElement(descriptor, index)
                   seen = seen or 0x10
               }
               5 -> {
                   expiresIn = compositeDecoder.decodeLongElement(descriptor, index)
                   seen = seen or 0x20
               }
               6 -> {
                   loggedIn = compositeDecoder.decodeLongElement(descriptor, index)
                   // Bit 6 (0x40) is the last element. All seven present gives seen 0x7F = 127,
                   // and missing refresh_token alone gives 0x7D = 125.
                   seen = seen or 0x40
               }
               else -> {
                   // Indices above 6 are not in the descriptor and end decoding with
                   // UnknownFieldException.
                   throw UnknownFieldException(index)
               }
           }
       }


       // Pairs with beginStructure above. It is reached only after DECODE_DONE, so a thrown
       // exception skips it.
       compositeDecoder.endStructure(descriptor)

       // Argument order follows the index order, so seen comes first and loggedIn last before the
       // trailing null.
       return UserCredentials(seen, accessToken, refreshToken, idToken, scope, tokenType, expiresIn, loggedIn, null)
   }

   override fun serialize(encoder: Encoder, value: UserCredentials) {
       val compositeEncoder = encoder.beginStructure(descriptor)
       UserCredentials.`write$Self$domain_prodRelease`(value, compositeEncoder, descriptor)
       compositeEncoder.endStructure(descriptor)
   }
}
