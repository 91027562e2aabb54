/*
 * Thin ComponentState subclass. One constructor takes a locale, an environment and a return URL,
 * and the other restores from a Parcel; both pass straight to the superclass. CREATOR is a
 * ParcelCreator built with 6.
 */
package app.welrenex;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ComponentState;
import app.googlepay.GooglePayEnvironment;
import app.parcel.ParcelCreator;

import java.util.Locale;

public final class WelrenexComponentState extends ComponentState {
    public static final Parcelable.Creator<WelrenexComponentState> CREATOR = new ParcelCreator(6);

    public WelrenexComponentState(Locale locale, GooglePayEnvironment environment, String returnUrl) {
        super(locale, environment, returnUrl);
    }

    public WelrenexComponentState(Parcel in) {
        super(in);
    }
}
