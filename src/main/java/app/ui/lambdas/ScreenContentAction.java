/*
 * Renders one of two screens from stored arguments, chosen by which constructor built the object.
 * The profile constructor sets kind 1 and keeps four Function0 callbacks. The card-details
 * constructor sets kind 0 and keeps a Modifier, a Function2, a ShopController and a
 * TelvaDexViewModel in the same generic fields. invoke casts the fields back by kind and calls
 * AccountDeletionScreen.show or CoroutineRunner.CardDetailsContent with the Composer and updated
 * changed flags.
 */
package app.ui.lambdas;

import app.telvadex.TelvaDexViewModel;
import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import shop.ShopController;
import cards.CoroutineRunner;
import account.deletion.AccountDeletionScreen;
import app.pagecache.Modifier;

import com.valranor.android.shared.account.domain.model.Profile;
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentAction implements Function2 {
    /**
     * Only the constructors set this, to 0 for card details and 1 for a profile, and invoke's
     * casts depend on it.
     */
    public final int kind;
    public final Object primary;
    public final boolean isFirstFlag;
    public final boolean isSecondFlag;
    /**
     * Holds the first Function0 in profile mode and the Modifier in card mode.
     */
    public final Object changedFlagsHolder;
    /**
     * Typed as Function so it can hold a Function0 or, in card mode, a Function2.
     */
    public final Function secondCallback;
    /**
     * Holds a Function0 or a ShopController, and fourthCallback likewise holds a Function0 or a
     * TelvaDexViewModel.
     */
    public final Object thirdCallback;
    public final Object fourthCallback;
    public final int changedFlags;

    public ScreenContentAction(Profile primary, boolean isFirstFlag, boolean isSecondFlag, Function0 firstCallback, Function0 secondCallback, Function0 thirdCallback, Function0 fourthCallback, int changedFlags) {
        kind = 1;
        this.primary = primary;
        this.isFirstFlag = isFirstFlag;
        this.isSecondFlag = isSecondFlag;
        this.changedFlagsHolder = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.changedFlags = changedFlags;
    }

    /**
     * The argument order differs from the profile constructor, since isSecondFlag comes after the
     * ShopController here.
     */
    public ScreenContentAction(CardDetailsDto primary, boolean isFirstFlag, Modifier firstCallback, Function2 secondCallback, ShopController thirdCallback, boolean isSecondFlag, TelvaDexViewModel fourthCallback, int changedFlags) {
        kind = 0;
        this.primary = primary;
        this.isFirstFlag = isFirstFlag;
        this.changedFlagsHolder = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.isSecondFlag = isSecondFlag;
        this.fourthCallback = fourthCallback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // kind 0 was built from card details, kind 1 from a profile
        switch (kind) {
            case 0:
                {
                    CardDetailsDto primary = (CardDetailsDto) this.primary;
                    Modifier firstCallback = (Modifier) this.changedFlagsHolder;
                    Function2 secondCallback = (Function2) this.secondCallback;
                    ShopController thirdCallback = (ShopController) this.thirdCallback;
                    TelvaDexViewModel fourthCallback = (TelvaDexViewModel) this.fourthCallback;
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    // changedFlags | 1 sets the low bit before updating, so 4 becomes 5.
                    int changed = ComposerUtils.updateChangedFlags(changedFlags | 1);
                    CoroutineRunner.CardDetailsContent(primary, isFirstFlag, firstCallback, secondCallback, thirdCallback, this.isSecondFlag, fourthCallback, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Profile primary = (Profile) this.primary;
                    // These casts match the types stored by the profile constructor, because kind
                    // 1 is set only there.
                    Function0 firstCallback = (Function0) this.changedFlagsHolder;
                    Function0 secondCallback = (Function0) this.secondCallback;
                    Function0 thirdCallback = (Function0) this.thirdCallback;
                    Function0 fourthCallback = (Function0) this.fourthCallback;
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    int changed = ComposerUtils.updateChangedFlags(changedFlags | 1);
                    AccountDeletionScreen.show(primary, isFirstFlag, this.isSecondFlag, firstCallback, secondCallback, thirdCallback, fourthCallback, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
