/*
 * Forwards a captured NativeAppImageTextBlock and Function1 callback to one of two calls through a
 * two-argument callback that receives a Composer and an Integer. Mode 0 calls
 * ItemRow.ImageTextBlock and any other mode calls O_2.j, both with the same block, callback and
 * changed flags.
 */
package app.carddetails;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.ui.item.ItemRow;

import com.launchdarkly.sdk.android.O_2;
import com.valranor.android.shared.api.domain.home.data.model.NativeAppImageTextBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

    public final class ImageTextBlockLambda implements Function2 {
        // Selects which composable invoke() forwards the block to.
        public final int mode;
        public final NativeAppImageTextBlock block;
        public final Function1 callback;

        public ImageTextBlockLambda(NativeAppImageTextBlock block, Function1 callback, int flags, int mode) {
            this.mode = mode;
            this.block = block;
            this.callback = callback;
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            int mode = this.mode;
            Composer composer = (Composer) p1;
            ((Integer) p2).getClass();
            // p2 is cast and checked before the switch, so a null or non-Integer argument fails in
            // both modes; its value is not forwarded.
            switch (mode) {
                case 0:
                    // Both branches use the constant 1 as the changed-flags input, so no captured
                    // value affects it.
                    int changedFlags = ComposerUtils.changedFlags(1);
                    ItemRow.ImageTextBlock(this.block, this.callback, composer, changedFlags);
                    return Unit.INSTANCE;
                default:
                    int changedFlags2 = ComposerUtils.changedFlags(1);
                    O_2.j(this.block, this.callback, composer, changedFlags2);
                    return Unit.INSTANCE;
            }
        }
    }
