/*
 * Static pass-through helpers for Android window-insets animation objects, insets builders and SDK
 * extension version lookups. Each method forwards its arguments to exactly one platform call and
 * adds no logic of its own. The class is abstract and has only static members, so it is never
 * instantiated.
 */
package app.compat;

import android.graphics.Insets;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class InsetsCompat {

    /**
     * Simple wrapper for finding the extension version
     *  */
    public static int getExtensionVersion31() {
        // Asks for the extension level recorded against the API 31 (S) code and returns the
        // platform's number unchanged.
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S);
    }

    public static WindowInsetsAnimation.Bounds createBounds(
            Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createAnimation(
            int typeMask, Interpolator interpolator, long durationMillis) {
        // durationMillis and the interpolator are stored on the new animation as given; no
        // validation happens here.
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    /**
     * Simple wrapper for finding the extension version
     *  */
    public static int getAdServicesVersion() {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }

    public static void doNothing() {
    }

    public static void setInsets(
            WindowInsets.Builder builder, int typeMask, Insets insets) {
        // The builder is changed in place, and every inset type set in typeMask receives the same
        // insets.
        builder.setInsets(typeMask, insets);
    }
}
