/*
 * Lays out home's scrolling feed from the two card states and the strings passed in. Every card
 * goes through CardItem. Taps go back to the caller through the click lambdas, so the feed keeps
 * no state of its own beyond its scroll position.
 */
package app.home.cards2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home5.CardsReady
import app.home5.CardsState
import app.ui.model.UiNativeHomeCard
import ui.card.UiCard

/**
 * The home feed: the customer's name and loyalty stars, the order still to be collected, the header cards, then the home cards (the back end's and the content
 * service's native ones), each a title and its text; a spinner until the first load ends.
 */
@Composable
fun HomeCardsContainer(
    modifier: Modifier,
    userName: String?,
    loyaltyStars: String?,
    onStarsClick: () -> Unit,
    headerCardState: CardsState,
    cardsState: CardsState,
    orderConfirmationTitle: String,
    onOrderClick: () -> Unit,
    onCardClick: (UiCard) -> Unit,
    onNativeCardClick: (UiNativeHomeCard) -> Unit,
) {
    // A header state that isn't CardsReady (loading or failed) gives an empty list, so the header
    // cards are left out rather than replaced by a spinner.
    val header = (headerCardState as? CardsReady)?.cards.orEmpty()
    val ready = cardsState as? CardsReady
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // isNullOrEmpty hides the name for both null and an empty string; the stars below are
        // hidden only when null.
        if (!userName.isNullOrEmpty()) {
            Text(userName, Modifier.padding(16.dp), style = MaterialTheme.typography.h5)
        }
        if (loyaltyStars != null) {
            Text(loyaltyStars, Modifier.clickable(onClick = onStarsClick).padding(horizontal = 16.dp))
        }
        if (orderConfirmationTitle.isNotEmpty()) {
            Text(orderConfirmationTitle, Modifier.fillMaxWidth().clickable(onClick = onOrderClick).padding(16.dp))
        }
        header.forEach { card -> CardItem(card.title, card.content) { onCardClick(card) } }
        // Any main state other than CardsReady, failure included, keeps the spinner. Once ready,
        // the back end's cards come before the native ones.
        if (ready == null) {
            CircularProgressIndicator(Modifier.padding(16.dp))
        } else {
            ready.cards.forEach { card -> CardItem(card.title, card.content) { onCardClick(card) } }
            ready.nativeCardsList.forEach { card ->
                CardItem(card.title, card.content, card.clickable) { onNativeCardClick(card) }
            }
        }
    }
}

@Composable
private fun CardItem(title: String?, content: String?, clickable: Boolean = true, onClick: () -> Unit) {
    // With enabled false the row stays but ignores taps; back-end cards use the default true, and
    // native cards pass their own flag.
    Column(Modifier.fillMaxWidth().clickable(enabled = clickable, onClick = onClick).padding(16.dp)) {
        title?.let { Text(it, style = MaterialTheme.typography.h6) }
        content?.let { Text(it) }
    }
}
