/*
 * Maps Market ordinals to switch case numbers: USA gets 1, and every other constant keeps the
 * array's default of 0.
 */
package app.home5;

import com.valranor.android.shared.common.domain.model.market.Market;

public abstract class MarketSwitchMap {
    public static final int[] $SwitchMap$com$pret$android$shared$common$domain$model$market$Market;

    static {
        int[] map = new int[Market.values().length];
        try {
            map[Market.USA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$pret$android$shared$common$domain$model$market$Market = map;
    }
}
