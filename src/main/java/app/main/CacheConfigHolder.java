/*
 * Holds one composable lambda, built once during class initialisation around a DefinitionFactory
 * with id 22, so every user shares the same instance.
 */
package app.main;

import app.di10.DefinitionFactory;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CacheConfigHolder {
    public static final ComposableLambda cacheConfig;

    static {
        DefinitionFactory factory = new DefinitionFactory(22);
        cacheConfig = ComposableLambdaKt.composableLambdaInstance(144593841, false, factory);
    }
}
