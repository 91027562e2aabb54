package app.comparisons

import com.valranor.android.shared.api.domain.account.data.model.CreateAccountError

// Moved from the R8 facade ComparisonsKt.kt (sign-up's callers name it kotlin.comparisons.N).

/**
 * Extracts a message from a [CreateAccountError].
 *
 * The first non-null of error, friendly message, policy and description is
 * returned; if all are null, [genericError] is returned.
 */
fun getErrorMessage(error: CreateAccountError, genericError: String): String {
    // This order is the priority: a non-null error wins even when it is empty.
    return error.error
        ?: error.friendly_message
        ?: error.policy
        ?: error.description
        ?: genericError
}
