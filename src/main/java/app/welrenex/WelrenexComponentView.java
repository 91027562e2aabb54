/*
 * View for this component whose three constructors all defer to BaseView. The two-argument form
 * passes 0 as the default style attribute.
 */
package app.welrenex;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import app.base.BaseView;

public class WelrenexComponentView extends BaseView {
    public WelrenexComponentView(@NonNull Context context) {
        super(context);
    }

    public WelrenexComponentView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WelrenexComponentView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
