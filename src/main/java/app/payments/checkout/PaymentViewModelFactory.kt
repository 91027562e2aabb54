/*
 * Creates a LoginUiStatus whenever a ViewModel is requested, ignoring the key and the requested
 * class. Each create call wraps the payment method in a new PaymentMethodDelegate. It passes the
 * saved-state handle and the held dependencies to the new instance. The cast to T is unchecked, so
 * callers must request LoginUiStatus. The null passed to the superclass means no default arguments
 * bundle seeds the handle.
 */
package app.payments.checkout

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod

import card.ImageInfo

import publickey.PublicKeyRepository

import savedstate.SavedStateRegistryOwner

import v4.PaymentMethodDelegate

class PaymentViewModelFactory(
    storeOwner: SavedStateRegistryOwner,
    private val paymentMethod: PaymentMethod,
    private val stateHolder: JsonSerializerFactory,
    private val keyFetcher: PublicKeyRepository,
    private val interactor: ImageInfo,
) : AbstractSavedStateViewModelFactory(storeOwner, null) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        val paymentMethodDelegate = PaymentMethodDelegate(paymentMethod)

        @Suppress("UNCHECKED_CAST")
        return LoginUiStatus(
            handle = handle,
            paymentMethodDelegate = paymentMethodDelegate,
            stateHolder = stateHolder,
            keyFetcher = keyFetcher,
            interactor = interactor,
        ) as T
    }
}
