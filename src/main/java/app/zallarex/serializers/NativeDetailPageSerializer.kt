/*
 * Converts NativeDetailPage values to and from an eleven-element structure. The elements are
 * optional reference, analyticsKey and title strings, a required pageId, a market, a list of
 * sections, four visibility booleans and an optional page call to action. The market and sections
 * elements take their serializers from NativeDetailPage's own `$childSerializers` array at
 * positions 4 and 5. The descriptor, childSerializers and deserialize all read those same entries,
 * so the three views of the layout stay in step. Deserialize walks the element indices the input
 * supplies, fills typed locals and a bit mask, then passes both to the constructor; serialize
 * wraps NativeDetailPage's write method in one structure.
 */
package app.zallarex.serializers

import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import com.valranor.android.shared.zallarex.domain.model.PageCta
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
object NativeDetailPageSerializer : GeneratedSerializer<NativeDetailPage> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.valranor.android.shared.zallarex.domain.model.NativeDetailPage"
      ) {
        // reference, analyticsKey and title use nullable string descriptors. pageId at index 1 is
        // a plain string and is read with decodeStringElement rather than as a nullable element.
        this.element(
            "reference",
            String.serializer().nullable.descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "pageId",
            String.serializer().descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "analyticsKey",
            String.serializer().nullable.descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "title",
            String.serializer().nullable.descriptor,
            listOf<Annotation>(),
            false
          )
        // `.value` unwraps entry 4 of NativeDetailPage's `$childSerializers` array. The same entry
        // is used in childSerializers and in the decode branch for index 4, so all three agree on
        // the market format.
        this.element(
            "market",
            NativeDetailPage.`$childSerializers`[4].value.descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "sections",
            NativeDetailPage.`$childSerializers`[5].value.descriptor,
            listOf<Annotation>(),
            false
          )
        // The four show flags default to false in deserialize, so a flag absent from the input
        // arrives at the constructor as false with its bit clear.
        this.element(
            "showToCsActive",
            Boolean.serializer().descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "showToCsPaused",
            Boolean.serializer().descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "showToCsCancelled",
            Boolean.serializer().descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "showToNonCs",
            Boolean.serializer().descriptor,
            listOf<Annotation>(),
            false
          )
        this.element(
            "pageCta",
            PageCtaSerializer.nullable.descriptor,
            listOf<Annotation>(),
            false
          )
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        NativeDetailPage.`$childSerializers`[4].value,
        NativeDetailPage.`$childSerializers`[5].value,
        Boolean.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        PageCtaSerializer.nullable
      )

  override fun deserialize(decoder: Decoder): NativeDetailPage {
    val descriptor0: SerialDescriptor = descriptor
    val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor0)
    var reference: String? = null
    var pageId: String? = null
    var analyticsKey: String? = null
    var title: String? = null
    var market: Market? = null
    var sections: List<Any>? = null
    var showToCsActive: Boolean = false
    var showToCsPaused: Boolean = false
    var showToCsCancelled: Boolean = false
    var showToNonCs: Boolean = false
    var pageCta: PageCta? = null
    var decodeDoneFlag0: Boolean = false
    // Eleven elements need bits 0x1 through 0x400. For example, input carrying only pageId, market
    // and sections yields 0x2 | 0x10 | 0x20 = 0x32.
    var bitField0: Int = 0
    var tmp13_loop: Boolean = true
    while (tmp13_loop) {
      when (val index = compositeDecoder.decodeElementIndex(descriptor0)) {
        -1 -> tmp13_loop = decodeDoneFlag0
        0 -> {
          // Nullable strings go through decodeNullableSerializableElement with the current value
          // as the previous one, so a null in the input leaves the field null but still marks its
          // bit.
          reference = compositeDecoder.decodeNullableSerializableElement(descriptor0,
                0, String.serializer(), reference)
          bitField0 = bitField0.or(0x1)
        }
        1 -> {
          pageId = compositeDecoder.decodeStringElement(descriptor0, 1)
          bitField0 = bitField0.or(0x2)
        }
        2 -> {
          analyticsKey = compositeDecoder.decodeNullableSerializableElement(descriptor0, 2,
                String.serializer(), analyticsKey)
          bitField0 = bitField0.or(0x4)
        }
        3 -> {
          title = compositeDecoder.decodeNullableSerializableElement(descriptor0, 3, String.serializer(),
              title)
          bitField0 = bitField0.or(0x8)
        }
        4 -> {
          // The result is cast to Market? to fit the local, and a value of another type would make
          // the cast throw ClassCastException.
          market = compositeDecoder.decodeSerializableElement(descriptor0, 4,
              NativeDetailPage.`$childSerializers`[4].value, market) as Market?
          bitField0 = bitField0.or(0x10)
        }
        5 -> {
          // sections is cast to List<Any>? with the unchecked warning suppressed, so the element
          // types inside the list are not checked at this point.
          @Suppress("UNCHECKED_CAST")
          sections = compositeDecoder.decodeSerializableElement(descriptor0, 5,
              NativeDetailPage.`$childSerializers`[5].value, sections) as List<Any>?
          bitField0 = bitField0.or(0x20)
        }
        6 -> {
          showToCsActive = compositeDecoder.decodeBooleanElement(descriptor0, 6)
          bitField0 = bitField0.or(0x40)
        }
        7 -> {
          showToCsPaused = compositeDecoder.decodeBooleanElement(descriptor0, 7)
          bitField0 = bitField0.or(0x80)
        }
        8 -> {
          showToCsCancelled = compositeDecoder.decodeBooleanElement(descriptor0, 8)
          bitField0 = bitField0.or(0x100)
        }
        9 -> {
          showToNonCs = compositeDecoder.decodeBooleanElement(descriptor0, 9)
          bitField0 = bitField0.or(0x200)
        }
        10 -> {
          // pageCta is decoded by PageCtaSerializer when present; index 10 sets bit 0x400, the
          // highest bit this mask uses.
          pageCta = compositeDecoder.decodeNullableSerializableElement(descriptor0, 10,
                PageCtaSerializer, pageCta)
          bitField0 = bitField0.or(0x400)
        }
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(descriptor0)
    // The constructor receives bitField0 alongside every local, including the defaults for
    // elements the input never supplied.
    return NativeDetailPage(
          bitField0 = bitField0,
          reference = reference,
          pageId = pageId,
          analyticsKey = analyticsKey,
          title = title,
          market = market,
          sections = sections,
          showToCsActive = showToCsActive,
          showToCsPaused = showToCsPaused,
          showToCsCancelled = showToCsCancelled,
          showToNonCs = showToNonCs,
          pageCta = pageCta,
          serializationConstructorMarker = null
        )
  }

  override fun serialize(encoder: Encoder, `value`: NativeDetailPage) {
    val descriptor0: SerialDescriptor = descriptor
    val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor0)
    // Element writing is delegated to NativeDetailPage's write method, and the encoder structure
    // must be closed after it returns.
    NativeDetailPage.`write$Self`(value, compositeEncoder, descriptor0)
    compositeEncoder.endStructure(descriptor0)
  }
}
