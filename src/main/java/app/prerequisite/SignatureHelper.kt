package app.prerequisite

import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs the sign-in and sign-up requests sent with the Content-Identifier header: an HMAC-SHA256
 * of the request's text keyed by its timestamp, Base64-encoded.
 */
object SignatureHelper {
    fun sign(data: String, timestamp: Long): String {
        val mac = Mac.getInstance("HmacSHA256")
        // The timestamp's decimal text is the HMAC key, so both sides must sign with exactly the
        // same timestamp.
        mac.init(SecretKeySpec(timestamp.toString().toByteArray(), "HmacSHA256"))
        // Both strings are encoded as UTF-8. The 32-byte MAC becomes 44 padded Base64 characters.
        return Base64.getEncoder().encodeToString(mac.doFinal(data.toByteArray()))
    }
}
