/*
 * Serializes and deserializes PromoError through a descriptor of six named elements: code,
 * description, friendly_message, message, name and statusCode. serialize hands the value to
 * PromoError's write$Self$domain_prodRelease between calls to c and b. deserialize loops on the
 * index from u until -1, stores each element and sets one bit per index in seenElements, then
 * passes that mask and the values to the PromoError constructor. The array from a has five t0_2
 * entries and one K_2, in descriptor order.
 */
package promo.serialization

import com.valranor.android.features.subscription.domain.common.model.PromoError
import on.j_2
import qn.g_2
import rn.c_2
import rn.d_2
import sn.C_2
import sn.K_2
import sn.g0_2
import sn.t0_2

object PromoErrorSerializer : C_2<PromoError> {

    /**
     * The order of the k calls fixes the indices 0 to 5 that deserialize and a rely on.
     */
    override val descriptor: g_2 =
        g0_2("com.valranor.android.features.subscription.domain.common.model.PromoError", this, 6).apply {
            k("code", false)
            k("description", false)
            k("friendly_message", false)
            k("message", false)
            k("name", false)
            k("statusCode", false)
        }

    override fun serialize(encoder: d_2, value: PromoError) {
        val compositeOutput: rn.b_2 = encoder.c(descriptor)
        PromoError.`write$Self$domain_prodRelease`(value, compositeOutput, descriptor)
        compositeOutput.b(descriptor)
    }

    override fun deserialize(decoder: c_2): PromoError {
        // Bit n is set when element n is read, e.g. reading only code and statusCode gives 0x1 or
        // 0x20 = 0x21 (33).
        var seenElements = 0
        var code: String? = null
        var description: String? = null
        var friendlyMessage: String? = null
        var message: String? = null
        var name: String? = null
        // Elements missing from the input reach the constructor as null, or 0 for statusCode, with
        // their bits clear in the mask.
        var statusCode = 0

        val compositeInput: rn.a_2 = decoder.c(descriptor)
        var shouldDecode = true

        while (shouldDecode) {
            val elementIndex = compositeInput.u(descriptor)

            when (elementIndex) {
                -1 -> shouldDecode = false
                0 -> {
                    code = compositeInput.D(descriptor, 0)
                    seenElements = seenElements or 0x1
                }
                1 -> {
                    description = compositeInput.D(descriptor, 1)
                    seenElements = seenElements or 0x2
                }
                2 -> {
                    friendlyMessage = compositeInput.D(descriptor, 2)
                    seenElements = seenElements or 0x4
                }
                3 -> {
                    message = compositeInput.D(descriptor, 3)
                    seenElements = seenElements or 0x8
                }
                4 -> {
                    name = compositeInput.D(descriptor, 4)
                    seenElements = seenElements or 0x10
                }
                5 -> {
                    // statusCode is the one element read with v instead of D, which matches the
                    // single K_2 entry in a.
                    statusCode = compositeInput.v(descriptor, 5)
                    seenElements = seenElements or 0x20
                }
                else -> throw j_2(elementIndex)
            }
        }

        compositeInput.b(descriptor)

        return PromoError(
            seenElements,
            code,
            description,
            friendlyMessage,
            message,
            name,
            statusCode,
            null
        )
    }

    override fun a(): Array<on.a_2<*>> {
        return arrayOf(
            t0_2,
            t0_2,
            t0_2,
            t0_2,
            t0_2,
            K_2
        )
    }
}
