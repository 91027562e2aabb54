/*
 * Converts SignInBodyPayload.SnaVerify to and from kotlinx.serialization's structured encoding as
 * five elements: required email, password and timestamp, plus optional channel and snaVerify.
 * deserialize collects elements in decoder order, sets a presence bit for each, and passes the
 * mask and values to the constructor. serialize leaves element writes to SnaVerify.writeSelf
 * inside beginStructure and endStructure.
 */
package com.valranor.android.shared.api.domain.account.data.model

import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object SnaVerifySerializer : GeneratedSerializer<SignInBodyPayload.SnaVerify> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload.SnaVerify",
    this, 5
  ).apply {
    addElement("email", false)
    addElement("password", false)
    addElement("timestamp", false)
    addElement("channel", true)
    addElement("snaVerify", true)
  }

  /**
   * Index 4 is the BooleanSerializer for snaVerify, and index 2 is the long timestamp.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      StringSerializer, StringSerializer, LongSerializer,
      StringSerializer, BooleanSerializer
    )
  }

  override fun deserialize(decoder: Decoder): SignInBodyPayload.SnaVerify {
    val descriptor = this.descriptor
    val inputRecover = decoder.beginStructure(descriptor)
    // Mask of elements read, with bit 1 shl i for element i. Email, password and timestamp alone
    // give 7; adding snaVerify gives 23.
    var inputRecoverLocalVarOne = 0
    // Holds snaVerify (element 4) although it is declared right after the mask. It stays false if
    // that element is absent.
    var inputRecoverLocalVarTwo = false
    var inputRecoverLocalVarThree: String? = null
    var inputRecoverLocalVarFour: String? = null
    var inputRecoverLocalVarFive = 0L
    var inputRecoverLocalVarSix: String? = null

    var inputRecoverLocalVarSeven = true
    while (inputRecoverLocalVarSeven) {
      // -1 ends reading; any other index outside 0 to 4 throws UnknownFieldException.
      when (val index = inputRecover.decodeElementIndex(descriptor)) {
        -1 -> inputRecoverLocalVarSeven = false
        0 -> {
          inputRecoverLocalVarThree = inputRecover.decodeStringElement(descriptor, 0)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 1
        }

        1 -> {
          inputRecoverLocalVarFour = inputRecover.decodeStringElement(descriptor, 1)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 2
        }

        2 -> {
          inputRecoverLocalVarFive = inputRecover.decodeLongElement(descriptor, 2)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 4
        }

        3 -> {
          inputRecoverLocalVarSix = inputRecover.decodeStringElement(descriptor, 3)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 8
        }

        4 -> {
          inputRecoverLocalVarTwo = inputRecover.decodeBooleanElement(descriptor, 4)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 16
        }

        else -> throw UnknownFieldException(index)
      }
    }
    inputRecover.endStructure(descriptor)
    // Values go in element order, so the boolean declared second is passed as the sixth argument,
    // after channel, and is followed by the trailing null.
    return SignInBodyPayload.SnaVerify(
      inputRecoverLocalVarOne, inputRecoverLocalVarThree,
      inputRecoverLocalVarFour, inputRecoverLocalVarFive,
      inputRecoverLocalVarSix, inputRecoverLocalVarTwo, null
    )
  }

  override fun serialize(encoder: Encoder, value: SignInBodyPayload.SnaVerify) {
    val descriptor = this.descriptor
    val outputLocalVarOne = encoder.beginStructure(descriptor)
    // writeSelf does the element writes using the composite encoder opened above and this
    // descriptor.
    SignInBodyPayload.SnaVerify.writeSelf(value, outputLocalVarOne, descriptor)
    outputLocalVarOne.endStructure(descriptor)
  }
}
