/*
 * Holds one static key, a DiscountResult built once at class load from h0_2.class through
 * Reflection.a.b.
 */
package app.viewmodel2;

import androidx.lifecycle.h0_2;

import app.keys.DiscountResult;

import kotlin.jvm.internal.Reflection;

public abstract class ViewModelRegistry {
    public static final DiscountResult viewModelKey = new DiscountResult(Reflection.a.b(h0_2.class));
}
