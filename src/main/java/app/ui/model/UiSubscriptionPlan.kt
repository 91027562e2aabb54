package app.ui.model

import com.valranor.android.shared.zallarex.domain.model.PageCtaAction

/**
 * One plan row of a [UiSubscriptionPlanSelector]: the plan as the page gives it, its title with the
 * page's accessibility suffix, and its button. [price] is the market's price for [planId] with the
 * page's price suffix, or null when the market lists no such plan.
 */
data class UiSubscriptionPlan(
    val id: String,
    val planId: String,
    val title: String,
    val titleDescription: String,
    val subTitle: String?,
    val price: String?,
    val icon: String?,
    val features: List<String>,
    val featuresDescription: String?,
    val additionalFeaturesTitle: String?,
    val additionalFeatures: List<String>,
    val buttonLabel: String,
    val buttonAction: PageCtaAction,
    val disclaimer: String?,
)
