/*
 * Groups the four text sections that make up the intro screen's state.
 */
package app.selvevan.model

data class SelveVanIntroViewState(
    val sayHelloText: SayHelloText,
    val howItWorksText: HowItWorksText,
    val getMorePerks: GetMorePerksText,
    val footer: FooterText
)
