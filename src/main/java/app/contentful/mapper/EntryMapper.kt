/*
 * EntryMapper turns Contentful delivery API entries into the shared domain models for order-now
 * screens, native detail pages and home cards. parseHomeCard hands a linked detail page to
 * parseDetailPage, which passes the same entry to parseDetailSections. That method matches each
 * section's content type id against ContentType and builds the matching DetailSection. Child
 * entries that lack a required field are usually dropped one by one through mapNotNull, while
 * parseDetailPage and parseHomeCard return null on any exception. The class holds no state, so its
 * methods can be called in any order.
 */
package app.contentful.mapper

import extensions.image
import extensions.markets
import extensions.slug
import extensions.stringList
import extensions.title
import sections.ContentType
import app.zallarex.serializers.PageCtaActionCompanion
import app.zallarex.serializers.PopupPurposeCompanion

import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.CDAResource
import com.valranor.android.shared.zallarex.domain.model.DetailSection
import com.valranor.android.shared.zallarex.domain.model.HomeCardAction
import com.valranor.android.shared.zallarex.domain.model.IconFeatureItem
import com.valranor.android.shared.zallarex.domain.model.MoreInformationLink
import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard
import com.valranor.android.shared.zallarex.domain.model.OrderNowOptionItem
import com.valranor.android.shared.zallarex.domain.model.OrderNowScreen
import com.valranor.android.shared.zallarex.domain.model.PageCta
import com.valranor.android.shared.zallarex.domain.model.PageCtaAction
import com.valranor.android.shared.zallarex.domain.model.PopupPurpose
import com.valranor.android.shared.zallarex.domain.model.ProductItem
import com.valranor.android.shared.zallarex.domain.model.SubscriptionPlan

internal class EntryMapper {

    /**
     * A null entry gives null. Unlike parseDetailPage and parseHomeCard, this method has no
     * try/catch, so any exception raised while reading fields reaches the caller.
     */
    fun parseOrderNowScreen(entry: CDAEntry?): OrderNowScreen? {
        if (entry == null) return null

        // The value is declared as a non-null String, so an absent identifier fails at this
        // assignment rather than being carried into OrderNowScreen.
        val identifier: String = entry.getField("identifier")
        // A missing title becomes an empty string; body on the next line has no such fallback.
        val title = entry.title() ?: ""
        val body: String = entry.getField("body")

        // A missing items field gives an empty list. An item is left out when it has no title,
        // image or link, so three items with one lacking an image yield a list of two.
        val items: List<OrderNowOptionItem> = entry
            .getField<List<CDAEntry>>("items")
            ?.mapNotNull { itemEntry ->
                val itemIdentifier: String = itemEntry.getField("identifier")
                // return@mapNotNull null skips only this item, not the whole screen.
                val itemTitle = itemEntry.title() ?: return@mapNotNull null

                OrderNowOptionItem(
                    id = itemIdentifier,
                    title = itemTitle,
                    description = itemEntry.getField("description"),
                    image = itemEntry.image() ?: return@mapNotNull null,
                    link = itemEntry.getField("link") ?: return@mapNotNull null,
                    market = itemEntry.markets(),
                )
            }.orEmpty()

        return OrderNowScreen(
            id = identifier,
            title = title,
            body = body,
            items = items,
            market = entry.markets(),
            analyticsKey = entry.getField<String>("analyticsKey"),
        )
    }

    /**
     * Returns null for a null entry, for a missing pageId or analyticsKey, or when any exception
     * is thrown while parsing, including from parseDetailSections.
     */
    fun parseDetailPage(entry: CDAEntry?): NativeDetailPage? {
        if (entry == null) return null
        // The try is used as an expression, but the early `return null` statements inside it leave
        // the whole function directly.
        return try {
            val reference = entry.getField<String?>("reference")
            val title = entry.title()
            val pageId = entry.getField<String>("pageId") ?: return null
            val analyticsKey = entry.getField<String>("analyticsKey") ?: return null
            val markets = entry.markets()
            // Absent visibility flags become false here, whereas parseHomeCard passes its flags on
            // as nullable values.
            val showToCsActive = entry.getField<Boolean?>("showToCsActive") ?: false
            val showToCsPaused = entry.getField<Boolean?>("showToCsPaused") ?: false
            val showToCsCancelled = entry.getField<Boolean?>("showToCsCancelled") ?: false
            val showToNonCs = entry.getField<Boolean?>("showToNonCs") ?: false

            // Parse call to action
            val callToAction = entry.getField<CDAEntry?>("callToAction")?.let { callToActionEntry ->
                val pageCtaAction = PageCtaActionCompanion.fromAction(
                    callToActionEntry.getField("action") as String,
                )
                // The `as String` cast above throws when the action field is missing, and the
                // outer catch then discards the whole page. An action string that
                // PageCtaActionCompanion does not recognise only leaves the CTA null.
                if (pageCtaAction == null) {
                    null
                } else {
                    // return@let null drops just the CTA when it has no label; the page is still
                    // built with pageCta null.
                    val label = callToActionEntry.getField<String?>("label") ?: return@let null
                    PageCta(
                        reference = callToActionEntry.slug(),
                        url = callToActionEntry.getField("link"),
                        label = label,
                        action = pageCtaAction,
                    )
                }
            }

            // Parse sections
            val sections = parseDetailSections(entry)

            NativeDetailPage(
                reference = reference,
                pageId = pageId,
                title = title,
                analyticsKey = analyticsKey,
                market = markets,
                sections = sections,
                showToCsActive = showToCsActive,
                showToCsPaused = showToCsPaused,
                showToCsCancelled = showToCsCancelled,
                showToNonCs = showToNonCs,
                pageCta = callToAction,
            )
        } catch (e: Exception) {
            // Every exception is turned into null, so callers cannot tell a malformed page from a
            // missing one.
            null
        }
    }

