package app.selvevan

import account.ui.AppScreen
import account.ui.AppScreenTest
import app.navigation.Navigator
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/** Job 54: how Selve Van (the perks) works, in the running app. */
class HowSelveVanWorksTest : AppScreenTest() {

    @Test
    fun thePerksIntroShowsItsStepsAndHelpLinks() {
        screen = AppScreen()
        screen.signIn()
        // No built screen opens it yet (the perks' HowItWorksAction has no caller), so it is opened
        // as that action opens it.
        screen.scenario.onActivity { GlobalContext.get().get<Navigator>().navigate(NavigatorDestination.HowSelveVanWorksDestination) }
        assertTrue(screen.shows("Earn perks every time you visit."))
        val texts = screen.texts()
        // The message lists every text shown when one is missing.
        assertTrue(texts.toString(), texts.containsAll(listOf("How it works", "Scan", "Enjoy your treat.", "Subscribers get more perks.", "FAQs")))
    }
}
