/*
 * Converts MoreInformationLink values to and from a five-element structure of id, reference, an
 * optional icon image, label and link. It follows the same element layout as
 * IconFeatureItemSerializer, with label and link in the last two positions. Deserialize reads
 * elements by index in any order, keeps each in a nullable local and ORs one bit per element into
 * bitField0 before calling the constructor with the values and the mask. Serialize opens one
 * structure, lets MoreInformationLink's write method emit the elements and then closes it, so
 * endStructure must follow the writes.
 */
package app.zallarex.serializers

import com.valranor.android.shared.zallarex.domain.model.Image
import com.valranor.android.shared.zallarex.domain.model.MoreInformationLink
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
object MoreInformationLinkSerializer : GeneratedSerializer<MoreInformationLink> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.valranor.android.shared.zallarex.domain.model.MoreInformationLink"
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
        this.element(
            "icon",
            ImageSerializer.nullable.descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "label",
            String.serializer().descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "link",
            String.serializer().descriptor,
            listOf<Annotation>(),
            false
          )
      }

  /**
   * Array positions must match the descriptor's element indices: position 2 is the nullable
   * ImageSerializer and the rest are string serializers.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        ImageSerializer.nullable,
        String.serializer(),
        String.serializer()
      )

  override fun deserialize(decoder: Decoder): MoreInformationLink {
    val descriptor0: SerialDescriptor = descriptor
    val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor0)
    var id: String? = null
    var reference: String? = null
    var icon: Image? = null
    var label: String? = null
    var link: String? = null
    var decodeDoneFlag0: Boolean = false
    var bitField0: Int = 0
    // The loop runs until decodeElementIndex returns -1; because decodeDoneFlag0 is never set to
    // true, that assignment always stops the loop.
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
          // The icon is decoded through ImageSerializer, and a null in the input leaves icon null
          // while still setting bit 0x4.
          icon = compositeDecoder.decodeNullableSerializableElement(descriptor0, 2, ImageSerializer, icon)
          bitField0 = bitField0.or(0x4)
        }
        3 -> {
          label = compositeDecoder.decodeStringElement(descriptor0, 3)
          bitField0 = bitField0.or(0x8)
        }
        4 -> {
          // Index 4 sets 0x10, so input with all five elements gives 0x1F, and input missing only
          // link gives 0x0F.
          link = compositeDecoder.decodeStringElement(descriptor0, 4)
          bitField0 = bitField0.or(0x10)
        }
        else -> throw UnknownFieldException(index)
      }
    }
    // endStructure is reached only after the decoder reports -1, and it closes the structure
    // opened by beginStructure.
    compositeDecoder.endStructure(descriptor0)
    return MoreInformationLink(
          bitField0 = bitField0,
          id = id,
          reference = reference,
          icon = icon,
          label = label,
          link = link,
          serializationConstructorMarker = null
        )
  }

  override fun serialize(encoder: Encoder, `value`: MoreInformationLink) {
    val descriptor0: SerialDescriptor = descriptor
    val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor0)
    MoreInformationLink.`write$Self`(value, compositeEncoder, descriptor0)
    compositeEncoder.endStructure(descriptor0)
  }
}
