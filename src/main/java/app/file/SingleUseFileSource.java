package app.file;

import app.file.g_2;

import java.io.File;

/**
 * A plain file source. Its file can be taken only once; later calls return null.
 */
public final class SingleUseFileSource extends g_2 {

    /**
     * Not volatile or synchronised, so concurrent callers could both receive the file.
     */
    public boolean consumed;

    public SingleUseFileSource(File file) {
        super(file);
    }

    @Override
    public final File a() {
        // Every call after the first returns null, even if the first caller never used the file.
        if (consumed) return null;
        consumed = true;
        return a;
    }
}
