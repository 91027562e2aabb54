/*
 * Defers a no-argument action chosen by classId. For 0, a Navigator goes back when flag is set and
 * otherwise navigates to the landing screen. For 1, the stored value is cast to String and passed
 * with flag to BrazeNotificationUtils.n. Any other value is handed with flag to
 * com.braze.storage.b_2.b, and that call's result is returned.
 */
package app.navigation;

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.navigation.Navigator;

/** Deferred action; classId selects what invoke() runs. */
public final class DestinationAction implements Function0 {
    public final int classId;
    /**
     * Holds the Navigator for classId 0, a String for 1, or any object otherwise, so it must match
     * the classId given.
     */
    public final Object invoke;
    public final boolean flag;

    public DestinationAction(Object obj, boolean z, int i) {
        this.classId = i;
        this.invoke = obj;
        this.flag = z;
    }

    /**
     * Navigator shortcut that always yields classId 0.
     */
    public DestinationAction(boolean z, Navigator navigator) {
        this.classId = 0;
        this.flag = z;
        this.invoke = navigator;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                Navigator navigator = (Navigator) this.invoke;
                // When flag is true it pops the back stack; when false it opens a fresh landing
                // screen instead.
                if (this.flag) {
                    navigator.goBack();
                } else {
                    Navigator.navigate(navigator, new NavigatorDestination.LandingScreenDestination(null, 1, null), false, new NavigatorDestination.LandingScreenDestination(null, 1, null), 58);
                }
                // Only this case returns Unit; the others return whatever their callee produces.
                return Unit.INSTANCE;
            case 1:
                return com.braze.push.BrazeNotificationUtils.n((String) this.invoke, this.flag);
            default:
                return com.braze.storage.b_2.b(this.invoke, this.flag);
        }
    }
}
