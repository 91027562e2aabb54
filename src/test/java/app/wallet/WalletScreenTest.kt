package app.wallet

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.auth.SignInWithEmailUseCase
import app.screens.WalletScreen
import auth.AuthRepository
import com.valranor.android.AndroidHostRunner
import com.valranor.android.networkModule
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.WalletScreenDestination
import com.valranor.android.start.Start
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.LocaleSource
import stubs.backend.BackendStub

/** Job 42: the wallet tab, on networkModule, shows the signed-in customer's QR code and stars. */
@RunWith(AndroidHostRunner::class)
@Config(application = Application::class)
class WalletScreenTest {

    @After
    fun stop() {
        stopKoin()
        BackendStub.reset()
    }

    private fun walletTexts(publicId: String): List<String> {
        BackendStub.start()
        val context: Application = ApplicationProvider.getApplicationContext()
        val koin = startKoin { androidContext(context); modules(networkModule) }.koin
        // alex signs in (3 stars), and the session holds the customer's public id
        runBlocking {
            koin.get<AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")
            koin.get<SignInWithEmailUseCase>().invoke()
        }
        koin.get<LocaleSource>().primaryStore.setPublicPretId(publicId)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            NavHost(rememberNavController(), startDestination = WalletScreenDestination) {
                composable<WalletScreenDestination> { WalletScreen(Modifier) }
            }
        }
        var texts = emptyList<String>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = Start.texts(activity.window.decorView)
            if (texts.any { it.contains("star") } && texts.contains(publicId)) return texts
            Thread.sleep(50)
        }
        return texts
    }

    @Test
    fun showsTheCustomersCodeAndStars() {
        val texts = walletTexts("PUB-123")
        assertTrue(texts.toString(), texts.contains("PUB-123"))
        assertTrue(texts.toString(), texts.any { it.contains("3") && it.contains("star") })
    }
}
