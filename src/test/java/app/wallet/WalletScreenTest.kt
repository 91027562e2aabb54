package app.wallet

import account.ui.AppScreen
import android.os.Looper
import app.subscription10.WalletViewModel
import com.valranor.android.AndroidHostRunner
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import account.ui.AppScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import stubs.backend.setBackendFlag

/** Job 42: from the start, a signed-in customer opens the wallet tab and sees their QR code and stars. */
@RunWith(AndroidHostRunner::class)
class WalletScreenTest : AppScreenTest() {

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** alex (3 stars) signs in on onboarding; the sign-in keeps the id token's pret id (the back end's) as the public id. */
    private fun signIn(): String {
        screen = AppScreen()
        screen.signIn()
        // The expected id is built here from the email, apart from anything the app shows.
        return "P" + Math.abs("alex@example.com".hashCode())
    }

    /** What the wallet's QR code encodes once its page has loaded. */
    private fun qrData(): String {
        val viewModel = koin<WalletViewModel>()
        viewModel.getPageData(isWalletAvailable = true)
        // Up to 200 passes of 50 ms, about ten seconds; the return inside let leaves qrData at the
        // first QR state.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.uiState.value.qrCodeState?.let { return it.request.identity.value }
            Thread.sleep(50)
        }
        error("no QR code")
    }

    @Test
    fun theWalletTabShowsTheCustomersCodeAndStars() {
        val pretId = signIn()

        screen.tap("Wallet")

        assertTrue(screen.texts().toString(), screen.shows(pretId))
        assertTrue(screen.texts().toString(), screen.texts().any { it.contains("3 stars") })
    }

    @Test
    fun theQrEncodesTheSignedTokenWhileTheDynamicQrFlagIsOn() {
        // APP_DYNAMIC_QR_REFRESH is on in the back end's seed flags
        val pretId = signIn()

        val signed = qrData()
        assertTrue(signed, signed.startsWith("PR_"))
        // The payload decodes to id, timestamp and signature joined by colons; fewer than three
        // parts throws.
        val (id, timestamp, signature) = String(Base64.getDecoder().decode(signed.removePrefix("PR_"))).split(":")
        assertEquals(pretId, id)
        // Throws if the timestamp is not a whole number, which is the check.
        timestamp.toLong()
        // 32 bytes make 11 Base64 groups of four characters, 44 in all, with one padding sign.
        assertEquals(44, signature.length) // Base64 of the 32-byte HMAC-SHA256
    }

    @Test
    fun withTheDynamicQrFlagOffTheQrEncodesThePlainId() {
        // Set before sign-in, since the app reads the back end's flags when it starts.
        setBackendFlag("APP_DYNAMIC_QR_REFRESH", false)
        assertEquals(signIn(), qrData())
    }
}
