package googlepay

/** The card networks and authentication methods the app accepts through Google Pay. */
class GooglePayDefaults(
    val allowedCardNetworks: List<String> = listOf("AMEX", "MASTERCARD", "VISA"),
    val allowedAuthMethods: List<String> = listOf("PAN_ONLY", "CRYPTOGRAM_3DS"),
) {
    /** Google Pay's isReadyToPay request for cards with these networks and methods. */
    fun isReadyToPayJson(): String =
        "{\"apiVersion\":2,\"apiVersionMinor\":0,\"allowedPaymentMethods\":${allowedPaymentMethodsJson()}}"

    /** The allowed payment methods (cards with these networks and methods), as the Google Pay button takes them. */
    fun allowedPaymentMethodsJson(): String {
        // Each value is quoted and comma-joined, so AMEX, MASTERCARD, VISA give
        // "AMEX","MASTERCARD","VISA". Values are inserted unescaped, so they must hold no quotes
        // or backslashes.
        val networks = allowedCardNetworks.joinToString(",") { "\"$it\"" }
        val methods = allowedAuthMethods.joinToString(",") { "\"$it\"" }
        // One CARD method carrying both lists; the same string is embedded in isReadyToPayJson.
        return "[{\"type\":\"CARD\",\"parameters\":{\"allowedAuthMethods\":[$methods],\"allowedCardNetworks\":[$networks]}}]"
    }
}
