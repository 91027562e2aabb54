/*
 * Holds what is needed to build system jobs: the config, whether extras are enabled, and a
 * component name for SystemJobService.
 */
package app.translation;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import app.work.Logger;
import app.work.TracedOperation;

public final class SystemJobInfoConverter {
    /**
     * Created once when the class loads and shared by all instances.
     */
    public static final String TAG = Logger.createTag("SystemJobInfoConverter");
    public final TracedOperation config;
    public final ComponentName componentName;
    public final boolean enableExtras;

    public SystemJobInfoConverter(Context context, TracedOperation config, boolean enableExtras) {
        this.config = config;
        Context applicationContext = context.getApplicationContext();
        // Built from the application context, so the name refers to this app's package whatever
        // context was passed in.
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
        this.enableExtras = enableExtras;
    }
}
