// Stand-in for Play Services Wallet's PayButton view (library not served), which the Google Pay
// button (com.google.pay.button.PayButton) shows: a plain dark button reading "Google Pay" that
// passes taps to its click listener.
package com.google.android.gms.wallet.button;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PayButton extends FrameLayout {

    public PayButton(Context context) {
        super(context);
        setClickable(true);
    }

    /**
     * Ignores the options, unlike the real themed button.
     */
    public void initialize(ButtonOptions options) {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Google Pay");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
