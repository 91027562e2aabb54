/*
 * Converts TokenIdEmployeeInfo to and from a kotlinx.serialization format using a fixed
 * twelve-element descriptor. Each element index ties together a serial name, an entry in
 * childSerializers and a branch in deserialize, so all three must change together. Decoding fills
 * one local per element and a bitmask of the indices it has seen. It then closes the structure and
 * rejects input that lacks any key before it builds the model. Encoding wraps a call to the
 * model's write$Self, passing the same descriptor.
 */
package auth2

import com.valranor.android.shared.auth.domain.model.TokenIdEmployeeInfo
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TokenIdEmployeeInfoSerializer : GeneratedSerializer<TokenIdEmployeeInfo> {
    /**
     * Every element is registered as non-optional, which is why deserialize demands all twelve
     * bits; the serial names are what the format sees, so some keys are snake_case while the
     * matching Kotlin properties are camelCase.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.valranor.android.shared.auth.domain.model.TokenIdEmployeeInfo", this, 12
    ).apply {
        addElement("id", false)
        addElement("email", false)
        addElement("firstName", false)
        addElement("middleName", false)
        addElement("lastName", false)
        addElement("jobLocation", false)
        addElement("phone", false)
        addElement("personal_phone_extension", false)
        addElement("personal_phone_number", false)
        addElement("is_franchise", false)
        addElement("franchise_name", false)
        addElement("is_pip", false)
    }

    /**
     * The order follows the descriptor indices: index 9 (is_franchise) and index 11 (is_pip) are
     * Boolean, the rest are String, and all of them accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer().nullable
        )
    }

    /**
     * Either returns a model for which every key was seen or throws.
     */
    override fun deserialize(decoder: Decoder): TokenIdEmployeeInfo {
        // Bit i is set once element i has been read, so twelve bits give 0xFFF when every key was
        // present.
        var bitMask = 0
        var id: String? = null
        var email: String? = null
        var firstName: String? = null
        var middleName: String? = null
        var lastName: String? = null
        var jobLocation: String? = null
        var phone: String? = null
        var personalPhoneExtension: String? = null
        var personalPhoneNumber: String? = null
        var isFranchise: Boolean? = null
        var franchiseName: String? = null
        var isPip: Boolean? = null

        // All reads go through this composite decoder, which is closed with endStructure after the
        // loop.
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)

        while (true) {
            // The format reports the next element in input order rather than descriptor order;
            // DECODE_DONE ends the loop, and any index outside 0 to 11 reaches the else branch and
            // throws UnknownFieldException.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break

                0 -> {
                    // If a key appears twice, the later value is assigned over the earlier one and
                    // the bit, already set, stays set.
                    id = compositeDecoder.decodeNullableSerializableElement<String>(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = String.serializer(),
                        previousValue = id
                    )
                    // An explicit null still counts as present: the variable stays null but the
                    // bit is set, so only a missing key, not a null value, fails the check after
                    // the loop.
                    bitMask = bitMask or (1 shl 0)
                }

                1 -> {
                    email = compositeDecoder.decodeNullableSerializableElement<String>(
                        descriptor = descriptor,
                        index = 1,
                        deserializer = String.serializer(),
                        previousValue = email
                    )
                    bitMask = bitMask or (1 shl 1)
                }

                2 -> {
                    firstName = compositeDecoder.decodeNullableSerializableElement<String>(
                        descriptor = descriptor,
                        index = 2,
                        deserializer = String.serializer(),
                        previousValue = firstName
                    )
                    bitMask = bitMask or (1 shl 2)
                }

                3 -> {
                    middleName = compositeDecoder.decodeNullableSerializableElement<String>(
                        descriptor = descriptor,
                        index = 3,
                        deserializer = String.serializer(),
                        previousValue = middleName
                    )
                    bitMask = bitMask or (1 shl 3)
                }

                4 -> {
                    lastName = compositeDecoder.decodeNullableSerializableElement<String>(
                        descriptor = descriptor,
                        index = 4,
                        deserializer = String.serializer(),
                        previousValue = lastName
                    )
                    bitMask = bitMask or (1 shl 4)
                }

                5 -> {
                    jobLocation = compositeDecoder.decodeNullableSerializableElement<String>(
                        descriptor = descriptor,
                        index = 5,
                        deserializer = String.serializer(),
                        previousValue = jobLocation
                    )
                    bitMask = bitMask or (1 shl 5)
                }

                6 -> {
                    phone = compositeDecoder.decodeNullableSerializableElement<String>(
                        descriptor = descriptor,
                        index = 6,
                        deserializer = String.serializer(),
                        previousValue = phone
                    )
                    bitMask = bitMask or (1 shl 6)
                }

                7 -> {
                    personalPhoneExtension = compositeDecoder.decodeNullableSerializableElement<String>(
                        descriptor = descriptor,
                        index = 7,
                        deserializer = String.serializer(),
                        previousValue = personalPhoneExtension
                    )
                    bitMask = bitMask or (1 shl 7)
                }

                8 -> {
                    personalPhoneNumber = compositeDecoder.decodeNullableSerializableElement<String>(
                        descriptor = descriptor,
                        index = 8,
                        deserializer = String.serializer(),
                        previousValue = personalPhoneNumber
                    )
                    bitMask = bitMask or (1 shl 8)
                }

                9 -> {
                    // The two Boolean elements decode with Boolean.serializer to match their
                    // childSerializers entries; every other branch follows the same pattern as
                    // index 0.
                    isFranchise = compositeDecoder.decodeNullableSerializableElement<Boolean>(
                        descriptor = descriptor,
                        index = 9,
                        deserializer = Boolean.serializer(),
                        previousValue = isFranchise
                    )
                    bitMask = bitMask or (1 shl 9)
                }

                10 -> {
                    franchiseName = compositeDecoder.decodeNullableSerializableElement<String>(
                        descriptor = descriptor,
                        index = 10,
                        deserializer = String.serializer(),
                        previousValue = franchiseName
                    )
                    bitMask = bitMask or (1 shl 10)
                }

                11 -> {
                    isPip = compositeDecoder.decodeNullableSerializableElement<Boolean>(
                        descriptor = descriptor,
                        index = 11,
                        deserializer = Boolean.serializer(),
                        previousValue = isPip
                    )
                    bitMask = bitMask or (1 shl 11)
                }

                else -> throw UnknownFieldException(index)
            }
        }

        // The structure is closed before the required-key check, so a missing key is reported only
        // after the whole object has been read.
        compositeDecoder.endStructure(descriptor)

        // every element is required
        if (bitMask and 0xFFF != 0xFFF) {
            // Example: if only is_pip is absent, bit 11 stays clear and bitMask is 0x7FF; 0x7FF
            // and 0xFFF gives 0x7FF, not 0xFFF, so this call receives the seen mask, the expected
            // mask and the descriptor.
            throwMissingFieldException(bitMask, 0xFFF, descriptor)
        }

        // Reached only when all twelve keys were present, though any of the values may still be
        // null.
        return TokenIdEmployeeInfo(
            id = id,
            email = email,
            firstName = firstName,
            middleName = middleName,
            lastName = lastName,
            jobLocation = jobLocation,
            phone = phone,
            personalPhoneExtension = personalPhoneExtension,
            personalPhoneNumber = personalPhoneNumber,
            isFranchise = isFranchise,
            franchiseName = franchiseName,
            isPip = isPip
        )
    }

    override fun serialize(encoder: Encoder, value: TokenIdEmployeeInfo) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        // Which elements are written, and in what order, is decided by write$Self rather than
        // here; it gets the same descriptor used for decoding.
        TokenIdEmployeeInfo.`write$Self`(
            self = value,
            output = compositeEncoder,
            serialDesc = descriptor
        )
        compositeEncoder.endStructure(descriptor)
    }
}
