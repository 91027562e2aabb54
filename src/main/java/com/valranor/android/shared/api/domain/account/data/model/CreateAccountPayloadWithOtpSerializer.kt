/*
 * Converts CreateAccountPayload.WithOtp to and from kotlinx.serialization's structured encoding as
 * eleven named elements: nine strings, two booleans and one long. The descriptor fixes each
 * element's name, index and optionality, and childSerializers supplies the element serializers in
 * that same index order. Decoding takes elements in whatever order the decoder yields them, stores
 * each in a local and ORs a presence bit into a mask, then passes the mask and values to the
 * WithOtp constructor. Encoding opens the structure, lets WithOtp.writeSelf write the elements,
 * and closes it.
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

object CreateAccountPayloadWithOtpSerializer :
  GeneratedSerializer<CreateAccountPayload.WithOtp> {
  /**
   * Passing this lets the descriptor take element descriptors from childSerializers. The count 11
   * must equal the number of addElement calls, and each element's index is its position in that
   * list.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload.WithOtp", this, 11
  ).apply {
    addElement("name", false)
    addElement("lastName", false)
    addElement("email", false)
    addElement("password", false)
    addElement("phoneNumber", false)
    addElement("marketLocale", false)
    // Only emailOptIn, smsOptIn and channel are marked optional by the true second argument; the
    // other eight are required.
    addElement("emailOptIn", true)
    addElement("smsOptIn", true)
    addElement("channel", true)
    addElement("timestamp", false)
    addElement("smsCode", false)
  }

  /**
   * Position i must hold the serializer for element i above: indices 6 and 7 are booleans, 9 is
   * the long timestamp, and the rest are strings.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer,
      StringSerializer, BooleanSerializer, BooleanSerializer, StringSerializer,
      LongSerializer, StringSerializer
    )
  }

  override fun deserialize(decoder: Decoder): CreateAccountPayload.WithOtp {
    val descriptor = this.descriptor
    val inputRecover = decoder.beginStructure(descriptor)
    // Presence mask in which element i sets bit 1 shl i, so an input with every element ends at
    // 2047 (bits 0 through 10).
    var inputRecoverLocalVarOne = 0
    // The two boolean locals hold elements 6 and 7 although they are declared before the strings.
    // Elements that never arrive keep these defaults: false, null or 0L.
    var inputRecoverLocalVarTwo = false
    var inputRecoverLocalVarThree = false
    var inputRecoverLocalVarFour: String? = null
    var inputRecoverLocalVarFive: String? = null
    var inputRecoverLocalVarSix: String? = null
    var inputRecoverLocalVarSeven: String? = null
    var inputRecoverLocalVarEight: String? = null
    var inputRecoverLocalVarNine: String? = null
    var inputRecoverLocalVarTen: String? = null
    var inputRecoverLocalVarEleven = 0L
    var inputRecoverLocalVarTwelve: String? = null

    var inputRecoverLocalVarThirteen = true
    while (inputRecoverLocalVarThirteen) {
      // Indices can arrive in any order and elements can be absent; an input holding only name and
      // email leaves the mask at 1 or 4 = 5. Any index other than -1 through 10 throws
      // UnknownFieldException.
      when (val index = inputRecover.decodeElementIndex(descriptor)) {
        -1 -> inputRecoverLocalVarThirteen = false
        0 -> {
          inputRecoverLocalVarFour = inputRecover.decodeStringElement(descriptor, 0)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 1
        }

        1 -> {
          inputRecoverLocalVarFive = inputRecover.decodeStringElement(descriptor, 1)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 2
        }

        2 -> {
          inputRecoverLocalVarSix = inputRecover.decodeStringElement(descriptor, 2)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 4
        }

        3 -> {
          inputRecoverLocalVarSeven = inputRecover.decodeStringElement(descriptor, 3)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 8
        }

        4 -> {
          inputRecoverLocalVarEight = inputRecover.decodeStringElement(descriptor, 4)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 16
        }

        5 -> {
          inputRecoverLocalVarNine = inputRecover.decodeStringElement(descriptor, 5)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 32
        }

        6 -> {
          inputRecoverLocalVarTwo = inputRecover.decodeBooleanElement(descriptor, 6)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 64
        }

        7 -> {
          inputRecoverLocalVarThree = inputRecover.decodeBooleanElement(descriptor, 7)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 128
        }

        8 -> {
          inputRecoverLocalVarTen = inputRecover.decodeStringElement(descriptor, 8)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 256
        }

        9 -> {
          inputRecoverLocalVarEleven = inputRecover.decodeLongElement(descriptor, 9)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 512
        }

        10 -> {
          inputRecoverLocalVarTwelve = inputRecover.decodeStringElement(descriptor, 10)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 1024
        }

        else -> throw UnknownFieldException(index)
      }
    }
    // Closes the structure opened by beginStructure, and runs only after the loop has seen -1.
    inputRecover.endStructure(descriptor)
    // Arguments follow element order, not declaration order: the mask, then elements 0 to 10 (so
    // the booleans go after marketLocale), then a trailing null.
    return CreateAccountPayload.WithOtp(
      inputRecoverLocalVarOne,
      inputRecoverLocalVarFour,
      inputRecoverLocalVarFive,
      inputRecoverLocalVarSix,
      inputRecoverLocalVarSeven,
      inputRecoverLocalVarEight,
      inputRecoverLocalVarNine,
      inputRecoverLocalVarTwo,
      inputRecoverLocalVarThree,
      inputRecoverLocalVarTen,
      inputRecoverLocalVarEleven,
      inputRecoverLocalVarTwelve,
      null
    )
  }

  override fun serialize(encoder: Encoder, value: CreateAccountPayload.WithOtp) {
    val descriptor = this.descriptor
    val outputLocalVarOne = encoder.beginStructure(descriptor)

    // The element writes happen in WithOtp.writeSelf, which gets the composite encoder opened
    // above and this descriptor.
    CreateAccountPayload.WithOtp.writeSelf(value, outputLocalVarOne, descriptor)
    outputLocalVarOne.endStructure(descriptor)
  }
}
