/*
 * Converts DiscountAmount to and from a three-element structure: an Int centAmount, a currencyCode
 * string and a localisedPrice string, all optional and nullable. Decoding fills whatever elements
 * arrive and leaves the rest null, and encoding is delegated to the model's `write$Self`.
 * DiscountDtoSerializer uses this object, wrapped as nullable, for its amount element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.DiscountAmount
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object DiscountAmountSerializer : GeneratedSerializer<DiscountAmount> {
  /**
   * The element count 3 must match the three addElement calls and the three entries in
   * childSerializers.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.subscription.data.model.DiscountAmount", DiscountAmountSerializer, 3).apply {
      addElement("centAmount", true)
      addElement("currencyCode", true)
      addElement("localisedPrice", true)
    }


  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      IntSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable)

  /**
   * No element is required. For example, input containing only centAmount 1999 gives centAmount
   * 1999 with null currencyCode and localisedPrice. This code does not derive one field from
   * another.
   */
  override fun deserialize(decoder: Decoder): DiscountAmount = decoder.decodeStructure(descriptor) { 
    var centAmount: Int? = null
    var currencyCode: String? = null
    var localisedPrice: String? = null
    
    while(true) {
      when(val index = decodeElementIndex(descriptor)) {
        0 -> centAmount = decodeNullableSerializableElement(descriptor = descriptor, index = 0, deserializer = IntSerializer, previousValue = centAmount)
        1 -> currencyCode = decodeNullableSerializableElement(descriptor = descriptor, index = 1, deserializer = StringSerializer, previousValue = currencyCode)
        2 -> localisedPrice = decodeNullableSerializableElement(descriptor = descriptor, index = 2, deserializer = StringSerializer, previousValue = localisedPrice)
        
        // DECODE_DONE ends the loop, and an index outside 0 to 2 throws UnknownFieldException.
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(index)
      }
   }
    
    DiscountAmount(
      centAmount = centAmount,
      currencyCode = currencyCode,
      localisedPrice = localisedPrice,)
  }
  override fun serialize(encoder: Encoder, value: DiscountAmount): Unit = encoder.encodeStructure(descriptor) {  
    DiscountAmount.`write$Self`(value, this, descriptor)
  }
}
