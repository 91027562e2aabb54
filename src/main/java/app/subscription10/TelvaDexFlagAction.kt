package app.subscription10

import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.CoroutineScope

class TelvaDexFlagAction(
  private val viewModel: WalletViewModel,
) : suspend CoroutineScope.() -> Unit {

  override suspend fun CoroutineScope.invoke() {
    // Each flag value goes to kind 3, which copies it into isShutterTelvaDexEnabled.
    viewModel.appStateRepository.observeFlag(FeatureFlag.SHUTTER_COFFEE_SUBSCRIPTION)
      .collect(WalletUpdateHandler(3, viewModel))
  }
}
