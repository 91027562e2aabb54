/*
 * Converts CreateAccountPayload.WithSnaVerify to and from kotlinx.serialization's structured
 * encoding as eleven elements. The first ten names match the OTP create payload, and the last slot
 * holds a boolean snaVerify. The descriptor sets names, indices and optionality, and
 * childSerializers must list the element serializers in that index order. deserialize collects
 * elements in the order the decoder offers them, records each one in a presence mask, and builds
 * the object from the mask and the values. serialize wraps WithSnaVerify.writeSelf between
 * beginStructure and endStructure.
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

object CreateAccountPayloadWithSnaVerifySerializer
  :
  GeneratedSerializer<CreateAccountPayload.WithSnaVerify> {
  // The element count 11 must match the addElement calls below; each element's index is its
  // position in that list.
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload.WithSnaVerify",
    this, 11
  ).apply {
    addElement("name", false)
    addElement("lastName", false)
    addElement("email", false)
    addElement("password", false)
    addElement("phoneNumber", false)
    addElement("marketLocale", false)
    // Unlike the OTP create payload, emailOptIn, smsOptIn and channel are required here; snaVerify
    // is the only element marked optional.
    addElement("emailOptIn", false)
    addElement("smsOptIn", false)
    addElement("channel", false)
    addElement("timestamp", false)
    addElement("snaVerify", true)
  }

  // Index 10 is a BooleanSerializer, matching the decodeBooleanElement call for snaVerify; 6 and 7
  // are the other booleans and 9 is the long.
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      StringSerializer, StringSerializer, StringSerializer, StringSerializer,
      StringSerializer, StringSerializer, BooleanSerializer, BooleanSerializer,
      StringSerializer, LongSerializer, BooleanSerializer
    )
  }

  override fun deserialize(decoder: Decoder): CreateAccountPayload.WithSnaVerify {
    val descriptor = this.descriptor
    val inputRecover = decoder.beginStructure(descriptor)
    // Bit 1 shl i marks element i as read. For example, timestamp (9) and snaVerify (10) alone
    // give 512 or 1024 = 1536.
    var inputRecoverLocalVarOne = 0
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
    // snaVerify stays false if its element never arrives, as do the two opt-in booleans. Unread
    // strings stay null and timestamp stays 0L.
    var inputRecoverLocalVarTwelve = false

    var inputRecoverLocalVarThirteen = true
    while (inputRecoverLocalVarThirteen) {
      // Yields element indices in the decoder's order. -1 ends the loop, and any value other than
      // -1 through 10 throws UnknownFieldException.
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
          inputRecoverLocalVarTwelve = inputRecover.decodeBooleanElement(descriptor, 10)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 1024
        }

        else -> throw UnknownFieldException(index)
      }
    }
    // Closes the structure only after the end marker has been read.
    inputRecover.endStructure(descriptor)
    // The mask comes first, then element values by index 0 to 10, so the opt-in booleans sit
    // between marketLocale and channel. The final null follows snaVerify.
    return CreateAccountPayload.WithSnaVerify(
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

  override fun serialize(encoder: Encoder, value: CreateAccountPayload.WithSnaVerify) {
    val descriptor = this.descriptor
    val outputLocalVarOne = encoder.beginStructure(descriptor)
    // Element output is left to WithSnaVerify.writeSelf, which receives the open composite encoder
    // and this descriptor.
    CreateAccountPayload.WithSnaVerify.writeSelf(value, outputLocalVarOne, descriptor)
    outputLocalVarOne.endStructure(descriptor)
  }
}
