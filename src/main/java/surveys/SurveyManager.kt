package surveys

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.settings.store.viewedSurveysStore
import app.integration.SurveyMessageListener
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The surveys Braze's in-app messages carry (app/integration/SurveyMessageListener, the listener
 * Braze asks, holds this as its target): those seen, those waiting, and the survey view models
 * listening. The definition factories name it BrazeManager (app/di5/ServiceDefinition 11): it sets
 * the listener on Braze's in-app message manager [manager].
 */
class SurveyManager(context: Context, manager: BrazeInAppMessageManager) {
    /**
     * Built before the listener is registered below. Braze can only call back once init runs, so
     * history and queue already exist by then.
     */
    val history = SurveyHistory(context)
    val queue = SurveyQueue()
    /**
     * Copy-on-write lists let view models add or remove themselves while another thread walks the
     * list, without a ConcurrentModificationException.
     */
    val listeners = CopyOnWriteArrayList<Any>()

    init {
        // From here on, Braze's in-app messages reach this manager through the listener.
        manager.setCustomInAppMessageManagerListener(SurveyMessageListener(this))
    }
}

/** The surveys seen (answered or dismissed): kept in the viewed surveys store, read once at start. */
class SurveyHistory(private val context: Context) {
    private val key = stringSetPreferencesKey("items")

    /**
     * runBlocking holds the constructing thread until the store emits its first value, so seen is
     * complete before any survey is checked against it.
     */
    val seen: MutableSet<String> = runBlocking { context.viewedSurveysStore.data.first()[key].orEmpty().toMutableSet() }

    fun markSeen(id: String) {
        // The in-memory set changes at once. A check made right after this call sees the survey as
        // seen, even before the disk write lands.
        seen.add(id)
        // The write is launched and not awaited. Each call starts its own IO scope and stores the
        // whole set as it stands when the edit runs.
        CoroutineScope(Dispatchers.IO).launch { context.viewedSurveysStore.edit { it[key] = seen.toSet() } }
    }
}

/** The surveys waiting to be answered, oldest first. */
class SurveyQueue {
    val messages = CopyOnWriteArrayList<IInAppMessage>()
}
