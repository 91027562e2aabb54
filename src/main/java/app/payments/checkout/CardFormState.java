/*
 * Card form configuration that travels in a Parcel, built either from a CardFormBuilder or read
 * back from a parcel. Its own three fields are written after the superclass's fields.
 */
package app.payments.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.m0_2;

import app.components.JsonSerializerFactory;
import app.environment.GooglePayEnvironment;

import java.util.Locale;

public final class CardFormState extends JsonSerializerFactory {
    public static final Parcelable.Creator<CardFormState> CREATOR = new m0_2(27);
    public final boolean showStoreOption;
    public final String holderName;
    public final boolean billingEnabled;

    public CardFormState(CardFormBuilder builder) {
        super((Locale) builder.locale, (GooglePayEnvironment) builder.environment, (String) builder.value);
        // Always false when built from a builder; only a parcel can carry true here.
        this.showStoreOption = false;
        this.holderName = builder.holderNameText;
        this.billingEnabled = builder.storeSelected;
    }

    public CardFormState(Parcel parcel) {
        super(parcel);
        // Must read in the same order that writeToParcel writes: superclass fields, then
        // showStoreOption, holderName and billingEnabled. Any int other than 1 reads as false.
        this.showStoreOption = parcel.readInt() == 1;
        this.holderName = parcel.readString();
        this.billingEnabled = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Booleans go out as 1 or 0 ints, matching the == 1 test in the parcel constructor.
        dest.writeInt(this.showStoreOption ? 1 : 0);
        dest.writeString(this.holderName);
        dest.writeInt(this.billingEnabled ? 1 : 0);
    }
}
