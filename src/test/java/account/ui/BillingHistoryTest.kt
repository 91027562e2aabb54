package account.ui

import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 20: a French subscriber's billing history lists the invoice; a tap downloads its PDF for the viewer. */
class BillingHistoryTest : AppScreenTest() {
    @Test
    fun theInvoiceIsListedAndATapDownloadsItsPdf() {
        screen = AppScreen()
        screen.signIn("lucie@example.com", "coffee-lover-5")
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
