/*
 * Bundles a country's ISO code, calling code and emoji; as a data class, equality compares all
 * three.
 */
package app.country

data class CountryInfo(
    val isoCode: String,
    val callingCode: String,
    val emoji: String
)
