/*
 * Converts CommentResponse to and from a six-element structure in which every element is optional
 * and nullable: five strings and a Long createdAt. deserialize starts all six at null, fills
 * whichever indices the decoder reports, and constructs the object from them. An empty structure
 * therefore yields a CommentResponse with every property null. serialize delegates to the model's
 * `write$Self` with this descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.CommentResponse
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
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object CommentResponseSerializer : GeneratedSerializer<CommentResponse> {
  /**
   * All six elements pass isOptional true, matching the nullable wrappers in childSerializers.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.subscription.data.model.CommentResponse", CommentResponseSerializer, 6).apply {
      addElement("commentId", true)
      addElement("addedBy", true)
      addElement("resourceId", true)
      addElement("resourceType", true)
      addElement("content", true)
      addElement("createdAt", true)
    }


  /**
   * createdAt is the only non-string element. It uses LongSerializer.nullable, unlike the required
   * non-null Longs in CancelResponseSerializer.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      LongSerializer.nullable)

  override fun deserialize(decoder: Decoder): CommentResponse = decoder.decodeStructure(descriptor) { 
    var commentId: String? = null
    var addedBy: String? = null
    var resourceId: String? = null
    var resourceType: String? = null
    var content: String? = null
    var createdAt: Long? = null
    
    // Each index assigns its own variable, so key order in the input does not matter, and a
    // repeated key leaves the last decoded value.
    while(true) {
      when(val index = decodeElementIndex(descriptor)) {
        0 -> commentId = decodeNullableSerializableElement(descriptor = descriptor, index = 0, deserializer = StringSerializer, previousValue = commentId)
        1 -> addedBy = decodeNullableSerializableElement(descriptor = descriptor, index = 1, deserializer = StringSerializer, previousValue = addedBy)
        2 -> resourceId = decodeNullableSerializableElement(descriptor = descriptor, index = 2, deserializer = StringSerializer, previousValue = resourceId)
        3 -> resourceType = decodeNullableSerializableElement(descriptor = descriptor, index = 3, deserializer = StringSerializer, previousValue = resourceType)
        4 -> content = decodeNullableSerializableElement(descriptor = descriptor, index = 4, deserializer = StringSerializer, previousValue = content)
        // Because createdAt is nullable here, an absent timestamp stays null instead of defaulting
        // to 0L.
        5 -> createdAt = decodeNullableSerializableElement(descriptor = descriptor, index = 5, deserializer = LongSerializer, previousValue = createdAt)
        
        // Indices other than 0 to 5 and DECODE_DONE throw UnknownFieldException with that index.
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(index)
      }
   }
    
    // Named arguments let the constructor order differ from the element order without effect.
    CommentResponse(
      addedBy = addedBy,
      commentId = commentId,
      content = content,
      createdAt = createdAt,
      resourceId = resourceId,
      resourceType = resourceType,)
  }
  override fun serialize(encoder: Encoder, value: CommentResponse): Unit = encoder.encodeStructure(descriptor) {  
    CommentResponse.`write$Self`(value, this, descriptor)
  }
}
