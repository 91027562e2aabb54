/*
 * Dispatches on the fixed index i to one of several small callbacks, casting the single argument
 * to the type that case needs. One case builds a string key, two return copied product states and
 * two set a semantics value. One registers three singleton definitions in a dependency module. All
 * other cases return Unit, an empty string or false.
 */
package app.callbacks

import com.valranor.android.shared.copy.data.network.ContentfulApi
import content.ContentService
import definitions.Definition
import definitions.DefinitionKind
import factories.SingletonFactory
import helpers.ModuleHelpers
import modules.DependencyModule
import products.ProductState
import providers.DefinitionProvider
import qualifiers.NameQualifier
import retrofit2.Retrofit
import scopes.ScopeRegistry
import sections.Section
import semantics.SemanticsHelpers
import semantics.SemanticsReceiver
import status.DefaultError
import status.DefaultStatus

class SwitchLambda(val i: Int): (Any?) -> Any {

    override fun invoke(type: Any?): Any {
        return when (i) {
            28 -> {
                // For a section with id 7 whose label() returns "Latte", the result is "7-Latte".
                val item = type as Section
                "${item.id}-${item.label()}"
            }
            27, 14 -> {
                val builder = type as SemanticsReceiver
                SemanticsHelpers.setValue(builder, 0)
                Unit
            }
            // These indices, like 3 to 6 and the else branch, ignore the argument and return Unit.
            26, 24, 23, 22, 21, 20, 19, 18, 17, 13, 12, 11, 10, 9, 8 -> Unit
            16 -> {
                val state = type as ProductState
                // Returns a copy with the default error, loading state 1 and an empty product
                // list, leaving the passed state's other arguments untouched.
                state.copy(error = DefaultError, loadingState = 1, contentfulProductList = emptyList())
            }
            15 -> {
                val state = type as ProductState
                state.copy(status = DefaultStatus)
            }
            6, 4 -> Unit
            3, 5 -> Unit
            2, 7 -> ""
            1 -> false
            25 -> {
                val module = type as DependencyModule
                val qualifier = NameQualifier("contentful")
                val kind = DefinitionKind.Singleton
                val root = ScopeRegistry.ROOT
                // Only the Retrofit definition carries the contentful name qualifier. The API and
                // service definitions are unqualified, and all three are root-scoped singletons.
                module.register(SingletonFactory(Definition(root, Retrofit::class, qualifier, DefinitionProvider(26), kind, emptyList())))
                module.register(SingletonFactory(Definition(root, ContentfulApi::class, null, DefinitionProvider(27), kind, emptyList())))
                ModuleHelpers.registerSingleton(Definition(root, ContentService::class, null, DefinitionProvider(28), kind, emptyList()), module)
                Unit
            }
            else -> Unit
        }
    }
}
