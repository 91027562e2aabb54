/*
 * Converts Image values to and from a three-element structure of url, width and height. The
 * structure is used on its own and as the nullable icon element of other serializers in this
 * package. Deserialize loops over element indices in input order, stores each into its own local
 * and sets one bit per element seen, then builds the Image with that mask. Serialize delegates the
 * element writes to Image's own write method between beginStructure and endStructure.
 */
package app.zallarex.serializers

import com.valranor.android.shared.zallarex.domain.model.Image
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object ImageSerializer : GeneratedSerializer<Image> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.valranor.android.shared.zallarex.domain.model.Image"
      ) {
        this.element(
            "url",
            String.serializer().descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "width",
            Int.serializer().descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "height",
            Int.serializer().descriptor,
            listOf<Annotation>(),
            false
          )
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Int.serializer(),
        Int.serializer()
      )

  override fun deserialize(decoder: Decoder): Image {
    val descriptor0: SerialDescriptor = descriptor
    val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor0)
    var url: String? = null
    // Width and height start at 0 and url at null, so an element missing from the input reaches
    // the constructor with that value and with its bit unset in bitField0.
    var width: Int = 0
    var height: Int = 0
    var decodeDoneFlag0: Boolean = false
    // Indices 0, 1 and 2 set 0x1, 0x2 and 0x4, so input with url and width but no height gives
    // 0x3.
    var bitField0: Int = 0
    var tmp5_loop: Boolean = true
    // Any index past 2 throws UnknownFieldException, so input carrying an element this descriptor
    // does not list fails the whole decode.
    while (tmp5_loop) {
      when (val index = compositeDecoder.decodeElementIndex(descriptor0)) {
        -1 -> tmp5_loop = decodeDoneFlag0
        0 -> {
          url = compositeDecoder.decodeStringElement(descriptor0, 0)
          bitField0 = bitField0.or(0x1)
        }
        1 -> {
          width = compositeDecoder.decodeIntElement(descriptor0, 1)
          bitField0 = bitField0.or(0x2)
        }
        2 -> {
          height = compositeDecoder.decodeIntElement(descriptor0, 2)
          bitField0 = bitField0.or(0x4)
        }
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(descriptor0)
    return Image(
          bitField0 = bitField0,
          url = url,
          width = width,
          height = height,
          serializationConstructorMarker = null
        )
  }

  override fun serialize(encoder: Encoder, `value`: Image) {
    val descriptor0: SerialDescriptor = descriptor
    val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor0)
    Image.`write$Self`(value, compositeEncoder, descriptor0)
    compositeEncoder.endStructure(descriptor0)
  }
}
