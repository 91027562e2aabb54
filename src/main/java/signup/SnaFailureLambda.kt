/*
 * Handles the result of checking a number during SNA verification and routes the user onward
 * through methods on SignUpViewModel. It does nothing while phoneCodeUseCase reports a pending
 * call. Otherwise an AuthError is classified first by its numeric code and then by the message
 * inside its JSON body, and CheckEmailSuccess moves on to the SMS verification result.
 */
package signup

import android.app.Activity
import app.auth.AuthError
import auth.CheckEmailSuccess
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountError
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.handleSnaFailure(
    this_launch: SignUpViewModel,
    mfaReason: String,
    mfaService: Activity
) {
    // Returning early keeps a second passwordState call from starting while one is still pending.
    if (this_launch.phoneCodeUseCase.isPending) return
    when (val emailResult = this_launch.passwordState(mfaReason)) {
        is AuthError -> {
            val code: Int = emailResult.code
            val errorMessage: String = emailResult.message
            // Codes 0, 100 and 101 skip JSON parsing and show the generic error; any other code,
            // for example 400, has its message parsed.
            if (code == 0 || code == 100 || code == 101) {
                this_launch.showErrorMessage(
                    mfaService,
                    "error sna verification api",
                    true
                )
            } else {
                try {
                    val signUpError: CreateAccountError =
                        Gson().fromJson(
                            errorMessage,
                            CreateAccountError::class.java
                        ) ?: run {
                            this_launch.showErrorMessage(mfaService, "error sna verification api json exception", true)
                            return
                        }
                    // Messages about the number itself ask the user to update the mobile number.
                    // SMS-required, pending and SNA service errors fall back to SMS verification.
                    // Anything else is shown with its message text.
                    when (signUpError.message) {
                        "voip_number",
                        "sna_carrier_identified_invalid_phone_number",
                        "verification_delivery_attempt_blocked",
                        "sna_phone_number_mismatch",
                        "sna_verification_expired",
                        "sna_verification_failed" -> {
                            this_launch.showMobileNumberUpdate(mfaService)
                        }
                        "sms_verification_required",
                        "sms_verification_code_expired",
                        "sna_verification_result_pending",
                        "sna_error",
                        "sna_downstream_error" -> {
                            this_launch.startSmsVerification(mfaService)
                        }
                        else -> {
                            this_launch.showErrorMessage(
                                mfaService,
                                "error sna verification api. message: ${signUpError.message}",
                                true
                            )
                        }
                    }
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON shows the JSON error and is logged; other exception types are
                    // not caught here.
                    this_launch.showErrorMessage(
                        mfaService,
                        "error sna verification api json exception",
                        true
                    )
                    this_launch.errorLoggerState.value.logError(e)
                }
            }
        }
        CheckEmailSuccess -> {
            this_launch.handleSmsVerificationResult(mfaService)
        }
    }
}
