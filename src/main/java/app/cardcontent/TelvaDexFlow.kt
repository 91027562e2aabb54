package app.cardcontent

import androidx.lifecycle.viewModelScope

import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig as LoadingState

/**
 * Loads the card details (the given dto, or the repository's when none was given), combines them
 * with the coffee subscription shutter flag and writes the result into the view model's state.
 */
class TelvaDexFlow(
    val viewModel: ContentCardDetailViewModel,
    val dto: CardDetailsDto?,
) {
    suspend fun run() {
        val vm = viewModel

        // set HomeCardDetails to Loading before collecting
        vm.stateFlow.update { it.copy(homeCardDetails = LoadingState) }

        // emits the captured dto, or queries the repository when it is null
        val cardDetailsFlow =
            flow<CardDetailsDto?> {
                // The repository is queried only when no dto was passed in. Because this flow
                // emits once, later changes to the flag reuse the same dto.
                emit(dto ?: vm.contentRepository.getHomeCardDetails("club-pret", null))
            }

        val isShutteredFlow = vm.featureFlags.observeFlag(FeatureFlag.SHUTTER_COFFEE_SUBSCRIPTION)

        combine(cardDetailsFlow, isShutteredFlow) { homeCardDetailsDto, isShuttered ->
            if (homeCardDetailsDto == null) {
                // A null dto becomes ErrorState. A flag change then reruns this block, which
                // writes ErrorState again.
                vm.stateFlow.update { it.copy(homeCardDetails = ErrorState()) }
            } else {
                // Subscription loading is launched on the view model scope and does not block this
                // update. It may write subscriptionData before or after the loaded card details
                // appear.
                vm.viewModelScope.launch {
                    val subscriptionData = vm.subscriptionRepository.getSubscription()
                    vm.stateFlow.update {
                        it.copy(subscriptionData = subscriptionData)
                    }
                }
                vm.stateFlow.update {
                    it.copy(
                        isCoffeeSubShuttered = isShuttered,
                        homeCardDetails = LoadedState(homeCardDetailsDto),
                    )
                }
            }
        }.collect()
    }
}
