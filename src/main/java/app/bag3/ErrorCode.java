/*
 * Defines two error conditions, each carrying a fixed string code returned by getErrorCode;
 * entries exposes the constants as a Kotlin EnumEntries list.
 */
package app.bag3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorCode {
    MinimumTimeNotPassed("eeMinimumTimeNotPassed"),
    MaximumLimitReached("eeMaximumLimitReached");
    
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String errorCode;

    ErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }
}
