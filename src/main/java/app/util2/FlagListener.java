/*
 * Listener whose accepts filter defaults to true for any change flag and LDContext; onChange takes
 * r_2 data, onError a NullableValueHolder.
 */
package app.util2;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.android.r_2;

import receipt.holders.NullableValueHolder;

public interface FlagListener {
    default boolean accepts(boolean changed, LDContext context) {
        return true;
    }

    void onChange(r_2 changeData);
    void onError(NullableValueHolder error);

}
