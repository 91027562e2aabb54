/*
 * Converts SignInBodyPayload.SignIn to and from kotlinx.serialization's structured encoding as
 * four elements: email, password, timestamp and channel. deserialize reads elements in decoder
 * order, marks each one in a presence mask, and passes the mask and values to the SignIn
 * constructor. serialize delegates element writes to SignIn.writeSelf inside beginStructure and
 * endStructure.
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

object SignInSerializer : GeneratedSerializer<SignInBodyPayload.SignIn> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload.SignIn",
    this, 4
  ).apply {
    addElement("email", false)
    addElement("password", false)
    addElement("timestamp", false)
    // channel is the only optional element; the other three are required.
    addElement("channel", true)
  }

  /**
   * The order must match the descriptor: two strings, the long timestamp at index 2, then the
   * string channel.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(StringSerializer, StringSerializer, LongSerializer, StringSerializer)
  }

  override fun deserialize(decoder: Decoder): SignInBodyPayload.SignIn {
    val descriptor = this.descriptor
    val inputRecover = decoder.beginStructure(descriptor)
    // Presence mask with bit 1 shl i for each element read. Email, password and timestamp without
    // channel give 1 or 2 or 4 = 7.
    var inputRecoverLocalVarOne = 0
    var inputRecoverLocalVarTwo: String? = null
    var inputRecoverLocalVarThree: String? = null
    // timestamp stays 0L, and the strings stay null, for any element that never arrives.
    var inputRecoverLocalVarFour = 0L
    var inputRecoverLocalVarFive: String? = null

    var inputRecoverLocalVarSix = true
    while (inputRecoverLocalVarSix) {
      // -1 ends the loop; an index other than -1 through 3 throws UnknownFieldException.
      when (val index = inputRecover.decodeElementIndex(descriptor)) {
        -1 -> inputRecoverLocalVarSix = false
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

        else -> throw UnknownFieldException(index)
      }
    }
    inputRecover.endStructure(descriptor)
    // Arguments run the mask, then elements 0 to 3 in index order, then a trailing null.
    return SignInBodyPayload.SignIn(
      inputRecoverLocalVarOne,
      inputRecoverLocalVarTwo,
      inputRecoverLocalVarThree,
      inputRecoverLocalVarFour,
      inputRecoverLocalVarFive,
      null
    )
  }

  override fun serialize(encoder: Encoder, value: SignInBodyPayload.SignIn) {
    val descriptor = this.descriptor
    val outputLocalVarOne = encoder.beginStructure(descriptor)
    SignInBodyPayload.SignIn.writeSelf(value, outputLocalVarOne, descriptor)
    outputLocalVarOne.endStructure(descriptor)
  }
}
