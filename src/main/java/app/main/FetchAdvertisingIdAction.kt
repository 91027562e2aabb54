/*
 * Reads the advertising ID through AdvertisingIdClient and saves it in the view model's store; on
 * any exception the store is left untouched.
 */
package app.main

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class FetchAdvertisingIdAction(
   private val viewModel: MainViewModel,
   private val appContext: Context
) {

   suspend operator fun invoke() {
      try {
         viewModel.advertisingIdStore.set(AdvertisingIdClient.getAdvertisingIdInfo(appContext).id)
      } catch (exception: Exception) {
         exception.printStackTrace()
      }
   }
}
