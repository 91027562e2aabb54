/*
 * Same arrangement as LifecycleFragment but on the base class J_2. Named LifecycleCallbacks live
 * in a CallbackStore, which onCreate restores from a Bundle and onSaveInstanceState saves into
 * one. onStart, onResume and onStop set the store's state before calling the matching method on
 * every registered callback, and onActivityResult reaches each callback after super.
 */
package app.task;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.J_2;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

import app.lifecycle.CallbackStore;

public final class SupportLifecycleFragment extends J_2 implements CallbackHost {
    /**
     * A separate static weak-keyed map from LifecycleFragment's, so entries placed in one never
     * appear in the other.
     */
    public static final WeakHashMap fragmentCache = new WeakHashMap();
    public final CallbackStore store = new CallbackStore((byte) 0, 10);

    @Override // app.task.CallbackHost
    public final LifecycleCallback getCallback(Class cls, String str) {
        // A missing key passes through cast as null, and an entry of another type throws
        // ClassCastException.
        return (LifecycleCallback) cls.cast(((Map) this.store.callbacks).get(str));
    }

    @Override // app.task.CallbackHost
    public final void addCallback(String str, LifecycleCallback lifecycleCallback) {
        // Adding under a key already in use is left to the store's put, which decides whether the
        // old callback is replaced.
        this.store.put(str, lifecycleCallback);
    }

    @Override // androidx.fragment.app.J_2
    public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        super.dump(str, fileDescriptor, printWriter, strArr);
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) ((Map) this.store.callbacks).values()) {
            lifecycleCallback.getClass();
        }
    }

    @Override // androidx.fragment.app.J_2
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) ((Map) this.store.callbacks).values()) {
            lifecycleCallback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override // androidx.fragment.app.J_2
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.store.restore(bundle);
    }

    @Override // androidx.fragment.app.J_2
    public final void onDestroy() {
        super.onDestroy();
        this.store.state = 5;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) ((Map) this.store.callbacks).values()) {
            lifecycleCallback.getClass();
        }
    }

    @Override // androidx.fragment.app.J_2
    public final void onResume() {
        super.onResume();
        // The lifecycle overrides write state 2 on start, 3 on resume, 4 on stop and 5 on destroy,
        // each before any callback runs.
        this.store.state = 3;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) ((Map) this.store.callbacks).values()) {
            lifecycleCallback.onResume();
        }
    }

    @Override // androidx.fragment.app.J_2
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The store is written into the same Bundle that the platform later hands to onCreate,
        // where restore reads it back.
        this.store.save(bundle);
    }

    @Override // androidx.fragment.app.J_2
    public final void onStart() {
        super.onStart();
        this.store.state = 2;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) ((Map) this.store.callbacks).values()) {
            lifecycleCallback.onStart();
        }
    }

    @Override // androidx.fragment.app.J_2
    public final void onStop() {
        super.onStop();
        this.store.state = 4;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) ((Map) this.store.callbacks).values()) {
            lifecycleCallback.onStop();
        }
    }
}
