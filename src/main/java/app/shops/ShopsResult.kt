package app.shops

/**
 * Outcome of a shop list load: [Success] with the shops or [Error] with the repository's code.
 */
sealed class ShopsResult
