package ipc;

import android.os.Build;

public abstract class PlatformFlags {

    // PendingIntent.FLAG_MUTABLE on API 31+, otherwise no flag.
    public static final int MUTABLE_FLAG;

    static {
        // Older platforms do not define this flag, so 0 adds nothing there.
        MUTABLE_FLAG = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
    }
}
