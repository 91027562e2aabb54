/*
 * Converts a Shop to and from a thirteen-element structure with kotlinx.serialization. The
 * descriptor fixes each element's index and whether it is optional, and childSerializers lists a
 * serializer for each index in the same order. deserialize uses those same indices to fill local
 * variables, setting one bit in seen per element read, then passes the mask and the values to a
 * Shop constructor. Nested addresses go through AddressSerializer. Elements 10 and 11 reuse
 * serializers taken via .value from Shop's $childSerializers array. serialize delegates writing to
 * a static write method on Shop.
 */
package app.shop.model

import com.valranor.android.features.shop.domain.model.Address
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.location.domain.model.GeoLocation
import app.serial.location.Distance
import app.serial.location.DistanceSerializer
import app.serial.location.GeoLocationSerializer
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.builtins.nullable

object ShopSerializer : GeneratedSerializer<Shop> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.valranor.android.features.shop.domain.model.Shop", this, 13).also {
      // Indices 0 to 3 are required, while 4 to 12 are marked optional (true), so their bits can
      // stay clear. For example, a payload with only the four required elements yields seen = 0xF.
      it.addElement("id", false)
      it.addElement("name", false)
      it.addElement("timezoneName", false)
      it.addElement("isOpenForCAndC", false)
      it.addElement("address", true)
      it.addElement("tradingBetween", true)
      it.addElement("collectUntil", true)
      it.addElement("addressDetails", true)
      it.addElement("location", true)
      it.addElement("phone", true)
      it.addElement("openingHours", true)
      it.addElement("features", true)
      it.addElement("distance", true)
    }

  /**
   * The order must match the descriptor indices. address (4) and phone (9) use plain
   * StringSerializer, so unlike elements 5 to 8 and 12 they are not declared nullable.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer,
    StringSerializer,
    StringSerializer,
    BooleanSerializer,
    StringSerializer,
    StringSerializer.nullable,
    StringSerializer.nullable,
    AddressSerializer.nullable,
    GeoLocationSerializer.nullable,
    StringSerializer,
    Shop.`$childSerializers`[10].value,
    Shop.`$childSerializers`[11].value,
    DistanceSerializer.nullable,
  )

  override fun deserialize(decoder: Decoder): Shop {
    val dec = decoder.beginStructure(descriptor)
    // bit i is set once element i has been read
    var seen = 0
    var id: String? = null
    var name: String? = null
    var timezoneName: String? = null
    // This stays false if element 3 never arrives; only the 8 bit in seen tells that case apart
    // from a decoded false.
    var isOpenForCAndC = false
    var address: String? = null
    var tradingBetween: String? = null
    var collectUntil: String? = null
    var addressDetails: Address? = null
    var location: GeoLocation? = null
    var phone: String? = null
    var openingHours: Map<*, *>? = null
    var features: List<*>? = null
    var distance: Distance? = null
    while (true) {
      when (val i = dec.decodeElementIndex(descriptor)) {
        0 -> {
          id = dec.decodeStringElement(descriptor, 0)
          seen = seen or 1
        }
        1 -> {
          name = dec.decodeStringElement(descriptor, 1)
          seen = seen or 2
        }
        2 -> {
          timezoneName = dec.decodeStringElement(descriptor, 2)
          seen = seen or 4
        }
        3 -> {
          isOpenForCAndC = dec.decodeBooleanElement(descriptor, 3)
          seen = seen or 8
        }
        4 -> {
          address = dec.decodeStringElement(descriptor, 4)
          seen = seen or 0x10
        }
        5 -> {
          // The last argument hands the decoder any value already read for this element.
          tradingBetween = dec.decodeNullableSerializableElement(descriptor, 5, StringSerializer, tradingBetween)
          seen = seen or 0x20
        }
        6 -> {
          collectUntil = dec.decodeNullableSerializableElement(descriptor, 6, StringSerializer, collectUntil)
          seen = seen or 0x40
        }
        7 -> {
          addressDetails = dec.decodeNullableSerializableElement(descriptor, 7, AddressSerializer, addressDetails)
          seen = seen or 0x80
        }
        8 -> {
          location = dec.decodeNullableSerializableElement(descriptor, 8, GeoLocationSerializer, location)
          seen = seen or 0x100
        }
        9 -> {
          phone = dec.decodeStringElement(descriptor, 9)
          seen = seen or 0x200
        }
        10 -> {
          // The serializer comes from an untyped array, so the result is cast to Map<*, *>?. A
          // value of another type would raise ClassCastException at this point.
          openingHours = dec.decodeSerializableElement(descriptor, 10, Shop.`$childSerializers`[10].value, openingHours) as Map<*, *>?
          seen = seen or 0x400
        }
        11 -> {
          features = dec.decodeSerializableElement(descriptor, 11, Shop.`$childSerializers`[11].value, features) as List<*>?
          seen = seen or 0x800
        }
        12 -> {
          distance = dec.decodeNullableSerializableElement(descriptor, 12, DistanceSerializer, distance)
          // 0x1000 is bit 12, the highest. Once all thirteen elements are read, seen equals
          // 0x1FFF.
          seen = seen or 0x1000
        }
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(i)
      }
    }
    dec.endStructure(descriptor)
    // After the mask, the arguments follow descriptor order, and a trailing null fills the final
    // parameter.
    return Shop(
      seen,
      id,
      name,
      timezoneName,
      isOpenForCAndC,
      address,
      tradingBetween,
      collectUntil,
      addressDetails,
      location,
      phone,
      openingHours,
      features,
      distance,
      null,
    )
  }

  override fun serialize(encoder: Encoder, value: Shop) {
    val output = encoder.beginStructure(descriptor)
    Shop.`write$Self$domain_prodRelease`(value, output, descriptor)
    output.endStructure(descriptor)
  }
}
