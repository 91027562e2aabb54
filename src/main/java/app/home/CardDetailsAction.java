/*
 * Packages the arguments of one of two composable calls so they can be run later as a Function2.
 * Each constructor fixes classId and stores its arguments in the shared fields, and invoke casts
 * them back according to classId. A classId of 0 calls O_2.g with a modifier, ShopController and
 * ContentCardDetailViewModel. Any other value calls SubscriptionScreens.CardButton with a String,
 * TextValue and click callback. Only the first argument of invoke, the composer, is used; the
 * second is ignored.
 */
package app.home;

import app.cardcontent.ContentCardDetailViewModel;

import com.launchdarkly.sdk.android.O_2;
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto;

import controller.ShopController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import l0.p_2;

import app.subscription.ui2.SubscriptionScreens;

import text.TextValue;

/** Composable content lambda for card details; classId selects which content is rendered. */
public final class CardDetailsAction implements Function2 {
    /**
     * Set only by the constructors: 1 by the String/TextValue one and 0 by the ShopController one.
     * invoke treats any value other than 0 like 1.
     */
    public final int classId;
    /**
     * target, host and handler have no fixed type: target is a p_2 or a String, host a
     * ShopController or a TextValue, handler a view model or a Function0. The casts in invoke must
     * match the constructor that ran, or they throw ClassCastException.
     */
    public final Object target;
    public final Object host;
    public final Object handler;
    public final boolean flag;
    public final CardDetailsDto cardDetails;
    public final Function2 content;
    public final Function1 onEvent;
    /**
     * Never passed on as is: invoke ORs in 1 and runs the result through Z.b_2.t before handing it
     * to either callee.
     */
    public final int changedFlags;

    /**
     * Stores the CardButton arguments, and its last int becomes changedFlags.
     */
    public CardDetailsAction(String str, TextValue textValue, Function0 function0, boolean z, CardDetailsDto cardDetailsDto, Function2 function2, Function1 function1, int i) {
        this.classId = 1;
        this.target = str;
        this.host = textValue;
        this.handler = function0;
        this.flag = z;
        this.cardDetails = cardDetailsDto;
        this.content = function2;
        this.onEvent = function1;
        this.changedFlags = i;
    }

    /**
     * Here the view model goes into handler after flag and cardDetails, but invoke still reads it
     * back from handler.
     */
    public CardDetailsAction(p_2 modifier, ShopController shopController, boolean z, CardDetailsDto cardDetailsDto, ContentCardDetailViewModel contentCardDetailViewModel, Function2 function2, Function1 function1, int i) {
        this.classId = 0;
        this.target = modifier;
        this.host = shopController;
        this.flag = z;
        this.cardDetails = cardDetailsDto;
        this.handler = contentCardDetailViewModel;
        this.content = function2;
        this.onEvent = function1;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                p_2 modifier = (p_2) this.target;
                ShopController shopController = (ShopController) this.host;
                ContentCardDetailViewModel contentCardDetailViewModel = (ContentCardDetailViewModel) this.handler;
                // The composer arrives as invoke's first argument, as an Object.
                Z.p_2 composer = (Z.p_2) obj;
                int flags = Z.b_2.t(this.changedFlags | 1);
                O_2.g(modifier, shopController, this.flag, this.cardDetails, contentCardDetailViewModel, this.content, this.onEvent, composer, flags);
                return Unit.INSTANCE;
            // Reached for classId 1, the only other value the constructors set.
            default:
                String textContent = (String) this.target;
                TextValue textStyle = (TextValue) this.host;
                Function0 onClick = (Function0) this.handler;
                Z.p_2 composer2 = (Z.p_2) obj;
                int flags2 = Z.b_2.t(this.changedFlags | 1);
                SubscriptionScreens.CardButton(textContent, textStyle, onClick, this.flag, this.cardDetails, this.content, this.onEvent, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
