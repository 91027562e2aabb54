package app.comparisons

import com.valranor.android.shared.api.domain.account.data.model.CreateAccountError

/**
 * The first of the error's texts (error, friendly message, policy, description), or
 * [genericError]. The same function stands in ComparisonsKt.kt (not built yet): when that file
 * comes in, this one goes.
 */
fun getErrorMessage(error: CreateAccountError, genericError: String): String {
    return error.error
        ?: error.friendly_message
        ?: error.policy
        ?: error.description
        ?: genericError
}
