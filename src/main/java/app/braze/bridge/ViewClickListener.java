/*
 * Click listener that forwards each clicked view to a static method on
 * DefaultInAppMessageViewWrapper.
 */
package app.braze.bridge;

import android.view.View;

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

public final class ViewClickListener implements View.OnClickListener {
    @Override public void onClick(View view) {
        DefaultInAppMessageViewWrapper.l(view);
    }
}
