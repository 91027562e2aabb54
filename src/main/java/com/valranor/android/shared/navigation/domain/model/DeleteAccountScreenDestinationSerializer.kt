/*
 * Converts DeleteAccountScreenDestination to and from a structured encoding with a single optional
 * Boolean element, isEmployee. Decoding loops over element indices until the decoder signals
 * completion. It then calls the constructor with the decoded value or, if the element was absent,
 * the no-argument constructor. Encoding places the class's write$Self between beginStructure and
 * endStructure on the same descriptor.
 */
package com.valranor.android.shared.navigation.domain.model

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

@OptIn(InternalSerializationApi::class)
public object DeleteAccountScreenDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.DeleteAccountScreenDestination> {
  public override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("com.valranor.android.shared.navigation.domain.model.NavigatorDestination.DeleteAccountScreenDestination") {
    // Marked optional, so input lacking isEmployee still decodes instead of failing for a missing
    // field.
    element("isEmployee", Boolean.serializer().descriptor, isOptional = true)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer(),)

  public override fun deserialize(decoder: Decoder):
      NavigatorDestination.DeleteAccountScreenDestination {
    var isEmployee: Boolean = false
    // The presence flag separates an explicit false in the input from no value at all; only an
    // explicit value is passed to the constructor.
    var isEmployee_present: Boolean = false
    val composite_input: CompositeDecoder = decoder.beginStructure(descriptor)
    var loop: Boolean = true
    while (loop) {
      val index = composite_input.decodeElementIndex(descriptor)
      // Any index other than 0 or DECODE_DONE is rejected with UnknownFieldException carrying that
      // index.
      when (index) {
        CompositeDecoder.DECODE_DONE -> loop = false
        0 -> {
          isEmployee = composite_input.decodeBooleanElement(descriptor, 0)
          isEmployee_present = true
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite_input.endStructure(descriptor)
    // An absent field keeps the class's own default value
    return if (isEmployee_present) {
        NavigatorDestination.DeleteAccountScreenDestination(isEmployee = isEmployee) } else {
        NavigatorDestination.DeleteAccountScreenDestination() }
  }

  public override fun serialize(encoder: Encoder,
      value: NavigatorDestination.DeleteAccountScreenDestination) {
    val composite_output: CompositeEncoder = encoder.beginStructure(descriptor)
    NavigatorDestination.DeleteAccountScreenDestination.`write$Self`(value, composite_output, descriptor)
    composite_output.endStructure(descriptor)
  }
}
