/*
 * Redraws the subscription status section: invoke takes a Composer and forwards the nine stored
 * values to WalletScreensKt.SubscriptionStatusSection. Its flags come from
 * ComposerUtils.updateChangedFlags(49), not from the second invoke argument, which is never read.
 * All fields are final, so every call passes the same values.
 */
package app.wallet.ui;

import com.valranor.android.shared.common.domain.model.market.Market;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import subscriptionbag.SubscriptionBagState;

import viewstate.SemanticsState;

public final class SubscriptionActionLambda implements Function2 {

   public final float width;
   public final float height;
   public final SemanticsState semanticsState;
   public final boolean isEnabled;
   public final Function0 onClick;
   public final Market market;
   public final SubscriptionBagState subscriptionBagState;
   public final String text;
   public final Function1 onAction;

   public SubscriptionActionLambda(float width, float height, SemanticsState semanticsState, boolean isEnabled, Function0 onClick, Market market, SubscriptionBagState subscriptionBagState, String text, Function1 onAction, int i) {
      this.width = width;
      this.height = height;
      this.semanticsState = semanticsState;
      this.isEnabled = isEnabled;
      this.onClick = onClick;
      this.market = market;
      this.subscriptionBagState = subscriptionBagState;
      this.text = text;
      this.onAction = onAction;
   }

   @Override 
   public final Object invoke(Object obj, Object obj2) {
      Composer composer = (Composer) obj;
      int updateChangedFlags = ComposerUtils.updateChangedFlags(49);
      // Fields go out in the order the target expects: the nine values first, then composer, then
      // flags. Reordering values of the same type would still compile but would pass them to the
      // wrong parameters.
      WalletScreensKt.SubscriptionStatusSection(this.width, this.height, this.semanticsState, this.isEnabled, this.onClick, this.market, this.subscriptionBagState, this.text, this.onAction, composer, updateChangedFlags);
      return Unit.INSTANCE;
   }
}
