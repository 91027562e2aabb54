/*
 * Converts NavigatorDestination.OTPVerificationDestination, which carries an optional
 * account-creation payload, an optional sign-in payload, an optional phone number and a Boolean
 * flag. All four elements are optional, so deserialize keeps no bit mask and makes no
 * missing-field check. It loops over whatever indices the decoder reports, overwrites the matching
 * local, and throws only on an unknown index. serialize hands the writing to the class's
 * write$Self within one structure.
 */
package com.valranor.android.shared.navigation.domain.model

import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayloadDefaultSerializer
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import com.valranor.android.shared.api.domain.account.data.model.SignInSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object OTPVerificationDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.OTPVerificationDestination> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.OTPVerificationDestination",
            this,
            4,
        ).apply {
            // All four elements are registered as optional, so any of them may be left out of the
            // input.
            addElement("createAccountBody", true)
            addElement("signInBody", true)
            addElement("phoneNo", true)
            addElement("mobileMismatch", true)
        }

    /**
     * Indices 0 to 2 accept null; index 3 is a plain Boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            CreateAccountPayloadDefaultSerializer.nullable,
            SignInSerializer.nullable,
            String.serializer().nullable,
            Boolean.serializer(),
        )

    override fun deserialize(decoder: Decoder): NavigatorDestination.OTPVerificationDestination {
        // These starting values are what the constructor receives for any element the input omits.
        var createAccountBody: CreateAccountPayload.Default? = null
        var signInBody: SignInBodyPayload.SignIn? = null
        var phoneNo: String? = null
        var mobileMismatch = false

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break

                    // Gets the non-null payload serializer, because this call decodes an explicit
                    // null itself. The current value is passed in as the previous value.
                    0 -> createAccountBody = decodeNullableSerializableElement(
                        descriptor,
                        0,
                        CreateAccountPayloadDefaultSerializer,
                        createAccountBody,
                    )

                    1 -> signInBody = decodeNullableSerializableElement(
                        descriptor,
                        1,
                        SignInSerializer,
                        signInBody,
                    )

                    // phoneNo follows the same nullable pattern, using the plain String
                    // serializer.
                    2 -> phoneNo = decodeNullableSerializableElement(
                        descriptor,
                        2,
                        String.serializer(),
                        phoneNo,
                    )

                    // Example: input with only "mobileMismatch":true leaves both payloads and
                    // phoneNo null, with mobileMismatch true.
                    3 -> mobileMismatch = decodeBooleanElement(descriptor, 3)
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // All four arguments are always passed, so an omitted element arrives as null or false
        // rather than through any constructor default.
        return NavigatorDestination.OTPVerificationDestination(
            createAccountBody = createAccountBody,
            signInBody = signInBody,
            phoneNo = phoneNo,
            mobileMismatch = mobileMismatch,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: NavigatorDestination.OTPVerificationDestination,
    ) {
        encoder.encodeStructure(descriptor) {
            NavigatorDestination.OTPVerificationDestination.`write$Self`(
                value,
                this,
                descriptor,
            )
        }
    }
}
