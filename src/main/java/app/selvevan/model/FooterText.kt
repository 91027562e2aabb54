/*
 * Header and body text for the "how it works" footer section.
 */
package app.selvevan.model

data class FooterText(
    val howItWorksHeader: String,
    val howItWorksBody: String
)
