/*
 * Stores the subscription success message flag in persistent storage under the key
 * "subscription_success_message_state". setEnabled and clear launch background coroutines on the
 * IO dispatcher and return at once, while getEnabled blocks the calling thread with runBlocking
 * until the read lambda returns. Because writes are asynchronous, a getEnabled right after
 * setEnabled or clear may return the earlier value.
 */
package app.subscription.reactivation;

import android.content.Context;

import app.flow3.CacheKey;
import app.toggle.CacheStore;

import coroutines.AppDispatchers;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScopeFactory;

import scheduling.CoroutineContextHolder;
import scheduling.IoDispatcher;

import kotlin.coroutines.EmptyCoroutineContext;

public final class DataStoreSubscriptionMessageStore implements CacheStore {
    public final Context context;
    public final CacheKey subscriptionSuccessMessageStateKey;

    public DataStoreSubscriptionMessageStore(Context context) {
        this.context = context;
        // The key name is what is stored; changing it leaves values saved under the old name
        // unreadable.
        this.subscriptionSuccessMessageStateKey = new CacheKey("subscription_success_message_state");
    }

    @Override
    public final void setEnabled(boolean z) {
        CoroutineContextHolder coroutineContextHolder = AppDispatchers.contextHolder;
        // Schedules the write and returns; the value is written later by ReactivationDelayLambda
        // on the IO dispatcher.
        CoroutineLauncher.launch(CoroutineScopeFactory.createScope(IoDispatcher.instance), null, null, new ReactivationDelayLambda(this, z, null), 3);
    }

    @Override
    public final Boolean getEnabled() {
        LoadDataLambda loadDataLambda = new LoadDataLambda(this, null);
        // Blocks the caller until the read finishes, so a call on the main thread holds that
        // thread for the duration of the read.
        return (Boolean) CoroutineLauncher.runBlocking(EmptyCoroutineContext.INSTANCE, loadDataLambda);
    }

    @Override
    public final void clear() {
        CoroutineContextHolder coroutineContextHolder = AppDispatchers.contextHolder;
        CoroutineLauncher.launch(CoroutineScopeFactory.createScope(IoDispatcher.instance), null, null, new ReactivateTimeoutLambda(this, null), 3);
    }
}
