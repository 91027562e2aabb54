/*
 * Builds the perks intro's view state in one step. loadTexts looks up each text through the
 * translation resolver and replaces the held state with a SelveVanIntroViewState of four text
 * groups. The state store is where the state is written, and state gives the screen a read-only
 * view of it. The constructor does not load anything, so the state holds no looked-up texts until
 * loadTexts has been called.
 */
package app.selvevan

import analytics.event.EventCallback
import androidx.lifecycle.ViewModel
import app.localisation.TranslationResolver
import app.selvevan.model.FooterText
import app.selvevan.model.GetMorePerksText
import app.selvevan.model.HowItWorksText
import app.selvevan.model.SayHelloText
import app.selvevan.model.SelveVanIntroViewState
import app.state.StateHolder
import app.translations.StringResource
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * How Selve Van (the perks) works: the intro's texts from the market's translations (as
 * app/di12/DefinitionFactory kind 19 builds it; the texts as app/navigation/screens/DispatchLambda
 * kind 27 reads them).
 */
class SelveVanViewModel(
    val tracker: EventCallback,
    val stringProvider: TranslationResolver,
    private val stateStore: StateHolder<SelveVanIntroViewState>,
) : ViewModel() {

    /**
     * A read-only view of the store's flow, so that only this view model changes the state.
     */
    val state = stateStore.state.asStateFlow()

    fun loadTexts() {
        // The lambda ignores the previous value and builds a whole new state, so each call reads
        // every text again and overwrites the state. update may run the lambda more than once if
        // another writer changes the state at the same time, so the lookups can repeat.
        stateStore.state.update {
            val strings = stringProvider
            val sayHello = SayHelloText(
                strings.getLocalisedText(StringResource.mobile_perks_howitworks_title_header),
                strings.getLocalisedText(StringResource.mobile_perks_howitworks_title_body)
            )
            // The first tile's title key is kept in a value because it is read twice: once for the
            // tile and once for the get-more-perks text.
            val firstTileTitle = StringResource.mobile_perks_howitworks_tile_1_title
            // The nine texts are positional: the info header, then a title and subtitle for each
            // of tiles 1 to 4 in order. Swapping a pair would put a text on the wrong tile.
            val howItWorks = HowItWorksText(
                strings.getLocalisedText(StringResource.mobile_perks_howitworks_info_header),
                strings.getLocalisedText(firstTileTitle),
                strings.getLocalisedText(StringResource.mobile_perks_howitworks_subtitle_1_subtitle),
                strings.getLocalisedText(StringResource.mobile_perks_howitworks_tile_2_title),
                strings.getLocalisedText(StringResource.mobile_perks_howitworks_subtitle_2_subtitle),
                strings.getLocalisedText(StringResource.mobile_perks_howitworks_tile_3_title),
                strings.getLocalisedText(StringResource.mobile_perks_howitworks_subtitle_3_subtitle),
                strings.getLocalisedText(StringResource.mobile_perks_howitworks_tile_4_title),
                strings.getLocalisedText(StringResource.mobile_perks_howitworks_subtitle_4_subtitle)
            )
            // The same text as tile 1's title, looked up a second time.
            val getMorePerks = GetMorePerksText(strings.getLocalisedText(firstTileTitle))
            val footer = FooterText(
                strings.getLocalisedText(StringResource.mobile_perks_howitworks_subscription_header),
                strings.getLocalisedText(StringResource.mobile_perks_howitworks_subscription_body)
            )
            SelveVanIntroViewState(sayHello, howItWorks, getMorePerks, footer)
        }
    }
}
