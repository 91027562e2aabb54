/*
 * Abstract base that takes on GestureDetector.OnGestureListener, so a concrete subclass must
 * supply the gesture callbacks.
 */
package app.gesture;

import android.view.GestureDetector;

public abstract class BaseGestureListener
    implements GestureDetector.OnGestureListener {
}
