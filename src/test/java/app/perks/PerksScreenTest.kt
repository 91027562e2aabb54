package app.perks

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.auth.SignInWithEmailUseCase
import app.navigation.Navigator
import app.navigation2.NavigateSimple
import app.navigation3.NavigationDispatcher
import app.perks.ui.showPerksRoute
import auth.AuthRepository
import com.valranor.android.AndroidHostRunner
import com.valranor.android.networkModule
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.start.Start
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** Job 43: the perks screen, on networkModule, for a signed-in customer with no perks yet. */
@RunWith(AndroidHostRunner::class)
@Config(application = Application::class)
class PerksScreenTest {

    @After
    fun stop() {
        stopKoin()
        BackendStub.reset()
    }

    @Test
    fun showsTheCustomersPerksAndOpensThePastOnes() {
        BackendStub.start()
        val context: Application = ApplicationProvider.getApplicationContext()
        val koin = startKoin { androidContext(context); modules(networkModule) }.koin
        runBlocking {
            koin.get<AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")
            koin.get<SignInWithEmailUseCase>().invoke()
        }
        val navigator = koin.get<Navigator>()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = NavigatorDestination.SelveVanDestination) {
                composable<NavigatorDestination.SelveVanDestination> { showPerksRoute(Modifier, navigator, navController) }
            }
        }
        var texts = emptyList<String>()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = Start.texts(activity.window.decorView)
            if (texts.contains("Redeemed and expired perks")) break
            Thread.sleep(50)
        }
        // no perks yet: the header invites to the first one, and the past perks link is shown (UK)
        assertTrue(texts.toString(), texts.containsAll(listOf("Perks", "My perks", "Your first perk is waiting for you.")))

        clickText(activity, "Redeemed and expired perks")
        assertEquals(NavigatorDestination.PastRewardsDestination, ((navigator as NavigationDispatcher).store.value as NavigateSimple).destination)
        controller.pause().stop().destroy()
    }

    private fun clickText(activity: ComponentActivity, text: String) {
        val root = activity.window.decorView.rootView
        fun find(view: android.view.View): androidx.compose.ui.node.RootForTest? = when (view) {
            is androidx.compose.ui.node.RootForTest -> view
            is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val owner = find(root)!!.semanticsOwner
        fun node(n: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? =
            if (n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text == text } == true) n
            else n.children.firstNotNullOfOrNull { node(it) }
        var target = node(owner.unmergedRootSemanticsNode)
        while (target != null && target.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) == null) target = target.parent
        target!!.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
