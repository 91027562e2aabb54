/*
 * Maps the content service's native detail page into the UI models the native detail screen draws.
 * The page-level toUi fills missing strings with empty ones and passes each section through
 * DetailSection.toUi, one UI item per section kind. Plan selector sections then map each plan
 * through SubscriptionPlan.toUi, which joins the page's plan to the market's price list and the
 * shared plan copy. Every shown branch of the section mapping returns an item, so mapNotNull keeps
 * each section in page order.
 */
package app.ui.mapping

import app.subscription9.RemoteImageSize
import app.ui.model.ContentItem
import app.ui.model.PlanCopy
import app.ui.model.UiBannerImage
import app.ui.model.UiCallToAction
import app.ui.model.UiDiscountBanner
import app.ui.model.UiIconFeatureItem
import app.ui.model.UiIconFeatureList
import app.ui.model.UiImageText
import app.ui.model.UiMoreInformationLink
import app.ui.model.UiMoreInformationLinks
import app.ui.model.UiNativeDetailPage
import app.ui.model.UiPageCta
import app.ui.model.UiProductItem
import app.ui.model.UiProductList
import app.ui.model.UiSectionBlock
import app.ui.model.UiSubscriptionPlan
import app.ui.model.UiSubscriptionPlanSelector
import com.valranor.android.shared.common.domain.model.market.Plan
import com.valranor.android.shared.zallarex.domain.model.DetailSection
import com.valranor.android.shared.zallarex.domain.model.Image
import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import com.valranor.android.shared.zallarex.domain.model.PageCta
import com.valranor.android.shared.zallarex.domain.model.SubscriptionPlan

/**
 * The detail page as the native detail screen shows it, sections in page order. [planCopy] and
 * [plans] (the market's plans) serve the subscription plan selector section.
 */
fun NativeDetailPage.toUi(planCopy: PlanCopy, plans: List<Any>): UiNativeDetailPage = UiNativeDetailPage(
    reference = reference.orEmpty(),
    pageId = pageId,
    analyticsKey = analyticsKey.orEmpty(),
    title = title.orEmpty(),
    market = market,
    sections = ArrayList(sections.mapNotNull { it.toUi(planCopy, plans) }),
    pageCta = pageCta?.toUi(),
)

/**
 * Copies the call to action field for field; the call-to-action section builds its UiPageCta the
 * same way from its own reference, link, label and action.
 */
fun PageCta.toUi(): UiPageCta = UiPageCta(reference, url, label, action)

/**
 * Carries an image's width and height into the UI models next to its url, for the banner,
 * image-text, icon feature and product images below.
 */
private fun Image.size(): RemoteImageSize = RemoteImageSize(width, height)

/**
 * Inside the plan selector branch, this.plans is the section's own plans while plans is the
 * market's list passed in, so renaming either one could silently swap them. Image-text
 * descriptions join with newlines, so ["Fast", "Fresh"] becomes two lines. A null showPlanButtons
 * counts as false, and product icons are read without a null check, unlike the other images.
 */
private fun DetailSection.toUi(planCopy: PlanCopy, plans: List<Any>): ContentItem? = when (this) {
    is DetailSection.BannerImage -> UiBannerImage(id, reference, image?.url, image?.size())
    is DetailSection.SectionBlock -> UiSectionBlock(id, reference, title, content)
    is DetailSection.ImageText -> UiImageText(id, reference, title, description.joinToString("\n"), image?.url, image?.size())
    is DetailSection.CallToAction -> UiCallToAction(id, reference, textBelowCta, UiPageCta(reference, link, label, action))
    is DetailSection.DiscountBanner -> UiDiscountBanner(id, reference, subTitle, wasPrice, nowPrice)
    is DetailSection.IconFeatureList -> UiIconFeatureList(
        id, reference, title,
        ArrayList(items.map { UiIconFeatureItem(it.id, it.reference, it.icon?.size(), it.icon?.url, it.title, it.content) }),
    )
    is DetailSection.MoreInformationLinks -> UiMoreInformationLinks(
        id, reference, title,
        ArrayList(links.map { UiMoreInformationLink(it.id, it.reference, it.icon?.url, it.label, it.link) }),
    )
    is DetailSection.ProductList -> UiProductList(
        id, reference, title,
        ArrayList(products.map { UiProductItem(it.id, it.reference, it.icon.url, it.icon.size(), it.title, it.productId) }),
    )
    is DetailSection.SubscriptionPlanSelector -> UiSubscriptionPlanSelector(
        id, reference, title, description,
        ArrayList(this.plans.map { it.toUi(planCopy, plans) }),
        showPlanButtons == true,
    )
}

/**
 * The price comes from the first Plan in plans whose planID equals planId, and entries that are
 * not Plan are ignored. A localisedPrice of "£5.00" with the suffix "/month" gives "£5.00/month",
 * and no match gives null. The additional features title falls back to the shared copy, whose
 * empty string becomes null; null additional features become an empty list.
 */
private fun SubscriptionPlan.toUi(planCopy: PlanCopy, plans: List<Any>): UiSubscriptionPlan = UiSubscriptionPlan(
    id, planId, title, title + planCopy.planTitleAccessibilitySuffix, subTitle,
    plans.filterIsInstance<Plan>().firstOrNull { it.planID == planId }?.let { it.price.localisedPrice + planCopy.subscriptionPriceSuffix },
    icon?.url, features, featuresDescription,
    additionalFeaturesTitle ?: planCopy.howItWorksAdditionalFeaturesTitle.ifEmpty { null },
    additionalFeatures.orEmpty(), buttonLabel, buttonAction, disclaimer,
)