    /**
     * Parses the sections field from a DetailPage entry into typed domain models.
     */
    fun parseDetailSections(entry: CDAEntry): List<DetailSection> {
        // An entry with no sections field yields an empty list rather than null.
        val sectionEntries = entry.getField<List<CDAEntry>?>("sections")
            ?: return emptyList()

        return sectionEntries.mapNotNull { sectionEntry ->
            val contentTypeId: String = sectionEntry.contentType().id()!!
            // The `!!` on the content type id above throws if the id is null. Through
            // parseDetailPage that exception is caught, but a direct caller of this public method
            // receives it.
            val contentType = ContentType.entries.find {
                it.contentType == contentTypeId
            }

            when (contentType) {
                // A content type id that matches no ContentType entry gives null, and mapNotNull
                // drops that section silently.
                null -> null

                ContentType.BANNER_IMAGE -> DetailSection.BannerImage(
                    id = sectionEntry.id(),
                    reference = sectionEntry.slug(),
                    image = sectionEntry.image(),
                )

                ContentType.SECTION_BLOCK -> DetailSection.SectionBlock(
                    id = sectionEntry.id(),
                    reference = sectionEntry.slug(),
                    title = sectionEntry.title(),
                    content = sectionEntry.getField<String?>("content"),
                )

                ContentType.IMAGE_TEXT -> DetailSection.ImageText(
                    id = sectionEntry.id(),
                    reference = sectionEntry.slug(),
                    title = sectionEntry.title(),
                    description = sectionEntry.stringList("description"),
                    image = sectionEntry.image(),
                )

                // The label defaults to an empty string. The `!!` on fromAction throws for an
                // unknown action, which fails the whole section list. The page-level CTA in
                // parseDetailPage instead just becomes null in that case.
                ContentType.CALL_TO_ACTION -> DetailSection.CallToAction(
                    id = sectionEntry.id(),
                    label = sectionEntry.getField<String?>("label") ?: "",
                    reference = sectionEntry.slug(),
                    action = PageCtaActionCompanion.fromAction(sectionEntry.getField("action"))!!,
                    link = sectionEntry.getField<String?>("link"),
                    textBelowCta = sectionEntry.getField<String?>("textBelowCTA"),
                )

                // links is read as a non-null Iterable. Each link needs a slug, a label and a link
                // to be kept, while its icon may be null.
                ContentType.MORE_INFORMATION_LINKS -> DetailSection.MoreInformationLinks(
                    id = sectionEntry.id(),
                    reference = sectionEntry.slug(),
                    title = sectionEntry.title() ?: "",
                    links = sectionEntry.getField<Iterable<CDAEntry>>("links")
                        .mapNotNull { linkEntry ->
                            val linkSlug = linkEntry.slug() ?: return@mapNotNull null
                            val label = linkEntry.getField<String>("label") ?: return@mapNotNull null
                            val link = linkEntry.getField<String>("link") ?: return@mapNotNull null
                            MoreInformationLink(
                                id = linkEntry.id(),
                                reference = linkSlug,
                                icon = linkEntry.image(),
                                label = label,
                                link = link,
                            )
                        },
                )

                // Items without a slug, title or content are dropped, and the icon is optional.
                ContentType.ICON_FEATURE_LIST -> DetailSection.IconFeatureList(
                    id = sectionEntry.id(),
                    reference = sectionEntry.slug(),
                    title = sectionEntry.title() ?: "",
                    items = sectionEntry.getField<Iterable<CDAEntry>>("items")
                        .mapNotNull { itemEntry ->
                            val slug = itemEntry.slug() ?: return@mapNotNull null
                            val title = itemEntry.title() ?: return@mapNotNull null
                            val content = itemEntry.getField<String>("content") ?: return@mapNotNull null
                            IconFeatureItem(
                                id = itemEntry.id(),
                                reference = slug,
                                icon = itemEntry.image(),
                                title = title,
                                content = content,
                            )
                        },
                )

                // A product needs a slug, a title and an image to be kept. productId is passed
                // through without a check.
                ContentType.PRODUCT_LIST -> DetailSection.ProductList(
                    id = sectionEntry.id(),
                    reference = sectionEntry.slug(),
                    title = sectionEntry.title() ?: "",
                    products = sectionEntry.getField<Iterable<CDAEntry>>("products")
                        .mapNotNull { productEntry ->
                            val slug = productEntry.slug() ?: return@mapNotNull null
                            val title = productEntry.title() ?: return@mapNotNull null
                            val image = productEntry.image() ?: return@mapNotNull null
                            ProductItem(
                                id = productEntry.id(),
                                reference = slug,
                                icon = image,
                                title = title,
                                productId = productEntry.getField("productId"),
                            )
                        },
                )

                // The subtitle and price fields are passed through as read, with no required-field
                // checks.
                ContentType.DISCOUNT_BANNER -> DetailSection.DiscountBanner(
                    id = sectionEntry.id(),
                    reference = sectionEntry.slug(),
                    subTitle = sectionEntry.getField("subtitle"),
                    wasPrice = sectionEntry.getField("wasPrice"),
                    nowPrice = sectionEntry.getField("nowPrice"),
                )

                // Only the first string of the description list is used, or null if the list is
                // empty. A plan is dropped when it has no title or when its buttonAction is not
                // recognised. Missing feature lists become empty lists. showPlanButtons is true
                // only when the field is exactly a Boolean true, and any other value or type
                // counts as false.
                ContentType.SUBSCRIPTION_PLAN_SELECTOR -> DetailSection.SubscriptionPlanSelector(
                    id = sectionEntry.id(),
                    reference = sectionEntry.slug(),
                    title = sectionEntry.title() ?: "",
                    description = sectionEntry.stringList("description").firstOrNull(),
                    plans = sectionEntry.getField<Iterable<CDAEntry>>("plans")
                        .mapNotNull { planEntry ->
                            val title = planEntry.title() ?: return@mapNotNull null
                            SubscriptionPlan(
                                id = planEntry.id(),
                                title = title,
                                subTitle = planEntry.getField("subtitle"),
                                planId = planEntry.getField("planId"),
                                icon = planEntry.image(),
                                features = planEntry.getField<List<String>?>("features").orEmpty(),
                                featuresDescription = planEntry.getField("featuresDescription"),
                                additionalFeaturesTitle = planEntry.getField("additionalFeaturesTitle"),
                                additionalFeatures = planEntry.getField<List<String>?>("additionalFeatures").orEmpty(),
                                buttonLabel = planEntry.getField("buttonLabel"),
                                buttonAction = PageCtaActionCompanion.fromAction(
                                    planEntry.getField("buttonAction"),
                                ) ?: return@mapNotNull null,
                                disclaimer = planEntry.getField("disclaimer"),
                            )
                        },
                    showPlanButtons = (sectionEntry.getField<Any?>("showPlanButtons") as? Boolean) == true,
                )
            }
        }
    }

