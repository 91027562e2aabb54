/*
 * Restartable composable body that redraws one of two screens with the arguments it captured. The
 * constructor taking Function1 and Function0 values sets mode 0 and leads to MarketingPrefsScreen.
 * The constructor taking ImageContent sets mode 1 and leads to ComponentsKt.LoadIconImage. invoke
 * casts the shared Object fields back to the types that constructor stored and passes on the
 * Composer it receives as its first argument.
 */
package account.deletion;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.subscription9.ComponentsKt;
import app.subscription9.ImageContent;
import app.subscription9.RemoteImageSize;
import graphics.ContentScale;
import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.pagecache.Modifier;

public final class ContentLambda implements Function2 {
    public final int mode;
    public final Modifier state;
    public final String title;
    /**
     * slot, content, action and trailing are typed Object so both constructors can fill them. In
     * mode 0 they hold functions; in mode 1 they hold ImageContent, ContentScale, String and
     * RemoteImageSize respectively.
     */
    public final Object slot;
    public final Object content;
    public final Object action;
    public final boolean flagA;
    public final Object trailing;
    public final boolean flagB;
    public final boolean flagC;
    /**
     * In mode 0 this is an int argument of MarketingPrefsScreen. In mode 1 it is the changed-flag
     * base instead.
     */
    public final int widthMod;
    public final int flags;

    public ContentLambda(Modifier state, String title, ImageContent slot, ContentScale content, String action, boolean flagA,
            RemoteImageSize trailing, boolean flagB, boolean flagC, int widthMod, int flags) {
        mode = 1;
        this.state = state;
        this.title = title;
        this.slot = slot;
        this.content = content;
        this.action = action;
        this.flagA = flagA;
        this.trailing = trailing;
        this.flagB = flagB;
        this.flagC = flagC;
        this.widthMod = widthMod;
        this.flags = flags;
    }

    public ContentLambda(Modifier state, boolean flagA, boolean flagB, boolean flagC, String title, int widthMod,
            Function1 slot, Function1 content, Function1 action, Function0 trailing, int flags) {
        mode = 0;
        this.state = state;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.title = title;
        this.widthMod = widthMod;
        this.slot = slot;
        this.content = content;
        this.action = action;
        this.trailing = trailing;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (mode) {
            case 0:
                {
                    Function1 slot = (Function1) this.slot;
                    Function1 content = (Function1) this.content;
                    Function1 action = (Function1) this.action;
                    Function0 trailing = (Function0) this.trailing;
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    // flags | 1 sets the lowest bit before the update, so stored flags of 0x10 go
                    // in as 0x11.
                    int updateChangedFlags = ComposerUtils.updateChangedFlags(flags | 1);
                    MarketingPrefsScreenKt.MarketingPrefsScreen(state, flagA, flagB, flagC, this.title, widthMod, slot,
                            content, action, trailing, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ImageContent imageContent = (ImageContent) this.slot;
                    ContentScale contentScale = (ContentScale) this.content;
                    String action = (String) this.action;
                    RemoteImageSize remoteImageSize = (RemoteImageSize) this.trailing;
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    // Here widthMod, not flags, is the changed base, and flags is passed on as the
                    // last argument of LoadIconImage.
                    int updateChangedFlags = ComposerUtils.updateChangedFlags(widthMod | 1);
                    ComponentsKt.LoadIconImage(state, this.title, imageContent, contentScale, action, flagA,
                            remoteImageSize, flagB, flagC, composer, updateChangedFlags, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
