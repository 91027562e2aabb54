/*
 * Fragment that holds named LifecycleCallbacks in a CallbackStore and forwards its lifecycle
 * events to them. onCreate restores the store from the saved Bundle, and onSaveInstanceState saves
 * it back. onStart, onResume and onStop each set the store's state and then call the matching
 * method on every registered callback, and onActivityResult passes its arguments to each one.
 * Callbacks are added and looked up by string key through the CallbackHost methods.
 */
package app.task;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

import app.lifecycle.CallbackStore;

public final class LifecycleFragment extends Fragment implements CallbackHost {
    /**
     * Static weak-keyed map shared by all instances; an entry drops once its key is no longer
     * strongly reachable.
     */
    public static final WeakHashMap fragmentCache = new WeakHashMap();
    public final CallbackStore store = new CallbackStore((byte) 0, 10);

    @Override // app.task.CallbackHost
    public final LifecycleCallback getCallback(Class cls, String str) {
        // A missing key gives null, which Class.cast returns unchanged. A stored callback of
        // another type makes cast throw ClassCastException.
        return (LifecycleCallback) cls.cast(((Map) this.store.callbacks).get(str));
    }

    @Override // app.task.CallbackHost
    public final Activity getHostActivity() {
        return getActivity();
    }

    @Override // app.task.CallbackHost
    public final void addCallback(String str, LifecycleCallback lifecycleCallback) {
        this.store.put(str, lifecycleCallback);
    }

    @Override // android.app.Fragment
    public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        super.dump(str, fileDescriptor, printWriter, strArr);
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) ((Map) this.store.callbacks).values()) {
            lifecycleCallback.getClass();
        }
    }

    @Override // android.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // super runs first, and then each callback gets the same request code, result code and
        // Intent.
        super.onActivityResult(requestCode, resultCode, intent);
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) ((Map) this.store.callbacks).values()) {
            lifecycleCallback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override // android.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.store.restore(bundle);
    }

    @Override // android.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        this.store.state = 5;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) ((Map) this.store.callbacks).values()) {
            lifecycleCallback.getClass();
        }
    }

    @Override // android.app.Fragment
    public final void onResume() {
        super.onResume();
        // The state is updated before the loop, so a callback that reads the store during onResume
        // already sees the new value.
        this.store.state = 3;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) ((Map) this.store.callbacks).values()) {
            lifecycleCallback.onResume();
        }
    }

    @Override // android.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.store.save(bundle);
    }

    @Override // android.app.Fragment
    public final void onStart() {
        super.onStart();
        this.store.state = 2;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) ((Map) this.store.callbacks).values()) {
            lifecycleCallback.onStart();
        }
    }

    @Override // android.app.Fragment
    public final void onStop() {
        super.onStop();
        this.store.state = 4;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) ((Map) this.store.callbacks).values()) {
            lifecycleCallback.onStop();
        }
    }
}
