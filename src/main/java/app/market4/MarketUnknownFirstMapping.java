/*
 * Numbers Market constants with UNKNOWN first: UNKNOWN 1, UNITED_KINGDOM 2, USA 3, FRANCE 4, any
 * other 0. A missing constant at runtime only leaves its entry 0, caught as NoSuchFieldError, so
 * class initialisation still completes.
 */
package app.market4;

import com.valranor.android.shared.common.domain.model.market.Market;

public abstract class MarketUnknownFirstMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[Market.values().length];
        try {
            iArr[Market.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Market.UNITED_KINGDOM.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[Market.USA.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[Market.FRANCE.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
