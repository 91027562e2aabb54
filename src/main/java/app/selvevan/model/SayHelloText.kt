/*
 * Header and body text for the greeting section of the intro screen.
 */
package app.selvevan.model

data class SayHelloText(
    val header: String,
    val body: String
)
