package app.wallet

import account.profile.MarketSelector
import account.ui.AppScreen
import android.app.Activity
import app.auth.SignInWithEmailUseCase
import auth.AuthRepository
import com.valranor.android.AndroidHostRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import account.ui.AppScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** Job 42: from the start, a signed-in customer opens the wallet tab and sees their QR code and stars. */
@RunWith(AndroidHostRunner::class)
class WalletScreenTest : AppScreenTest() {

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun theWalletTabShowsTheCustomersCodeAndStars() {
        // alex (3 stars) signs in; the sign-in keeps the id token's pret id as the public id
        val pretId = runBlocking {
            koin<AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")
            koin<SignInWithEmailUseCase>().invoke()
            koin<MarketSelector>().select()
            koin<AuthRepository>().getProfile()!!.pretId!!
        }
        val app = AppScreen()

        app.tap("Wallet")

        assertTrue(app.texts().toString(), app.shows(pretId))
        assertTrue(app.texts().toString(), app.texts().any { it.contains("3 stars") })
    }
}
