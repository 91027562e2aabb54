/*
 * Immutable holder of a screen's type, item list, listener and label, all set once in the
 * constructor; EMPTY_FLAGS is a shared zero constant.
 */
package app.screen2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScreenState {
    public final static int EMPTY_FLAGS;

    static {
        EMPTY_FLAGS = 0;
        Collections.unmodifiableList(new ArrayList<>());
    }

    public final ScreenType code;

    /**
     * Raw List with no element type. The constructor keeps the reference it is given, so later
     * changes the caller makes to that list show through here.
     */
    public final List items;

    public final ScreenListener listener;

    public final String label;

    public ScreenState(
        ScreenType code,
        List items,
        ScreenListener listener,
        String label) {
        this.code = code;
        this.items = items;
        this.listener = listener;
        this.label = label;
    }
}
