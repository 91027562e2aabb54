package surveys

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.settings.store.viewedSurveysStore
import com.braze.models.inappmessage.IInAppMessage
import com.google.android.gms.internal.measurement.C1_2
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import surveymodel.SurveyPrompt
import surveyui.SurveyViewModel
import kotlinx.coroutines.flow.update
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Braze's in-app messages that carry a survey (the in-app message role of the R8-merged
 * app/integration/ResultCallbackLambda): a survey already seen is discarded; a valid one is queued
 * and handed to the survey view models listening; Braze displays neither itself.
 */
class SurveyManager(context: Context) : IInAppMessageManagerListener {
    val history = SurveyHistory(context)
    val queue = SurveyQueue()
    val listeners = CopyOnWriteArrayList<Any>()

    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
        val manager = this
        logDebug("Type: " + inAppMessage.javaClass.canonicalName)
        logDebug("Full: $inAppMessage")
        logDebug("Message: " + inAppMessage.message)
        logDebug("Uri: " + inAppMessage.uri)
        logDebug("Message extras: " + inAppMessage.messageExtras)
        logDebug("Total extras: " + inAppMessage.extras.size)
        logDebug("Extras: " + inAppMessage.extras)
        logDebug("surveyMessage: " + C1_2.z(inAppMessage))
        logDebug("choice1: " + C1_2.u(inAppMessage))
        logDebug("choice2: " + C1_2.v(inAppMessage))
        logDebug("isValid: " + C1_2.B(inAppMessage))
        val history = manager.history
        val id = C1_2.x(inAppMessage)
        // An id that was already seen is discarded before validity is checked.
        if (history.seen.contains(id)) {
            return InAppMessageOperation.DISCARD
        }
        // Invalid messages are neither queued nor pushed to listeners. Every listener is cast to
        // SurveyViewModel.
        if (C1_2.B(inAppMessage)) {
            manager.queue.messages.add(inAppMessage)
            for (listener in manager.listeners) {
                val surveyMessage = C1_2.z(inAppMessage)
                val choice1 = C1_2.u(inAppMessage)
                val choice2 = C1_2.v(inAppMessage)
                (listener as SurveyViewModel).stateHolder.state.update {
                    it.copy(survey = SurveyPrompt(surveyMessage, choice1, choice2))
                }
            }
        }
        // Both valid and invalid unseen messages return DISPLAY_LATER.
        return InAppMessageOperation.DISPLAY_LATER
    }

    private fun logDebug(text: String) = Log.d("SurveyManager", text)
}

/** The surveys seen (answered or dismissed): kept in the viewed surveys store, read once at start. */
class SurveyHistory(private val context: Context) {
    private val key = stringSetPreferencesKey("items")

    val seen: MutableSet<String> = runBlocking { context.viewedSurveysStore.data.first()[key].orEmpty().toMutableSet() }

    fun markSeen(id: String) {
        seen.add(id)
        CoroutineScope(Dispatchers.IO).launch { context.viewedSurveysStore.edit { it[key] = seen.toSet() } }
    }
}

/** The surveys waiting to be answered, oldest first. */
class SurveyQueue {
    val messages = CopyOnWriteArrayList<IInAppMessage>()
}