    /**
     * Resources that are not entries give null. A missing reference or weight also gives null, as
     * does any exception thrown while parsing.
     */
    fun parseHomeCard(resource: CDAResource): NativeHomeCard? {
        if (resource !is CDAEntry) return null

        return try {
            // Parse card information
            val cardInformation = resource.stringList("cardInformation")

            val content = resource.getField<String?>("content")
            val reference = resource.getField<String>("reference") ?: return null
            val title = resource.title()
            // The visibility and showOnHome flags stay nullable here, with no false default as in
            // parseDetailPage.
            val showToNonCs = resource.getField<Boolean?>("showToNonCs")
            val showToCsPaused = resource.getField<Boolean?>("showToCsPaused")
            val showToCsActive = resource.getField<Boolean?>("showToCsActive")
            val showToCsCancelled = resource.getField<Boolean?>("showToCsCancelled")
            val showOnHome = resource.getField<Boolean?>("showOnHome")
            // weight is read as a Double, and a card without one is rejected.
            val weight = resource.getField<Double>("weight") ?: return null

            // The value held in buttonLabel comes from the "link" field and is passed on as the
            // card's link.
            val buttonLabel = resource.getField<String?>("link")

            // Parse user's marketing preferences
            val usersMarketingPreference = resource
                .getField<List<String>?>("usersMarketingPreference")
                .orEmpty()

            // A missing action, or one that matches no HomeCardAction, leaves action null.
            val action = resource.getField<String?>("action").let { action ->
                HomeCardAction.entries.find {
                    it.action == action
                }
            }
            val image = resource.image()
            val popupPurpose = PopupPurposeCompanion.fromPurpose(resource.getField("popupPurpose"))
            // parseDetailPage catches its own errors, so a broken linked page gives detailPage
            // null instead of dropping the card.
            val detailPage = parseDetailPage(resource.getField<CDAEntry?>("detailPage"))

            NativeHomeCard(
                reference = reference,
                title = title,
                content = content,
                richContent = cardInformation,
                showToNonSubscriber = showToNonCs,
                showToActiveSubscriber = showToCsActive,
                showToCancelledSubscriber = showToCsCancelled,
                showToPausedSubscriber = showToCsPaused,
                showOnHome = showOnHome,
                action = action,
                link = buttonLabel,
                image = image,
                detailPage = detailPage,
                marketingPreferences = usersMarketingPreference,
                weight = weight,
                popupPurpose = popupPurpose,
            )
        } catch (e: Exception) {
            // Any exception, including a failed cast of a field, turns the whole card into null.
            null
        }
    }
}
