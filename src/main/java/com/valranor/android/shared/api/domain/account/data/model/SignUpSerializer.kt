/*
 * Converts SignInBodyPayload.SignUp to and from kotlinx.serialization's structured encoding as
 * three required elements: email, password and timestamp. Decoding tracks which elements appeared
 * in a bit mask and builds SignUp from the mask and values. Encoding hands element output to
 * SignUp.writeSelf between beginStructure and endStructure.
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

object SignUpSerializer : GeneratedSerializer<SignInBodyPayload.SignUp> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload.SignUp",
    this, 3
  ).apply {
    addElement("email", false)
    addElement("password", false)
    // No element is marked optional here, unlike channel in the other sign-in payloads.
    addElement("timestamp", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    // The entries line up with element indices 0, 1 and 2.
    return arrayOf(StringSerializer, StringSerializer, LongSerializer)
  }

  override fun deserialize(decoder: Decoder): SignInBodyPayload.SignUp {
    val descriptor = this.descriptor
    val inputRecover = decoder.beginStructure(descriptor)
    // Element i sets bit 1 shl i, so a complete input gives 7 and one lacking password gives 5.
    var inputRecoverLocalVarOne = 0
    var inputRecoverLocalVarTwo: String? = null
    var inputRecoverLocalVarThree: String? = null
    var inputRecoverLocalVarFour = 0L

    var inputRecoverLocalVarFive = true
    while (inputRecoverLocalVarFive) {
      // -1 finishes the loop; any index other than -1, 0, 1 or 2 throws UnknownFieldException.
      // Unread elements keep null or 0L.
      when (val index = inputRecover.decodeElementIndex(descriptor)) {
        -1 -> inputRecoverLocalVarFive = false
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

        else -> throw UnknownFieldException(index)
      }
    }
    inputRecover.endStructure(descriptor)
    // The constructor takes the mask, the three values in index order, and a trailing null.
    return SignInBodyPayload.SignUp(
      inputRecoverLocalVarOne, inputRecoverLocalVarTwo,
      inputRecoverLocalVarThree, inputRecoverLocalVarFour, null
    )
  }

  override fun serialize(encoder: Encoder, value: SignInBodyPayload.SignUp) {
    val descriptor = this.descriptor
    val outputLocalVarOne = encoder.beginStructure(descriptor)
    SignInBodyPayload.SignUp.writeSelf(value, outputLocalVarOne, descriptor)
    outputLocalVarOne.endStructure(descriptor)
  }
}
