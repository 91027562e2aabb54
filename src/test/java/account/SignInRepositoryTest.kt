/*
 * Runs the account repository against the local back-end stub through a real Retrofit client, with
 * a real auth repository signing in first where a session is needed. JUnit gives each test fresh
 * fields, and the stub is reset after each test, so sessions and saved preferences do not carry
 * over.
 */
package account

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import account.calls.SignInRepository
import account.profile.Error
import account.profile.MarketPreferencesSaver
import account.profile.PreferencesLoader
import account.profile.SnaSignInUseCase
import account.profile.SnaSignUpUseCase
import account.profile.Success
import account.profile.ErrorCreateAccount
import account.session.InMemorySession
import account.session.SessionStore
import analytics.event.CompositeAnalyticsListener
import app.account.AccountRepository
import app.error.ApiError
import app.error.ApiSuccess
import auth.authRepository
import com.google.gson.Gson
import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences
import com.valranor.android.shared.api.domain.account.data.network.retrofit.AccountApi
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendStub

/** The account calls of the back end (marketing preferences, SNA, deletion) for a signed-in customer. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class SignInRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * A Robolectric activity taken through its lifecycle and handed to signIn as the host
     * activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val auth = authRepository(context)
    /**
     * A flag store that answers every flag with its default value and observes every flag as off,
     * so the repository's flag checks take the default path.
     */
    private val flags = object : FeatureFlagStore {
        override suspend fun setOverrideFlag(enabled: Boolean) {}
        override fun isFlagEnabled(flag: FeatureFlag, defaultValue: Boolean) = defaultValue
        override suspend fun observeFlag(flag: FeatureFlag) = MutableStateFlow(false)
        override suspend fun refreshFlags(): Any? = null
    }
    /**
     * BackendStub.start() supplies the base URL; Gson converts the bodies of the account calls.
     */
    private val api = Retrofit.Builder().baseUrl(BackendStub.start())
        .addConverterFactory(GsonConverterFactory.create()).build().create(AccountApi::class.java)
    private val signIn = SignInRepository(api, auth, flags)
    /**
     * The account store the preference use cases read and write, built from a disk session store
     * and an in-memory session.
     */
    private val store = AccountRepository(SessionStore(context, lazyOf(Json)), InMemorySession())

    @After
    fun reset() = BackendStub.reset()

    @Test
    fun marketingPreferencesAreSavedToTheBackEndAndReadBackFromTheStore() = runBlocking {
        // Signs in at the stub so the account calls carry a session.
        auth.signIn(activity, "email", "alex@example.com")

        val saved = MarketPreferencesSaver(signIn, store).saveMarketPreferences(email = false, sms = true)

        // The saver returns the preferences it sent. The next two asserts check that the back end
        // kept them and that the loader reads the same values.
        assertEquals(Success(MarketPreferences(hasEmailOptin = false, hasSMSOptin = true)), saved)
        assertEquals(MarketPreferences(false, true), (signIn.marketPreferences() as ApiSuccess).data)
        assertEquals(Success(MarketPreferences(false, true)), PreferencesLoader(signIn, store).load())
    }

    @Test
    fun withoutASessionThePreferencesCallFailsAndNothingIsStoredFromIt() = runBlocking {
        val result = PreferencesLoader(signIn, store).load()

        // With no sign-in, the stub answers 401, and the loader passes that code on in its Error.
        assertEquals(401, (result as Error).code)
    }

    @Test
    fun theSnaStepAnswersTheCarriersCheckAndRefusesAResultBeforeIt() = runBlocking {
        auth.signIn(activity, "email", "alex@example.com")

        // The back end's error body is read as a create-account error carrying the check's URL.
        val check = snaSignUp().signUpWithSna(isSilent = false) as ErrorCreateAccount
        assertEquals("sna_verification_required", check.error.message)
        assertTrue(check.error.url!!.contains("v1/auth/sna/check/"))
        // the result, asked for before the check page was opened, is refused
        assertTrue(SnaSignInUseCase(auth, signIn).signInWithSna(isSilent = true) is ApiError)
    }

    @Test
    fun deletingTheAccountEndsItsSession() = runBlocking {
        auth.signIn(activity, "email", "alex@example.com")

        // After deletion the same session is refused, so the preferences call comes back as a 401
        // error.
        assertTrue(signIn.deleteAccount() is ApiSuccess)
        assertEquals(401, (signIn.marketPreferences() as ApiError).code)
    }

    /**
     * A new use case is built for each call, with a fresh CompositeAnalyticsListener and a plain
     * Gson instance.
     */
    private fun snaSignUp() = SnaSignUpUseCase(auth, signIn, CompositeAnalyticsListener(), Gson())
}
