/*
 * Bundles plan text suffixes and a features title; every field has a default.
 */
package app.ui.model

data class PlanCopy(
    val planTitleAccessibilitySuffix: String = "",
    val subscriptionPriceSuffix: String = "",
    val howItWorksAccessibilitySuffix: String = "",
    val howItWorksAdditionalFeaturesTitle: String = "",
)
