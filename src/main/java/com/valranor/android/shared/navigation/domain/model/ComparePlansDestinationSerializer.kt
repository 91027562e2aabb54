/*
 * Converts ComparePlansDestination to and from a structured encoding with one optional Boolean
 * element. deserialize opens a structure and reads element indices until the decoder reports done.
 * It then closes the structure and builds the object, using the no-argument constructor when the
 * element never appeared. serialize hands field writing to the class's write$Self between
 * beginStructure and endStructure. Both paths use the same descriptor, so index 0 means isSolleLix
 * in both directions.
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

/**
 * Hand-written serializer for ComparePlansDestination. Its single field, isSolleLix, is optional
 * when decoding.
 */
@OptIn(InternalSerializationApi::class)
public object ComparePlansDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.ComparePlansDestination> {
  public override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ComparePlansDestination") {
    // isOptional lets input without isSolleLix decode, so the class default is used instead of a
    // MissingFieldException.
    element("isSolleLix", Boolean.serializer().descriptor, isOptional = true)
  }

  /**
   * There is one serializer per descriptor element, in index order; index 0 is the Boolean for
   * isSolleLix.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer(),)

  public override fun deserialize(decoder: Decoder): NavigatorDestination.ComparePlansDestination {
    var isSolleLix: Boolean = false
    // The false above can't tell an absent value from an explicit false, so this flag records
    // whether the input held the element.
    var isSolleLix_present: Boolean = false
    val composite_input: CompositeDecoder = decoder.beginStructure(descriptor)
    var loop: Boolean = true
    while (loop) {
      // Elements may arrive in any order, and if the input repeats index 0, the later value wins.
      val index = composite_input.decodeElementIndex(descriptor)
      when (index) {
        CompositeDecoder.DECODE_DONE -> loop = false
        0 -> {
          isSolleLix = composite_input.decodeBooleanElement(descriptor, 0)
          isSolleLix_present = true
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite_input.endStructure(descriptor)
    // An absent field keeps the class's own default value
    return if (isSolleLix_present) {
        NavigatorDestination.ComparePlansDestination(isSolleLix = isSolleLix) } else {
        NavigatorDestination.ComparePlansDestination() }
  }

  public override fun serialize(encoder: Encoder,
      value: NavigatorDestination.ComparePlansDestination) {
    val composite_output: CompositeEncoder = encoder.beginStructure(descriptor)
    // write$Self receives the open composite encoder and the descriptor, so it must run between
    // beginStructure and endStructure.
    NavigatorDestination.ComparePlansDestination.`write$Self`(value, composite_output, descriptor)
    composite_output.endStructure(descriptor)
  }
}
