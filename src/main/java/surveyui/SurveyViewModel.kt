package surveyui

import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import analytics.event.SelectContentEvent
import androidx.lifecycle.ViewModel
import app.state.StateHolder
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import surveymodel.SurveyPrompt
import com.google.android.gms.internal.measurement.C1_2
import surveys.SurveyManager

/** The survey shown, and whether it was answered (the thank-you then shows). */
data class SurveyState(val survey: SurveyPrompt? = null, val answered: Boolean = false)

/**
 * The surveys Braze's in-app messages carry (SurveyManager hands them to its listeners): shows the
 * oldest one waiting; an answer is reported, the survey kept as seen, and a thank-you shown.
 */
class SurveyViewModel(
    private val manager: SurveyManager,
    private val analytics: AnalyticsTracker,
    val stateHolder: StateHolder<SurveyState> = StateHolder(SurveyState()),
) : ViewModel() {
    val state = stateHolder.state.asStateFlow()

    /**
     * Only the survey queued when the model is created is shown here; later arrivals reach the
     * model through manager.listeners.
     */
    init {
        // Registered here and removed in onCleared, so the manager never keeps a cleared view
        // model.
        manager.listeners.add(this)
        manager.queue.messages.firstOrNull()?.let { message ->
            stateHolder.state.update { it.copy(survey = SurveyPrompt(C1_2.z(message), C1_2.u(message), C1_2.v(message))) }
        }
    }

    fun answer(choice: String) {
        // With nothing queued, the answer is ignored: nothing is tracked, stored or shown.
        val message = manager.queue.messages.firstOrNull() ?: return
        analytics.track(SelectContentEvent(AnalyticsEvents.selectContent("survey", choice, "home")))
        // Marked seen before it leaves the queue, so the survey is recorded even though it is no
        // longer waiting.
        manager.history.markSeen(C1_2.x(message))
        manager.queue.messages.remove(message)
        // Clearing the survey and setting answered together swaps the question for the thank-you
        // in one state update.
        stateHolder.state.update { it.copy(survey = null, answered = true) }
    }

    override fun onCleared() {
        manager.listeners.remove(this)
    }
}
