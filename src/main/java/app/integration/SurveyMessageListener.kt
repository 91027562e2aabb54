package app.integration

import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.google.android.gms.internal.measurement.C1_2
import kotlinx.coroutines.flow.update
import surveymodel.SurveyPrompt
import surveys.SurveyManager
import surveyui.SurveyViewModel

/**
 * Braze's in-app message manager listener for surveys: the in-app message role of the R8-merged
 * ResultCallbackLambda (whose other roles stay out of the build), with the SurveyManager as its
 * target. A survey already seen is discarded; a valid one is queued and handed to the survey view
 * models listening; Braze displays neither itself.
 */
class SurveyMessageListener(var target: Any?) : IInAppMessageManagerListener {

    /**
     * Braze calls this before each in-app message. The returned operation tells Braze what to do
     * with the message.
     */
    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
        // The target must be a SurveyManager; any other object makes this cast throw.
        val manager = target as SurveyManager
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
        // The id is read once and checked against the history of surveys already seen.
        val id = C1_2.x(inAppMessage)
        // An id that was already seen is discarded before validity is checked.
        if (history.seen.contains(id)) {
            return InAppMessageOperation.DISCARD
        }
        // Invalid messages are neither queued nor pushed to listeners. Every listener is cast to
        // SurveyViewModel.
        if (C1_2.B(inAppMessage)) {
            // The message is queued once, before any listener is updated.
            manager.queue.messages.add(inAppMessage)
            for (listener in manager.listeners) {
                // The same three values are read again for every listener, so each one receives an
                // equal prompt.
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

    private fun logDebug(message: String) {}
}
