/*
 * Converts IconFeatureItem values to and from any kotlinx.serialization format as a structure of
 * five elements: id, reference, an optional icon image, title and content. The descriptor,
 * childSerializers and the index branches in deserialize list the elements in the same order, so
 * each position means the same field everywhere, and reordering one without the others mismatches
 * fields. Decoding reads elements by index in whatever order the input gives them and records each
 * one seen in a bit mask. Encoding hands the whole value to IconFeatureItem's own write method
 * inside one structure.
 */
package app.zallarex.serializers

import com.valranor.android.shared.zallarex.domain.model.IconFeatureItem
import com.valranor.android.shared.zallarex.domain.model.Image
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object IconFeatureItemSerializer : GeneratedSerializer<IconFeatureItem> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.valranor.android.shared.zallarex.domain.model.IconFeatureItem"
      ) {
        this.element(
            "id",
            String.serializer().descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "reference",
            String.serializer().descriptor,
            listOf<Annotation>(),
            false
          )
        // The icon element uses the nullable wrapper of ImageSerializer, so an explicit null is
        // accepted for it, while the other four elements are plain strings.
        this.element(
            "icon",
            ImageSerializer.nullable.descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "title",
            String.serializer().descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "content",
            String.serializer().descriptor,
            listOf<Annotation>(),
            false
          )
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        ImageSerializer.nullable,
        String.serializer(),
        String.serializer()
      )

  override fun deserialize(decoder: Decoder): IconFeatureItem {
    val descriptor0: SerialDescriptor = descriptor
    val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor0)
    var id: String? = null
    var reference: String? = null
    var icon: Image? = null
    var title: String? = null
    var content: String? = null
    // decodeDoneFlag0 stays false, so when the decoder reports -1 (no more elements) the loop flag
    // becomes false and the loop ends.
    var decodeDoneFlag0: Boolean = false
    // Bit n is set when element n is read. For example, input holding only id and title gives 0x1
    // | 0x8 = 0x9. The mask is passed to the constructor together with the values.
    var bitField0: Int = 0
    var tmp7_loop: Boolean = true
    while (tmp7_loop) {
      when (val index = compositeDecoder.decodeElementIndex(descriptor0)) {
        -1 -> tmp7_loop = decodeDoneFlag0
        0 -> {
          id = compositeDecoder.decodeStringElement(descriptor0, 0)
          bitField0 = bitField0.or(0x1)
        }
        1 -> {
          reference = compositeDecoder.decodeStringElement(descriptor0, 1)
          bitField0 = bitField0.or(0x2)
        }
        2 -> {
          // The current icon is passed as the previous value, so a repeated icon element is
          // decoded over the earlier one; the string elements simply overwrite.
          icon = compositeDecoder.decodeNullableSerializableElement(descriptor0, 2, ImageSerializer, icon)
          bitField0 = bitField0.or(0x4)
        }
        3 -> {
          title = compositeDecoder.decodeStringElement(descriptor0, 3)
          bitField0 = bitField0.or(0x8)
        }
        4 -> {
          content = compositeDecoder.decodeStringElement(descriptor0, 4)
          bitField0 = bitField0.or(0x10)
        }
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(descriptor0)
    return IconFeatureItem(
          bitField0 = bitField0,
          id = id,
          reference = reference,
          icon = icon,
          title = title,
          content = content,
          serializationConstructorMarker = null
        )
  }

  override fun serialize(encoder: Encoder, `value`: IconFeatureItem) {
    val descriptor0: SerialDescriptor = descriptor
    val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor0)
    IconFeatureItem.`write$Self`(value, compositeEncoder, descriptor0)
    compositeEncoder.endStructure(descriptor0)
  }
}
