package app.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;

import com.adjust.sdk.OnDeferredDeeplinkResponseListener;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.valranor.android.App;

import java.util.ArrayList;

/**
 * One class serves many callback interfaces. kind is fixed at construction and picks what each
 * method does; kinds not listed fall to that method's default branch.
 */
public final class SwitchAdapter implements EasingFunction, app.ui.listeners.FailureListener, providers.InstanceProvider, core.tasks.TaskCallback, OnDeferredDeeplinkResponseListener, factories.InstanceFactory, hooks.EventHook, storage.StoreFunction, scenes.SceneNotification {

    public final int kind;

    public SwitchAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final float transform(float f) {
        // Every kind returns its input unchanged, so this easing is the identity.
        switch (this.kind) {
            default:
                return f;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 19:
                // Only contexts with at least one event row are returned; distinct drops the
                // repeats the join yields for contexts with several events.
                Cursor cursor = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    ArrayList contexts = new ArrayList();
                    while (cursor.moveToNext()) {
                        builders.DeliveryContextBuilder builder = transport.DeliveryContext.builder();
                        builder.setBackendName(cursor.getString(1));
                        builder.priority = priorities.PriorityCodes.fromCode(cursor.getInt(2));
                        String str = cursor.getString(3);
                        // Extras are stored as Base64 text; a null column stays null rather than
                        // becoming an empty array.
                        builder.extras = str == null ? null : Base64.decode(str, 0);
                        contexts.add(builder.build());
                    }
                    return contexts;
                } finally {
                    cursor.close();
                }
            default:
                boolean bl;
                android.database.Cursor cursor2;
                cursor2 = (android.database.Cursor)obj;
                // Any other kind treats the argument as a cursor and reports whether it has at
                // least one row.
                if (cursor2.getCount() > 0) {
                    bl = true;
                } else {
                    bl = false;
                }
                return Boolean.valueOf(bl);
        }
    }

    @Override
    public final void onFailure(Exception exc) {
    }

    @Override
    public final void onEvent(String str, String str2) {
    }

    @Override
    public final Object getComponents(app.intake.ComponentSource container) {
        switch (this.kind) {
            case 3:
                return FirebaseInstallationsRegistrar.a(container);
            default:
                return FirebasePerfRegistrar.a(container);
        }
    }

    @Override
    public final void notifyListener(scenes.SceneListener listener, scenes.SceneChange change, boolean reverse) {
        // Kinds 25 to 28 map to start, end, cancel and pause; every other kind resumes.
        switch (this.kind) {
            case 25:
                listener.onSceneStart(change);
                break;
            case 26:
                listener.onSceneEnd(change);
                break;
            case 27:
                listener.onSceneCancel(change);
                break;
            case 28:
                listener.onScenePause();
                break;
            default:
                listener.onSceneResume();
        }
    }

    @Override

    public final Object get() {
        // Every kind throws, so get() never returns a value.
        switch (this.kind) {
            case 0:
            default:
            throw new IllegalStateException();
        }
    }

    @Override
    public final boolean launchReceivedDeeplink(Uri deeplink) {
        int initStatus = App.INITIAL_STATE;
        // Returning true lets the Adjust SDK open the deferred deep link itself.
        return true;
    }
}
