/*
 * Keeps the given Context and a Kotlin Lazy built from ModelStaticProvider(15); the provider runs
 * on first access to the Lazy's value, not in the constructor.
 */
package timestamps;

import android.content.Context;

import app.dispatch5.ModelStaticProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PaymentSourceStore {

    public final Context appContext;
    public final Lazy sortOptionLazy;

    public PaymentSourceStore(Context context) {
        appContext = context;
        sortOptionLazy = LazyKt.lazy(
                new ModelStaticProvider(15));
    }

}
