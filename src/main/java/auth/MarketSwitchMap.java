/*
 * Lookup table indexed by Market ordinal and sized to the enum's values; UNKNOWN maps to case 1
 * and every other market stays 0.
 */
package auth;

import com.valranor.android.shared.common.domain.model.market.Market;

public abstract class MarketSwitchMap {
    public static final int[] $SwitchMap$com$pret$android$shared$common$domain$model$market$Market;

    static {
        int[] mapping = new int[Market.values().length];
        // A NoSuchFieldError here is swallowed, so the table still loads with every entry 0.
        try {
            mapping[Market.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$pret$android$shared$common$domain$model$market$Market = mapping;
    }
}
