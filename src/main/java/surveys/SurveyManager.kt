package surveys

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.settings.store.viewedSurveysStore
import com.braze.models.inappmessage.IInAppMessage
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
        logDebug("surveyMessage: " + SurveyExtras.z(inAppMessage))
        logDebug("choice1: " + SurveyExtras.u(inAppMessage))
        logDebug("choice2: " + SurveyExtras.v(inAppMessage))
        logDebug("isValid: " + SurveyExtras.B(inAppMessage))
        val history = manager.history
        val id = SurveyExtras.x(inAppMessage)
        // An id that was already seen is discarded before validity is checked.
        if (history.seen.contains(id)) {
            return InAppMessageOperation.DISCARD
        }
        // Invalid messages are neither queued nor pushed to listeners. Every listener is cast to
        // SurveyViewModel.
        if (SurveyExtras.B(inAppMessage)) {
            manager.queue.messages.add(inAppMessage)
            for (listener in manager.listeners) {
                val surveyMessage = SurveyExtras.z(inAppMessage)
                val choice1 = SurveyExtras.u(inAppMessage)
                val choice2 = SurveyExtras.v(inAppMessage)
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

/**
 * The surveys' texts and id in an in-app message's extras (what ResultCallbackLambda reads through
 * the R8 helper C1_2: z the question, u and v the two choices, B whether it is a survey, x its id),
 * keyed by the names it logs them under; the id is the message's trigger's, else its question.
 */
object SurveyExtras {
    fun z(message: IInAppMessage): String = message.extras["surveyMessage"].orEmpty()
    fun u(message: IInAppMessage): String = message.extras["choice1"].orEmpty()
    fun v(message: IInAppMessage): String = message.extras["choice2"].orEmpty()
    fun B(message: IInAppMessage): Boolean = z(message).isNotEmpty() && u(message).isNotEmpty() && v(message).isNotEmpty()
    fun x(message: IInAppMessage): String = message.extras["surveyId"] ?: z(message)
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
