/*
 * Converts DiscountDto to and from a five-element structure whose amount element is a nested
 * DiscountAmount handled by DiscountAmountSerializer. Every element is optional and nullable.
 * deserialize starts each at null, reads the indices the decoder reports, and constructs the
 * object from what arrived. serialize delegates to the model's `write$Self`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.DiscountAmount
import com.valranor.android.shared.api.domain.subscription.data.model.DiscountDto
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

public object DiscountDtoSerializer : GeneratedSerializer<DiscountDto> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.subscription.data.model.DiscountDto", DiscountDtoSerializer, 5).apply {
      addElement("description", true)
      addElement("amount", true)
      addElement("couponId", true)
      addElement("discountPercentage", true)
      addElement("discountType", true)
    }


  /**
   * Index 1 wraps DiscountAmountSerializer in nullable, so the amount element may be null as well
   * as absent. The other entries are nullable primitives in descriptor order.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer.nullable,
      DiscountAmountSerializer.nullable,
      StringSerializer.nullable,
      IntSerializer.nullable,
      StringSerializer.nullable)

  override fun deserialize(decoder: Decoder): DiscountDto = decoder.decodeStructure(descriptor) { 
    var description: String? = null
    var amount: DiscountAmount? = null
    var couponId: String? = null
    var discountPercentage: Int? = null
    var discountType: String? = null
    
    // For example, input with couponId and discountPercentage 10 yields indices 2 and 3 in the
    // order they appear. That leaves description, amount and discountType null.
    while(true) {
      when(val index = decodeElementIndex(descriptor)) {
        0 -> description = decodeNullableSerializableElement(descriptor = descriptor, index = 0, deserializer = StringSerializer, previousValue = description)
        // The nested amount is decoded as its own structure by DiscountAmountSerializer, with the
        // value already held passed as previousValue. The result replaces amount.
        1 -> amount = decodeNullableSerializableElement(descriptor = descriptor, index = 1, deserializer = DiscountAmountSerializer, previousValue = amount)
        2 -> couponId = decodeNullableSerializableElement(descriptor = descriptor, index = 2, deserializer = StringSerializer, previousValue = couponId)
        3 -> discountPercentage = decodeNullableSerializableElement(descriptor = descriptor, index = 3, deserializer = IntSerializer, previousValue = discountPercentage)
        4 -> discountType = decodeNullableSerializableElement(descriptor = descriptor, index = 4, deserializer = StringSerializer, previousValue = discountType)
        
        // Any index outside 0 to 4 other than DECODE_DONE throws UnknownFieldException with that
        // index.
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(index)
      }
   }
    
    // Named arguments make the constructor order independent of the element order.
    DiscountDto(
      amount = amount,
      couponId = couponId,
      description = description,
      discountPercentage = discountPercentage,
      discountType = discountType,)
  }
  override fun serialize(encoder: Encoder, value: DiscountDto): Unit = encoder.encodeStructure(descriptor) {  
    DiscountDto.`write$Self`(value, this, descriptor)
  }
}
