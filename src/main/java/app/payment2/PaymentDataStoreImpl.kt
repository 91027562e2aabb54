package app.payment2

import Jo.a_2
import android.content.Context
import app.flow.ComposedFlowOperator
import app.storage.ApiClientProvider
import com.valranor.android.shared.payment.data.model.CachedPaymentData
import f2.f_2
import gn.a0_2
import tn.c_2

class PaymentDataStoreImpl(private val context: Context) : PaymentDataStore {

    /**
     * The whole payment record is stored as one JSON string under this single key.
     */
    private val paymentDataKey = f_2("adyen_payment_data")

    override suspend fun save(payment: CachedPaymentData) {
        val json = c_2.d.b(CachedPaymentData.serializer(), payment)
        // Serialises before opening the store, so a serialisation failure leaves stored data
        // untouched.
        a_2.m(ApiClientProvider.dataStore(context)
        ) { editor -> editor.e(paymentDataKey, json)}
    }

    override suspend fun load(): CachedPaymentData? {
        val data = ApiClientProvider.dataStore(context).data
        return a0_2.m(ComposedFlowOperator(data, this, 5))
    }

    override suspend fun clear() {
        // Removes only the payment key; other entries in the same store are kept.
        a_2.m(ApiClientProvider.dataStore(context)
        ) { editor -> editor.d(paymentDataKey)}
    }
}
