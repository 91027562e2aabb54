/*
 * Drives the running app as Lucie: sign in, then Account, then the French billing-history entry,
 * then a tap on the Paid row. The test then waits for the invoice file in filesDir and checks that
 * it is a PDF naming her. The viewer's pages are read from semantics: the children of the first
 * node that carries CollectionInfo.
 */
package account.ui

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 20: a French subscriber's billing history lists the invoice; a tap downloads its PDF and the viewer shows its page. */
class BillingHistoryTest : AppScreenTest() {
    @Test
    fun theInvoiceIsListedAndATapOpensItsPdf() {
        screen = AppScreen()
        screen.signIn("lucie@example.com", "coffee-lover-5")
        screen.tap("Account")
        // the market's translation of the entry
        assertTrue(screen.shows("Historique de facturation"))
        screen.tap("Historique de facturation")
        assertTrue(screen.shows("Paid"))

        screen.tap("Paid")
        val pdf = File(ApplicationProvider.getApplicationContext<android.app.Application>().filesDir, "pret_cs_invoice.pdf")
        // The loop below settles without sleeping until the file exists or ten seconds pass.
        val deadline = System.currentTimeMillis() + 10_000
        while (!pdf.exists() && System.currentTimeMillis() < deadline) screen.settle()
        // ISO-8859-1 maps each byte to one char, so the PDF's binary bytes read without decoding
        // errors.
        assertTrue(pdf.readText(Charsets.ISO_8859_1).startsWith("%PDF") && "Lucie Martin" in pdf.readText(Charsets.ISO_8859_1))

        // the viewer (PdfViewerDestination) opens on it: its list shows the invoice's one page, rendered
        assertTrue(screen.gone("Paid"))
        var pages = emptyList<SemanticsNode>()
        // Up to 100 tries with 100 ms sleeps, stopping at the first non-empty list.
        repeat(100) { if (pages.isEmpty()) { Thread.sleep(100); screen.settle(); pages = viewerPages() } }
        assertEquals(1, pages.size)
        // A page taller than it is wide counts as the rendered portrait page.
        assertTrue(pages.single().size.height > pages.single().size.width)
    }

    private fun viewerPages(): List<SemanticsNode> {
        var pages = emptyList<SemanticsNode>()
        screen.scenario.onActivity { activity ->
            val nodes = screen.roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            // An empty list is returned if no node carries CollectionInfo.
            pages = nodes.firstOrNull { SemanticsProperties.CollectionInfo in it.config }?.children.orEmpty()
        }
        return pages
    }

    /**
     * Flattens the tree depth-first, each parent before its children.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
