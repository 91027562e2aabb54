package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import clickcollect.CardDetailsRoutes
import com.valranor.android.shared.api.domain.home.data.model.CardObj

/**
 * The click & collect landing (LandingScreenDestination): the "pret-pick-up" page of a home card,
 * or that page as the card details loader fetches it when no card is given (the landing the
 * navigator's back action returns to); its call to action starts an order at a shop.
 */
@Composable
fun LandingScreen(navController: NavHostController, modifier: Modifier, cardObj: CardObj? = null) {
    // The route takes the modifier before the controller. ClickCollectScreenDestination calls the
    // same route, so both destinations render one screen.
    CardDetailsRoutes.CardDetailsRoute(modifier, navController, cardObj)
}
