package surveymodel

/** A survey to show: its question and its two answers. */
data class SurveyPrompt(val message: String, val choice1: String, val choice2: String)
