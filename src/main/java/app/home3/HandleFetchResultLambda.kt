/*
 * Sends the account deletion request on the IO dispatcher and writes its outcome into the
 * delete-account state. A success emits AccountDeleted, a 500 error shows a loaded result with no
 * success, and any other error shows ErrorState.
 */
package app.home3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import app.di5.ErrorState
import app.di5.LoadedState
import app.error.ApiError
import app.error.ApiSuccess
import account.AccountDeleted
import kotlinx.coroutines.withContext

internal suspend inline fun NavigationViewModel.handleFetchResult() {

    val state = uiState
    val vm = this.homeRepository
    val repo = vm
    val result = withContext(Dispatchers.IO) { repo.deleteAccount() }


    if (result is ApiSuccess<*>) {

        eventSink.accept(AccountDeleted)
        state.update { it.copy(
            deleteAccount = LoadedState(""),
            isDeleteAccountSuccess = true,
        ) }
    }
    if (result is ApiError) {
        // A 500 gives the same state pair that deleteAccount sets when a live subscription blocks
        // the request.
        if (result.code == 500) {
            state.update {
                it.copy(
                    deleteAccount = LoadedState(""),
                    isDeleteAccountSuccess = false,
                ) }
        } else {
            state.update { it.copy(deleteAccount = ErrorState() ) }
        }
    }
}
