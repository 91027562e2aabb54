package app.dependencies

import analytics.event.EventCallback
import app.localisation.TranslationLookup
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

/**
 * One Function0 for the lazy slots of the definition factories (app/di12/DefinitionFactory): [id]
 * picks the type asked of [scope]. Only the ids whose types their callers show have a branch: 26
 * (MainViewModel's event callback, the one its module registers under "main") and 27 (its
 * translation lookup); the others give Unit until their types are known. [T] is the type the
 * caller's slot declares.
 */
class LazyDependencyFactory<T>(private val scope: Scope, private val id: Int) : () -> T {
    /**
     * T is erased, so this cast never fails here. A wrong T throws where the caller uses the
     * value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (id) {
        // The qualifier must match the registration, or Koin throws for a missing definition.
        26 -> scope.get<EventCallback>(EventCallback::class, StringQualifier("main"), null)
        27 -> scope.get<TranslationLookup>(TranslationLookup::class, null, null)
        else -> Unit
    } as T
}
