/*
 * Defines the closed set of section kinds a detail page can hold, each marked @Keep and
 * @Serializable so it survives shrinking and can be read from serialized data; by default the
 * sealed parent is serialized polymorphically with a type discriminator naming the subclass. Every
 * kind carries an id and a nullable reference, and a `when` over DetailSection can cover all kinds
 * without an else branch.
 */
package com.valranor.android.shared.zallarex.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Generic section in a detail page.
 */
@Keep
@Serializable
sealed class DetailSection {

    /**
     * Title and content are both nullable, so a block may arrive with neither.
     */
    @Keep
    @Serializable
    data class SectionBlock(
        val id: String,
        val reference: String?,
        val title: String?,
        val content: String?
    ) : DetailSection()

    /**
     * The action is required while link is nullable, so an action may have no target.
     */
    @Keep
    @Serializable
    data class CallToAction(
        val id: String,
        val label: String,
        val reference: String?,
        val action: PageCtaAction,
        val link: String?,
        val textBelowCta: String?
    ) : DetailSection()

    /**
     * The prices are plain strings, so they are shown as given and no arithmetic happens here.
     */
    @Keep
    @Serializable
    data class DiscountBanner(
        val id: String,
        val reference: String?,
        val subTitle: String,
        val wasPrice: String,
        val nowPrice: String,
    ) : DetailSection()

    @Keep
    @Serializable
    data class ProductList(
        val id: String,
        val reference: String?,
        val title: String,
        val products: List<ProductItem>
    ) : DetailSection()

    @Keep
    @Serializable
    data class IconFeatureList(
        val id: String,
        val reference: String?,
        val title: String,
        val items: List<IconFeatureItem>
    ) : DetailSection()

    /**
     * The description is a list of strings, which may be empty, and the image may be null.
     */
    @Keep
    @Serializable
    data class ImageText(
        val id: String,
        val reference: String?,
        val title: String?,
        val description: List<String>,
        val image: Image?
    ) : DetailSection()

    @Keep
    @Serializable
    data class BannerImage(
        val id: String,
        val reference: String?,
        val image: Image?
    ) : DetailSection()

    /**
     * showPlanButtons is a nullable Boolean, so null is a third state distinct from false.
     */
    @Keep
    @Serializable
    data class SubscriptionPlanSelector(
        val id: String,
        val reference: String?,
        val title: String,
        val description: String?,
        val plans: List<SubscriptionPlan>,
        val showPlanButtons: Boolean?
    ) : DetailSection()

    @Keep
    @Serializable
    data class MoreInformationLinks(
        val id: String,
        val reference: String?,
        val title: String,
        val links: List<MoreInformationLink>
    ) : DetailSection()
}
