/*
 * Redraws market content: invoke takes a Composer and calls WalletScreensKt.MarketContent with the
 * stored market, text and click callback. The second invoke argument is not read. Both variant
 * branches make the same call, so variant does not change what is drawn.
 */
package app.wallet.ui;

import com.valranor.android.shared.common.domain.model.market.Market;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

public final class MarketContentLambda implements Function2 {
    public final int variant;
    public final Market market;
    public final String text;
    public final Function0 onClick;

    public MarketContentLambda(Market market, String text, Function0 onClick, int i, int variant) {
        this.variant = variant;
        this.market = market;
        this.text = text;
        this.onClick = onClick;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        switch (variant) {
            case 0:
                {
                    // The flags come from the constant 1 passed through updateChangedFlags, not
                    // from the caller's flags.
                    int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
                    WalletScreensKt.MarketContent(this.market, this.text, this.onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
                    WalletScreensKt.MarketContent(this.market, this.text, this.onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
