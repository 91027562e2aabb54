/*
 * Converts SignInBodyPayload.WithOtp to and from kotlinx.serialization's structured encoding as
 * five elements: the same four names as SignIn plus a required string smsCode at index 4. Decoding
 * accepts elements in any order, ORs a presence bit per element into a mask, and constructs
 * WithOtp from the mask and values. Encoding opens the structure and leaves element output to
 * WithOtp.writeSelf.
 */
package com.valranor.android.shared.api.domain.account.data.model

import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object SignInWithOtpSerializer : GeneratedSerializer<SignInBodyPayload.WithOtp> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload.WithOtp",
    this, 5
  ).apply {
    addElement("email", false)
    addElement("password", false)
    addElement("timestamp", false)
    // Only channel is optional; smsCode after it is required.
    addElement("channel", true)
    addElement("smsCode", false)
  }

  /**
   * Four strings and a long, with the long at index 2 for timestamp. This order must follow the
   * addElement list.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      StringSerializer, StringSerializer, LongSerializer, StringSerializer,
      StringSerializer
    )
  }

  override fun deserialize(decoder: Decoder): SignInBodyPayload.WithOtp {
    val descriptor = this.descriptor
    val inputRecover = decoder.beginStructure(descriptor)
    // Each decoded element i sets bit 1 shl i. All five present gives 31, and a missing channel
    // leaves 23 (31 minus 8).
    var inputRecoverLocalVarOne = 0
    var inputRecoverLocalVarTwo: String? = null
    var inputRecoverLocalVarThree: String? = null
    var inputRecoverLocalVarFour = 0L
    // The channel and smsCode locals both stay null if their element is not read.
    var inputRecoverLocalVarFive: String? = null
    var inputRecoverLocalVarSix: String? = null

    var inputRecoverLocalVarSeven = true
    while (inputRecoverLocalVarSeven) {
      // The loop ends on -1; indices above 4, or other negative values, raise
      // UnknownFieldException.
      when (val index = inputRecover.decodeElementIndex(descriptor)) {
        -1 -> inputRecoverLocalVarSeven = false
        0 -> {
          inputRecoverLocalVarTwo = inputRecover.decodeStringElement(descriptor, 0)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 1
        }

        1 -> {
          inputRecoverLocalVarThree = inputRecover.decodeStringElement(descriptor, 1)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 2
        }

        2 -> {
          inputRecoverLocalVarFour = inputRecover.decodeLongElement(descriptor, 2)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 4
        }

        3 -> {
          inputRecoverLocalVarFive = inputRecover.decodeStringElement(descriptor, 3)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 8
        }

        4 -> {
          inputRecoverLocalVarSix = inputRecover.decodeStringElement(descriptor, 4)
          inputRecoverLocalVarOne = inputRecoverLocalVarOne or 16
        }

        else -> throw UnknownFieldException(index)
      }
    }
    inputRecover.endStructure(descriptor)
    // The mask goes first, then elements 0 to 4 in index order, then null.
    return SignInBodyPayload.WithOtp(
      inputRecoverLocalVarOne, inputRecoverLocalVarTwo,
      inputRecoverLocalVarThree, inputRecoverLocalVarFour,
      inputRecoverLocalVarFive, inputRecoverLocalVarSix, null
    )
  }

  override fun serialize(encoder: Encoder, value: SignInBodyPayload.WithOtp) {
    val descriptor = this.descriptor
    val outputLocalVarOne = encoder.beginStructure(descriptor)
    // writeSelf writes the elements against this descriptor through the composite encoder opened
    // just above.
    SignInBodyPayload.WithOtp.writeSelf(value, outputLocalVarOne, descriptor)
    outputLocalVarOne.endStructure(descriptor)
  }
}
