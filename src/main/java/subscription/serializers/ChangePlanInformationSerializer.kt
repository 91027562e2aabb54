/*
 * Converts ChangePlanInformation to and from a four-element structure: two strings, a LocalDate
 * read through LocalDateSerializer, and a boolean. All four elements are marked required in the
 * descriptor. deserialize collects them by index before calling the constructor, while serialize
 * hands the work to the model's `write$Self`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanInformation
import com.valranor.android.shared.api.domain.subscription.domain.model.LocalDateSerializer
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import java.time.LocalDate

public object ChangePlanInformationSerializer : GeneratedSerializer<ChangePlanInformation> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanInformation", ChangePlanInformationSerializer, 4).apply {
      addElement("planId", false)
      addElement("planName", false)
      addElement("nextBillingDate", false)
      addElement("isUpgrade", false)
    }


  /**
   * Index 2 uses LocalDateSerializer without a nullable wrapper, matching the non-null
   * decodeSerializableElement call below.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer,
      StringSerializer,
      LocalDateSerializer,
      BooleanSerializer)

  /**
   * Missing input fails at construction rather than in the loop. An absent planId or planName
   * makes the lateinit read throw UninitializedPropertyAccessException, and an absent
   * nextBillingDate makes the !! throw NullPointerException. An absent isUpgrade is not detected
   * and becomes false.
   */
  override fun deserialize(decoder: Decoder): ChangePlanInformation = decoder.decodeStructure(descriptor) { 
    lateinit var planId: String
    lateinit var planName: String
    var nextBillingDate: LocalDate? = null
    var isUpgrade: Boolean = false
    
    while(true) {
      when(val index = decodeElementIndex(descriptor)) {
        0 -> planId = decodeStringElement(descriptor, 0)
        1 -> planName = decodeStringElement(descriptor, 1)
        // nextBillingDate is held as nullable only to mark that it has not been read yet;
        // decodeSerializableElement itself returns a non-null LocalDate.
        2 -> nextBillingDate = decodeSerializableElement(descriptor = descriptor, index = 2, deserializer = LocalDateSerializer, previousValue = 
                    nextBillingDate)
        3 -> isUpgrade = decodeBooleanElement(descriptor, 3)
        
        // Any index other than 0 to 3 or DECODE_DONE throws UnknownFieldException with that index.
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(index)
      }
   }
    
    ChangePlanInformation(
      planId = planId,
      planName = planName,
      nextBillingDate = nextBillingDate!!,
      isUpgrade = isUpgrade,)
  }
  override fun serialize(encoder: Encoder, value: ChangePlanInformation): Unit = encoder.encodeStructure(descriptor) {  
    ChangePlanInformation.`write$Self`(value, this, descriptor)
  }
}
