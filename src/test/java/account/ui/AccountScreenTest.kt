package account.ui

import account.profile.MarketSelector
import android.app.Activity
import app.auth.SignInWithEmailUseCase
import auth.AuthRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** Job 14: a signed-in customer opens the account tab and sees its sections and entries. */
class AccountScreenTest : AppScreenTest() {
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun theAccountTabListsTheSectionsAndItsHelpLinksOpenTheWebView() {
        runBlocking {
            koin<AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")
            koin<SignInWithEmailUseCase>().invoke()
            koin<MarketSelector>().select()
        }
        screen = AppScreen(signedOut = false)

        screen.tap("Account")
        assertTrue(screen.shows("Personal details"))
        assertTrue(screen.shows("Order history"))
        assertTrue(screen.shows("Help"))

        screen.tap("FAQs")
        assertTrue(screen.shows("Close"))
    }
}
