package app.config.remote

import androidx.test.core.app.ApplicationProvider
import com.braze.Braze
import com.google.android.gms.tasks.Tasks
import com.valranor.android.AndroidHostRunner
import com.valranor.android.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import settings.ApplicationSettings
import stubs.backend.BackendStub

/** Job 58: the messaging token App asks for at start goes to Braze; a failed fetch changes nothing. */
@RunWith(AndroidHostRunner::class)
class PushTokenTest {

    @After
    fun tearDown() {
        // Stops Koin so the next test's App can start its own.
        stopKoin()
    }

    @Test
    fun aFetchedTokenIsRegisteredWithBrazeAndAFailedFetchIsIgnored() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The callback App registers on FirebaseMessaging's token task, with the same arguments.
        val settings = GlobalContext.get().get<ApplicationSettings>()

        // A failed token task leaves Braze with no push token.
        DispatchingCallback(2, app, settings).onComplete(Tasks.forException(IllegalStateException("no token")))
        assertNull(Braze.getInstance(app).registeredPushToken)

        DispatchingCallback(2, app, settings).onComplete(Tasks.forResult("token-1"))
        assertEquals("token-1", Braze.getInstance(app).registeredPushToken)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backEnd() {
            BackendStub.start()
        }
    }
}
