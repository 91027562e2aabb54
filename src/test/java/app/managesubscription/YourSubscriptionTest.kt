package app.managesubscription

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.subscription.ClubPlanLoader
import app.subscription.EstimateUpdatesFetcher
import app.subscription.LocationStore
import app.subscription.ScheduleRepository
import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The customer's subscription as the subscription screens read and store it (LocationStore). */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class YourSubscriptionTest {
    private val backend = SubscriptionBackend(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = backend.reset()

    private fun subscriptions(): LocationStore {
        val repository = backend.repository
        return LocationStore(
            repository, ClubPlanLoader(backend.markets("en-US")), backend.store, ScheduleRepository(repository),
            EstimateUpdatesFetcher(repository, backend.tracker),
        )
    }

    @Test
    fun theSubscriptionIsReadFromTheBackEndAndStored() = runBlocking {
        assertNull(subscriptions().selectedActiveOrDebtSubscription().first())

        backend.signIn("sam@example.com", "coffee-lover-2")
        backend.store.clearRewards()
        val subscription = subscriptions().selectedActiveOrDebtSubscription().first()!!
        assertEquals("us-club-pret-plan", subscription.planId)
        assertEquals(3999, subscription.planAmount.value)
        assertTrue(subscription.status is ActiveStatus)
        assertEquals(subscription, backend.store.getSubscription() as Subscription)
    }
}
