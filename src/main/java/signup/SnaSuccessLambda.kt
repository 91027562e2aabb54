/*
 * Runs after SNA verification on the device. It checks the number through passwordState, then asks
 * snaSignInUseCase to sign in and maps the outcome. A pending phoneCodeUseCase call makes it
 * return at once, and an AuthError sends the user to update the mobile number. Success is tracked
 * and completes sign-in. An error body is logged, parsed as CreateAccountError and routed by its
 * message, and some outcomes also set the SnaVerificationFailed state.
 */
package signup

import android.app.Activity
import app.auth.AuthError
import auth.CheckEmailSuccess
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.error.ApiError
import app.error.ApiSuccess
import auth.analytics.LoginEventTracker

internal suspend fun CoroutineScope.handleSnaSuccess(
    this_launch: SignUpViewModel,
    phoneNumber: String,
    mfaService: Activity
) {
    val tracker: LoginEventTracker = this_launch.analytics
    // Nothing is checked, tracked or shown while a phone-code call is still pending.
    if (this_launch.phoneCodeUseCase.isPending) return
    when (val result = this_launch.passwordState(phoneNumber)) {
        is AuthError -> {
            this_launch.showMobileNumberUpdate(mfaService)
        }
        CheckEmailSuccess -> {
            // The check page passed: the back end is asked for its result.
            when (val snaResult =
                this_launch.snaSignInUseCase.signInWithSna(true)) {
                is ApiSuccess -> {
                    tracker.logSnaResponse("success", null)
                    this_launch.completeSignIn(mfaService)
                }
                is ApiError -> {
                    val errorMessage = snaResult.message
                    // Only JsonSyntaxException is caught. A parse failure sets
                    // SnaVerificationFailed and is logged, but no message is shown to the user.
                    try {
                        this_launch.errorLoggerState.value
                            .log("SNA Error message: $errorMessage")
                        val signUpError: CreateAccountError = Gson()
                            .fromJson(errorMessage, CreateAccountError::class.java) ?: run {
                                // A null parse result sets SnaVerificationFailed; the return
                                // inside the inline run ends handleSnaSuccess.
                                this_launch.stateHolder.state.update { SnaVerificationFailed }
                                return
                            }
                        // The failure is tracked only when the body carries a message.
                        signUpError.message?.let { tracker.logSnaResponse("failure", it) }
                        when {
                            // String?.equals treats a null code as unequal, so a message with a
                            // null code, or with a code such as sna_error, enters this branch.
                            // Code invalid_user_password, or a null message, goes to the final
                            // branch, which shows the error without changing state.
                            signUpError.message != null && signUpError.code.equals("invalid_user_password").not() ->
                                when (signUpError.message) {
                                    "sms_verification_required",
                                    "sms_verification_code_expired",
                                    "sna_verification_result_pending",
                                    "sna_error",
                                    "sna_downstream_error" -> {
                                        // SMS-required, pending and SNA service errors are handed
                                        // to continueSignIn rather than treated as failures.
                                        this_launch.continueSignIn(mfaService)
                                    }
                                    "sna_carrier_identified_invalid_phone_number",
                                    "voip_number",
                                    "verification_delivery_attempt_blocked",
                                    "sna_phone_number_mismatch",
                                    "sna_verification_expired",
                                    "sna_verification_failed" -> {
                                        // Messages that point at the number itself ask the user to
                                        // update it.
                                        this_launch.showMobileNumberUpdate(mfaService)
                                    }
                                    else -> {
                                        // Unknown messages show the whole parsed error and also
                                        // mark verification as failed.
                                        this_launch.showErrorMessage(
                                            mfaService,
                                            "errorMessage: $signUpError",
                                            true
                                        )
                                        this_launch.stateHolder.state.update { SnaVerificationFailed }
                                    }
                                }
                            else -> {
                                this_launch.showErrorMessage(
                                    mfaService,
                                    "errorMessage: $signUpError",
                                    true
                                )
                            }
                        }
                    } catch (e: JsonSyntaxException) {
                        this_launch.stateHolder.state.update { SnaVerificationFailed }
                        this_launch.errorLoggerState.value.logError(e)
                    }
                }
            }
        }
    }
}
