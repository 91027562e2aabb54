/*
 * Converts EligibleItemsDestination to and from a structured encoding with three nullable String
 * elements: categoryId, categoryName and imageUrl. Decoding reads elements in whatever order the
 * decoder yields them, recording each value and a presence flag. After endStructure it checks that
 * every element appeared before calling the constructor. Encoding wraps the class's write$Self in
 * beginStructure and endStructure using the same descriptor, so indices 0, 1 and 2 mean the same
 * fields in both directions.
 */
package com.valranor.android.shared.navigation.domain.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object EligibleItemsDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.EligibleItemsDestination> {
  public override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("com.valranor.android.shared.navigation.domain.model.NavigatorDestination.EligibleItemsDestination") {
    // No isOptional is given, so each element is required even though its value may be null.
    element("categoryId", String.serializer().nullable.descriptor)
    element("categoryName", String.serializer().nullable.descriptor)
    element("imageUrl", String.serializer().nullable.descriptor)
  }

  /**
   * The order matches the descriptor indices, and each entry is the nullable wrapper around the
   * String serializer.
   */
  public override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

  public override fun deserialize(decoder: Decoder):
      NavigatorDestination.EligibleItemsDestination {
    var categoryId: String? = null
    // Presence is tracked apart from the value because null is a valid decoded value and can't
    // mark absence.
    var categoryId_present: Boolean = false
    var categoryName: String? = null
    var categoryName_present: Boolean = false
    var imageUrl: String? = null
    var imageUrl_present: Boolean = false
    val composite_input: CompositeDecoder = decoder.beginStructure(descriptor)
    var loop: Boolean = true
    while (loop) {
      val index = composite_input.decodeElementIndex(descriptor)
      when (index) {
        CompositeDecoder.DECODE_DONE -> loop = false
        0 -> {
          // The value read so far is passed to the decoder as the previous value for this element.
          categoryId = composite_input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), categoryId)
          categoryId_present = true
        }
        1 -> {
          categoryName = composite_input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), categoryName)
          categoryName_present = true
        }
        2 -> {
          imageUrl = composite_input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), imageUrl)
          imageUrl_present = true
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite_input.endStructure(descriptor)
    // All three fields are required, so each of them must have been read
    val missingFields = listOfNotNull(
        if (categoryId_present) null else "categoryId",
        if (categoryName_present) null else "categoryName",
        if (imageUrl_present) null else "imageUrl")
    // For example, input holding only categoryId gives missingFields of categoryName and imageUrl,
    // and both names go into one MissingFieldException together with the class's serial name.
    if (missingFields.isNotEmpty()) {
      throw MissingFieldException(missingFields, descriptor.serialName)
    }
    // This is reached only when all three flags are true, and any of the three values may still be
    // null here.
    return NavigatorDestination.EligibleItemsDestination(categoryId = categoryId,
        categoryName = categoryName, imageUrl = imageUrl)
  }

  public override fun serialize(encoder: Encoder,
      value: NavigatorDestination.EligibleItemsDestination) {
    val composite_output: CompositeEncoder = encoder.beginStructure(descriptor)
    NavigatorDestination.EligibleItemsDestination.`write$Self`(value, composite_output, descriptor)
    composite_output.endStructure(descriptor)
  }
}
