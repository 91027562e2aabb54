package payments

/**
 * The country of a market, with its ISO 3166 code as the payment and tax services take it.
 */
enum class CountryCode(val code: String) {
    /**
     * The UK's ISO 3166 code is GB, so send code and not the constant's name.
     */
    UK("GB"),
    USA("US"),
    FR("FR");
}
