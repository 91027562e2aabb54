/*
 * Maps each page content item to the composable that draws its section type. It passes the
 * navigation callbacks only to the sections that need them.
 */
package app.dispatch3

import androidx.compose.runtime.Composable
import app.detail.state.DetailEvent
import app.trace.ProductListSection
import app.ui.model.BannerImage
import app.ui.model.CallToAction2
import app.ui.model.ContentItem
import app.ui.model.DiscountBanner
import app.ui.model.IconFeatureList
import app.ui.model.ImageText
import app.ui.model.MoreInformationLinks
import app.ui.model.ProductList
import app.ui.model.SectionBlock
import app.ui.model.UiPageCta
import app.ui.model.UiSubscriptionPlanSelector
import com.google.android.gms.internal.measurement.f2_2
import com.launchdarkly.sdk.android.O_2

object SectionRenderer {

    @Composable
    fun renderSection(
        section: ContentItem,
        onNavigate: (UiPageCta) -> Unit,
        onNavigateToCard: (String) -> Unit
    ) {
        // The when is a statement, so a ContentItem subtype not listed here renders nothing rather
        // than failing. Only CallToAction2 receives onNavigate, and only MoreInformationLinks
        // receives onNavigateToCard.
        when (section) {
            is BannerImage -> f2_2.a(section)
            is ImageText -> FixedImageTextSection(section)
            is SectionBlock -> TitleContentSection(section)
            is CallToAction2 -> ButtonIconSection(section, onNavigate)
            is MoreInformationLinks -> LinkSection(section, onNavigateToCard)
            is IconFeatureList -> IconTextSection(section)
            is ProductList -> ProductListSection(section)
            is DiscountBanner -> DiscountBannerSection(section)
            is UiSubscriptionPlanSelector -> SubscriptionPlansSection(section, null)
        }
    }

    @Composable
    fun renderPageCta(pageCta: UiPageCta, onEvent: (DetailEvent) -> Unit) {
        // The CTA and the event callback are passed straight through unchanged; renderSection
        // never calls this method.
        O_2.c(pageCta, onEvent)
    }
}
