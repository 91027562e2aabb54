/*
 * Converts an Address to and from a structure of four strings with kotlinx.serialization. Decoding
 * takes elements in whatever order the decoder yields them, stores each in a local and sets that
 * element's bit in a mask. It then passes the mask and the values to an Address constructor.
 * Encoding hands field writing to a static write method on Address.
 */
package app.shop.model

import com.valranor.android.features.shop.domain.model.Address
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object AddressSerializer : GeneratedSerializer<Address> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.valranor.android.features.shop.domain.model.Address", this, 4).also {
      // All four elements are registered as not optional, and this order fixes the indices 0 to 3
      // that deserialize matches on.
      it.addElement("streetNumber", false)
      it.addElement("city", false)
      it.addElement("postalCode", false)
      it.addElement("streetName", false)
    }

  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer)

  override fun deserialize(decoder: Decoder): Address {
    val dec = decoder.beginStructure(descriptor)
    // bit i is set once element i has been read
    var seen = 0
    var streetNumber: String? = null
    var city: String? = null
    var postcode: String? = null
    var streetName: String? = null
    while (true) {
      // Any index that is neither 0 to 3 nor DECODE_DONE throws UnknownFieldException, which stops
      // decoding.
      when (val i = dec.decodeElementIndex(descriptor)) {
        0 -> {
          streetNumber = dec.decodeStringElement(descriptor, 0)
          seen = seen or 1
        }
        1 -> {
          city = dec.decodeStringElement(descriptor, 1)
          seen = seen or 2
        }
        2 -> {
          postcode = dec.decodeStringElement(descriptor, 2)
          seen = seen or 4
        }
        3 -> {
          streetName = dec.decodeStringElement(descriptor, 3)
          seen = seen or 8
        }
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(i)
      }
    }
    dec.endStructure(descriptor)
    // The mask goes first. For example, a payload holding only city and streetName gives seen = 2
    // or 8 = 10, which is binary 1010. The trailing null fills the constructor's last parameter.
    return Address(seen, streetNumber, city, postcode, streetName, null)
  }

  override fun serialize(encoder: Encoder, value: Address) {
    val output = encoder.beginStructure(descriptor)
    Address.`write$Self$domain_prodRelease`(value, output, descriptor)
    output.endStructure(descriptor)
  }
}
