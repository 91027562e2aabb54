/*
 * Converts ChangePlanRequest, whose only element is a required planId string, to and from a
 * one-element structure. deserialize reads that element by index, and serialize delegates to the
 * model's `write$Self` with the same descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object ChangePlanRequestSerializer : GeneratedSerializer<ChangePlanRequest> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanRequest", ChangePlanRequestSerializer, 1).apply {
      addElement("planId", false)
    }


  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer)

  /**
   * If the input ends without planId, the loop exits normally and reading the lateinit for the
   * constructor throws UninitializedPropertyAccessException. A repeated planId keeps the last one
   * read.
   */
  override fun deserialize(decoder: Decoder): ChangePlanRequest = decoder.decodeStructure(descriptor) { 
    lateinit var planId: String
    
    while(true) {
      when(val index = decodeElementIndex(descriptor)) {
        0 -> planId = decodeStringElement(descriptor, 0)
        
        // Only index 0 is expected. Any other index except DECODE_DONE throws
        // UnknownFieldException carrying that index, so adding an element means extending the
        // descriptor count, childSerializers and this when together.
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(index)
      }
   }
    
    ChangePlanRequest(
      planId = planId,)
  }
  override fun serialize(encoder: Encoder, value: ChangePlanRequest): Unit = encoder.encodeStructure(descriptor) {  
    ChangePlanRequest.`write$Self`(value, this, descriptor)
  }
}
