/*
 * Info header plus four numbered title and subtitle pairs for the how-it-works steps.
 */
package app.selvevan.model

data class HowItWorksText(
    val infoHeader: String,
    val title1: String,
    val subtitle1: String,
    val title2: String,
    val subtitle2: String,
    val title3: String,
    val subtitle3: String,
    val title4: String,
    val subtitle4: String,
)
