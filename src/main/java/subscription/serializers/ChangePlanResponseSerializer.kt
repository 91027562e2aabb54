/*
 * Converts ChangePlanResponse to and from a four-element structure with the same element names as
 * ChangePlanInformation. Here nextBillingDate travels as a plain Long instead of a LocalDate. All
 * elements are marked required. deserialize gathers them by index and builds the object, and
 * serialize delegates to the model's `write$Self`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanResponse
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object ChangePlanResponseSerializer : GeneratedSerializer<ChangePlanResponse> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanResponse", ChangePlanResponseSerializer, 4).apply {
      addElement("planId", false)
      addElement("planName", false)
      addElement("nextBillingDate", false)
      addElement("isUpgrade", false)
    }


  /**
   * Index 2 uses LongSerializer, matching decodeLongElement below, so the date element is a bare
   * number in this structure.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer,
      StringSerializer,
      LongSerializer,
      BooleanSerializer)

  /**
   * Required elements are not checked here. A missing planId or planName throws
   * UninitializedPropertyAccessException when the lateinit is read for the constructor. A missing
   * nextBillingDate or isUpgrade silently becomes 0L or false.
   */
  override fun deserialize(decoder: Decoder): ChangePlanResponse = decoder.decodeStructure(descriptor) { 
    lateinit var planId: String
    lateinit var planName: String
    var nextBillingDate: Long = 0L
    var isUpgrade: Boolean = false
    
    while(true) {
      when(val index = decodeElementIndex(descriptor)) {
        0 -> planId = decodeStringElement(descriptor, 0)
        1 -> planName = decodeStringElement(descriptor, 1)
        // The Long is passed to the constructor unchanged; this code applies no unit or date
        // conversion to it.
        2 -> nextBillingDate = decodeLongElement(descriptor, 2)
        3 -> isUpgrade = decodeBooleanElement(descriptor, 3)
        
        // Any index other than 0 to 3 or DECODE_DONE throws UnknownFieldException with that index.
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(index)
      }
   }
    
    ChangePlanResponse(
      planId = planId,
      planName = planName,
      nextBillingDate = nextBillingDate,
      isUpgrade = isUpgrade,)
  }
  override fun serialize(encoder: Encoder, value: ChangePlanResponse): Unit = encoder.encodeStructure(descriptor) {  
    ChangePlanResponse.`write$Self`(value, this, descriptor)
  }
}
