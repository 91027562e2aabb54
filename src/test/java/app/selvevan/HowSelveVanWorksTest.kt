package app.selvevan

import account.ui.AppScreen
import account.ui.AppScreenTest
import android.app.Activity
import app.navigation.Navigator
import auth.AuthRepository
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** Job 54: how Selve Van (the perks) works, in the running app. */
class HowSelveVanWorksTest : AppScreenTest() {

    @Test
    fun thePerksIntroShowsItsStepsAndHelpLinks() {
        runBlocking {
            GlobalContext.get().get<AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")
        }
        screen = AppScreen(signedOut = false)
        // only once the splash has routed to Home's tabs (slow on a busy machine)
        assertTrue(screen.shows("Menu"))
        screen.scenario.onActivity { GlobalContext.get().get<Navigator>().navigate(NavigatorDestination.HowSelveVanWorksDestination) }
        assertTrue(screen.shows("Earn perks every time you visit."))
        val texts = screen.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("How it works", "Scan", "Enjoy your treat.", "Subscribers get more perks.", "FAQs")))
    }
}
