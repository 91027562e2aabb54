/*
 * Builds the wallet QR code from a stored public id and publishes it into UI state with an
 * accessibility description, leaving state untouched when neither store has an id. The
 * feature-flag config turns the id into a token and then a request. When the dynamic-refresh flag
 * is on, isQrAutoRefreshing is also switched on after the code is stored.
 */
package app.subscription10

import session.LocaleSource
import com.valranor.android.R
import app.qrcode.QrCode
import app.qrcode.QrCodeNone
import app.translations.StringResource
import app.walletstate.SemanticsState
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class QrCodeRefreshAction(
  private val viewModel: WalletViewModel,
  private val forceRefresh: Boolean,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val holder = viewModel.uiStateHolder
    val remoteConfig = viewModel.featureFlagStore
    val factory = viewModel.featureFlags.config
    val hasActiveSubscription = viewModel.hasActiveSubscription

    val result = run {
      // The provider's current value must be a LocaleSource; any other value makes this cast
      // throw.
      val cache = (viewModel.marketConfigRepository.storeIdProvider.value as LocaleSource)
        .let { it.secondaryStore to it.primaryStore }
      val (backupCache, primaryCache) = cache
      var token = primaryCache.getPublicPretId()

      // Fall back to the backup id and write it to both caches
      if (token.isEmpty()) {
        token = backupCache.getPublicPretId()
        primaryCache.setPublicPretId(token)
        backupCache.setPublicPretId(token)
      }

      if (token.isEmpty()) return@run QrCodeNone

      val encoded = factory.buildToken(token, remoteConfig.isFlagEnabled(FeatureFlag.APP_DYNAMIC_QR_REFRESH, false))
      val qrEnabled = remoteConfig.isFlagEnabled(FeatureFlag.MOBILE_QR_CODE, false)
      // For example, forceRefresh false with an active subscription but MOBILE_QR_CODE off gives
      // false, while forceRefresh true always gives true.
      val dynamic = forceRefresh || (hasActiveSubscription && qrEnabled)
      val qrPayload = factory.createRequest(encoded, dynamic)

      QrCode(token, qrPayload, dynamic)
    }

    when (result) {
      QrCodeNone -> Unit
      is QrCode -> {
        val qrTemplate = viewModel.resolveString(StringResource.mobile_wallet_code_accessibility)
        // A non-empty translated template is formatted with the code; an empty one falls back to
        // the bundled string resource.
        val desc = qrTemplate.takeIf { it.isNotEmpty() }?.let { String.format(it, result.code) }
          ?: viewModel.application.getString(R.string.subscription_cta_qr_cd_in_desc, result.code)
        holder.state.update {
          it.copy(qrCodeState = SemanticsState(result.code, result.request, result.refreshable, desc))
        }
        // The flag is read again here, separately from the read that was passed to buildToken.
        if (remoteConfig.isFlagEnabled(FeatureFlag.APP_DYNAMIC_QR_REFRESH, false)) {
          holder.state.update { it.copy(isQrAutoRefreshing = true) }
        }
      }
    }
  }
}
