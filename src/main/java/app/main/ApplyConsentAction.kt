/*
 * Saves the consent choice to both consent stores, then, only if device info is not ready, sets
 * the matching ConsentStatus on the registry instance and, when granted, enables device info and
 * executes a ConsentListener.
 */
package app.main

import app.consent.ConsentListener
import app.consent.ConsentRequest
import app.consent.ConsentStatus
import app.core.diagnostics.InstanceRegistry

/**
 * Updates the diagnostics instance with the provided consent status.
 */
class ApplyConsentAction(
   private val viewModel: MainViewModel,
   private val granted: Boolean
) {

   suspend operator fun invoke() {
      val consentStores = viewModel.sessionHolder.consentStores
      consentStores.primaryStore.setGranted(status = granted)
      consentStores.secondaryStore.setGranted(status = granted)

      val deviceInfo = viewModel.deviceInfo
      if (!deviceInfo.isReady()) {
         // prepare() runs only when the registry reports no default instance, and before the
         // instance is fetched below.
         if (!InstanceRegistry.hasDefaultInstance()) deviceInfo.prepare()
         val status = if (granted) ConsentStatus.GRANTED else ConsentStatus.NOT_GRANTED
         val instance = InstanceRegistry.getInstance(null)
         instance.setConsent(status)
         if (granted) {
            deviceInfo.enable()
            val request = ConsentRequest(3)
            val grantedInstance = InstanceRegistry.getInstance(null)
            grantedInstance.execute(ConsentListener(grantedInstance, request))
         }
      }
   }
}
