package app.payment

/**
 * Result codes of the payment service (the checkout API's resultCode strings). An unknown string
 * reads as [Unknown].
 */
enum class PaymentResultCode {
    Authorised,
    Refused,
    Pending,
    Received,
    RedirectShopper,
    IdentifyShopper,
    ChallengeShopper,
    PresentToShopper,
    Cancelled,
    Error,
    Unknown;

    companion object {
        /**
         * The match is exact and case-sensitive on the constant name, so null or "authorised" both
         * give Unknown.
         */
        fun from(resultCode: String?): PaymentResultCode =
            entries.firstOrNull { it.name == resultCode } ?: Unknown
    }
}
