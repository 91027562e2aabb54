/*
 * Shows a survey card from SurveyViewModel's state. While a survey is present it shows the
 * question and two buttons, and each answer goes back through viewModel.answer with the choice's
 * own text. Once the state is answered and the survey is null, the thank-you text shows.
 */
package app.home.cards2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.translations.StringResource
import org.koin.androidx.compose.koinViewModel
import surveyui.SurveyViewModel

/** A survey from Braze's in-app messages on home: its question and two answers, then the thank-you. */
@Composable
fun HomeSurvey(text: (StringResource) -> String, modifier: Modifier = Modifier, viewModel: SurveyViewModel = koinViewModel()) {
    val state by viewModel.state.collectAsState()
    val survey = state.survey
    // With neither a survey nor an answer nothing is emitted, so no empty Surface takes up space.
    if (survey == null && !state.answered) return
    Surface(modifier.fillMaxWidth().padding(16.dp).testTag("survey"), elevation = 4.dp) {
        Column(Modifier.padding(16.dp)) {
            // A present survey wins over answered; the thank-you shows only once survey is null.
            if (survey != null) {
                Text(survey.message)
                Row(Modifier.padding(top = 8.dp)) {
                    Button(onClick = { viewModel.answer(survey.choice1) }, Modifier.padding(end = 8.dp)) { Text(survey.choice1) }
                    Button(onClick = { viewModel.answer(survey.choice2) }) { Text(survey.choice2) }
                }
            } else {
                Text(text(StringResource.mobile_survey_thankyou_message_body))
            }
        }
    }
}
