/*
 * Lets an implementer express itself as a LaunchDarkly LDValue through toLdValue.
 */
package app.util2;

import com.launchdarkly.sdk.LDValue;

public interface ContextValueProvider {
    LDValue toLdValue();
}
