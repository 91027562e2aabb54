/*
 * Deferred call: it keeps one File and, when invoke runs, hands it to the static com.braze method
 * picked by id and returns whatever that method returns.
 */
package app.compat2;

import com.braze.support.BrazeFileUtils;
import com.braze.support.BrazeImageUtils;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class FileInvoker implements Function0 {
    public final int id;
    public final File file;

    public FileInvoker(File file, int id) {
        this.id = id;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return BrazeFileUtils.g(this.file);
            case 1:
                return BrazeImageUtils.f(this.file);
            // Any id other than 0 or 1 falls to this target.
            default:
                return com.braze.triggers.managers.a_2.b(this.file);
        }
    }
}
