/*
 * Immutable configuration for the Cash App Pay component, made from a CashAppPayComponentBuilder
 * or restored from a Parcel. After the base class's own fields, writeToParcel emits the
 * environment name, amount, reference and two int flags in that order. The Parcel constructor
 * reads them back in that same order, so both must change together.
 */
package app.payment6

import android.os.Parcel
import android.os.Parcelable
import com.adyen.checkout.components.model.payments.Amount
import java.util.Locale
import componentbase.BaseComponentData
import componentbase.ComponentDataExtras
import environment.GooglePayEnvironment
import jsonutils.JsonParcelUtils
import parceling.ParcelCreator

class CashAppPayComponentData : BaseComponentData, ComponentDataExtras {

    val environment: Environment?
    val amount: Amount?
    val reference: String?
    val storePaymentEnabled: Boolean
    val submitEnabled: Boolean

    /**
     * Casts the builder's locale, environment and client key; a null or a wrong type there throws
     * before any field is copied.
     */
    constructor(builder: CashAppPayComponentBuilder) : super(
        builder.locale as Locale,
        builder.checkoutEnvironment as GooglePayEnvironment,
        builder.clientKey as String
    ) {
        environment = builder.environment
        amount = builder.amount
        reference = builder.reference
        storePaymentEnabled = builder.storePaymentEnabled
        submitEnabled = builder.submitEnabled
    }

    constructor(inputStream: Parcel) : super(inputStream) {
        // requireNotNull throws IllegalArgumentException if no environment name was written.
        environment = Environment.valueOf(requireNotNull(inputStream.readString()))
        amount = Amount.CREATOR.createFromParcel(inputStream)
        reference = inputStream.readString()
        // Flags travel as ints: only 1 reads as true, any other value as false.
        val amountOfStored: Int = inputStream.readInt()
        storePaymentEnabled = amountOfStored == 1
        val amountOfSubmitted: Int = inputStream.readInt()
        submitEnabled = amountOfSubmitted == 1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // environment must be set before writing, otherwise the non-null assertion throws.
        dest.writeString(environment!!.name)
        JsonParcelUtils.writeJson(dest, Amount.SERIALIZER.serialize(amount))
        dest.writeString(reference)
        dest.writeInt(if (storePaymentEnabled) 1 else 0)
        dest.writeInt(if (submitEnabled) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CashAppPayComponentData> = ParcelCreator(5)
    }
}
