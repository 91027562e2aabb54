/*
 * A ContentItem holding subscription plans to choose from, with an optional description and a
 * showPlanButtons flag.
 */
package app.ui.model

data class UiSubscriptionPlanSelector(
    override val id: String,
    override val reference: String?,
    val title: String,
    val description: String?,
    val plans: ArrayList<UiSubscriptionPlan>,
    val showPlanButtons: Boolean,
) : ContentItem
