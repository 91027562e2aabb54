package app.home3

import kotlin.jvm.internal.Ref

/** Loads the authorization header into [tokenRef] without its "Bearer " prefix. */
class BearerTokenLoader(private val tokenRef: Ref.ObjectRef<String?>, private val viewModel: HomeViewModel) {
    suspend fun run() {
        with(viewModel) {
            tokenRef.element = subscriptionUseCase.getAuthorizationHeader()
            // Strips every "Bearer " occurrence, leaving the raw token; a null header stays null.
            tokenRef.element = tokenRef.element?.replace("Bearer ", "")
        }
    }
}
