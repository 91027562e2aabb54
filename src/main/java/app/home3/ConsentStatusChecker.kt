/*
 * Refreshes the session token. Only a newly refreshed token leads to a data reload via
 * refreshData(false). A failed or unchanged refresh just sets isRefreshing to false, so the
 * refreshing state does not stay on.
 */
package app.home3

import kotlinx.coroutines.flow.update
import app.session.result.RefreshResult.Failed as TokenRefreshFailed
import app.session.result.RefreshResult.Refreshed as TokenRefreshed
import app.session.result.RefreshResult.Unchanged as NoSession

class ConsentStatusChecker(private val viewModel: HomeViewModel) {
    suspend fun run() {
        with(viewModel) {
            when (sessionManager.refreshToken()) {
                is TokenRefreshed -> {
                    refreshData(false)
                }

                TokenRefreshFailed, NoSession -> {
                    state.update { state ->
                        state.copy(isRefreshing = false)
                    }
                }
            }
        }
    }
}
