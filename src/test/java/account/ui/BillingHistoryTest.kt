package account.ui

import account.profile.MarketSelector
import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.auth.SignInWithEmailUseCase
import auth.AuthRepository
import com.auth0.android.provider.HostedLoginStandIn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** Job 20: a French subscriber's billing history lists the invoice; a tap downloads its PDF for the viewer. */
class BillingHistoryTest : AppScreenTest() {
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun theInvoiceIsListedAndATapDownloadsItsPdf() {
        HostedLoginStandIn.form = mapOf("emailId" to "lucie@example.com", "password" to "coffee-lover-5")
        runBlocking {
            koin<AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "lucie@example.com")
            koin<SignInWithEmailUseCase>().invoke()
            koin<MarketSelector>().select()
        }
        screen = AppScreen(signedOut = false)
        screen.tap("Account")
        // the market's translation of the entry
        assertTrue(screen.shows("Historique de facturation"))
        screen.tap("Historique de facturation")
        assertTrue(screen.shows("Paid"))

        screen.tap("Paid")
        val pdf = File(ApplicationProvider.getApplicationContext<android.app.Application>().filesDir, "pret_cs_invoice.pdf")
        val deadline = System.currentTimeMillis() + 10_000
        while (!pdf.exists() && System.currentTimeMillis() < deadline) screen.settle()
        assertTrue(pdf.readText(Charsets.ISO_8859_1).startsWith("%PDF") && "Lucie Martin" in pdf.readText(Charsets.ISO_8859_1))
    }
}
