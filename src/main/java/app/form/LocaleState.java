/*
 * Form state that passes a Locale, a GooglePayEnvironment and a display name up to FormState, and
 * can also be rebuilt from a Parcel through a CREATOR built by TypeSwitchCreator.
 */
package app.form;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import app.input.FormState;
import app.parcel3.TypeSwitchCreator;
import app.payments.GooglePayEnvironment;
import kotlin.jvm.JvmField;

public final class LocaleState extends FormState {
    @JvmField
    public static final Parcelable.Creator<LocaleState> CREATOR = new TypeSwitchCreator(19);

    public LocaleState(Locale locale, GooglePayEnvironment googlePayEnvironment, String displayName) {
        super(locale, googlePayEnvironment, displayName);
    }

    public LocaleState(Parcel parcel) {
        super(parcel);
    }
}
