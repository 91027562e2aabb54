/*
 * Holds three optional drink choices: cup size, caffeine and milk.
 */
package app.order

data class BaristaOptions(
    val cupSizeOption: String?,
    val caffeineOption: String?,
    val milkOption: String?
)
