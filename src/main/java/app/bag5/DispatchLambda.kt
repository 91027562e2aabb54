package app.bag5

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import androidx.compose.material.ModalBottomSheetValue as ModalSheetValue
import kotlin.reflect.KClass
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind as ScopeKind
import org.koin.core.instance.SingleInstanceFactory as ModuleRegistration
import org.koin.core.module.Module as ModuleBuilder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import app.di10.DefinitionFactory
import app.di11.DefinitionFunction
import app.auth.CheckEmailUseCase
import app.auth.CreateAccountUseCase
import app.auth.SignInUseCase
import app.auth.SignInUseCase2
import app.auth.SignInWithEmailUseCase
import app.util.MiscUtils
import app.featureflag.FlagStore
import app.featureflag.mapping.FeatureFlagMapper
import auth.analytics.LoginEventTracker
import featureflags.FeatureFlagStore
import sync.FlagSyncer
import app.flow.AuthRepository
import app.flow.ClientRepository
import com.valranor.android.shared.featureflag.data.api.FeatureFlagApi
import retrofit2.Retrofit

/**
 * One function object serves many call sites; index picks the branch, so an index must match the
 * branch its creator expects and unknown indices fall into the last branch.
 */
@OptIn(KoinInternalApi::class)
public class DispatchLambda(val index: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (index) {
            0 -> {
                // The cast only checks the argument type, so a wrong receiver fails fast with
                // ClassCastException; nothing else is done.
                value as SemanticsScope
                Unit
            }
            1 -> {
                value as SemanticsScope
                Unit
            }
            2 -> {
                value as SemanticsScope
                Unit
            }
            3 -> {
                // Always answers false for any sheet value, whatever state is asked about.
                value as ModalSheetValue
                false
            }
            4 -> {
                value as SemanticsScope
                Unit
            }
            5 -> {
                value as ModalSheetValue
                false
            }
            6 -> {
                value as SemanticsScope
                Unit
            }
            7 -> {
                value as SemanticsScope
                Unit
            }
            8 -> {
                // Resets the chosen up-sells to a loaded, empty list rather than leaving them
                // unloaded, keeping every other field of the state.
                // Waits for the bag view state's chosen up-sells field (not in BagViewState).
                /*
                val state = value as BagViewState
                val emptyItems = emptyList<Any>()
                state.copy(selectedUpSells = LoadedState(emptyItems))
                */
                Unit
            }
            9 -> {
                value as SemanticsScope
                Unit
            }
            10 -> {
                value as SemanticsScope
                Unit
            }
            11 -> {
                value as SemanticsScope
                Unit
            }
            12 -> {
                // Waits for the entry filter's types (NavEntry, ComponentRegistry), which exist nowhere.
                /*
                val entry = value as NavEntry
                // Reading entryType has no effect on the result; only the path check decides.
                val entryType: NavEntryType = NavEntries.entryType
                ComponentRegistry.isNotClassFile(entry.path)
                */
                Unit
            }
            13 -> {
                // Accepts every entry.
                true
            }
            14 -> {
                // Registers the sign-in singletons
                val module = value as ModuleBuilder
                // Each factory index is bound to exactly one type; indices 14 to 21 run in step
                // with the registered types, so reordering the types without moving the numbers
                // makes a type resolve to another's factory.
                val factory1 = DefinitionFactory(14)
                val scope = ScopeKind.Singleton
                val emptyList = emptyList<KClass<*>>()
                val kc = LoginEventTracker::class
                // All definitions share the root qualifier, singleton scope and no secondary
                // types.
                val qualifier = StringQualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                val definition1 = BeanDefinition(qualifier, kc, null, factory1, scope, emptyList)
                module.indexPrimaryType(ModuleRegistration(definition1))
                val factory2 = DefinitionFactory(15)
                val kc1 = SignInUseCase2::class
                val definition2 = BeanDefinition(qualifier, kc1, null, factory2, scope, emptyList)
                module.indexPrimaryType(ModuleRegistration(definition2))
                val factory3 = DefinitionFactory(16)
                val kc2 = SignInUseCase::class
                val definition3 = BeanDefinition(qualifier, kc2, null, factory3, scope, emptyList)
                module.indexPrimaryType(ModuleRegistration(definition3))
                val factory4 = DefinitionFactory(17)
                val kc3 = SignInWithEmailUseCase::class
                val definition4 = BeanDefinition(qualifier, kc3, null, factory4, scope, emptyList)
                module.indexPrimaryType(ModuleRegistration(definition4))
                // Waits for the account part's use cases (not in the build yet).
                /*
                val factory5 = DefinitionFactory(18)
                val kc4 = ActivityEmailAuthUseCase::class
                val definition5 = BeanDefinition(qualifier, kc4, null, factory5, scope, emptyList)
                module.indexPrimaryType(ModuleRegistration(definition5))
                val factory6 = DefinitionFactory(19)
                val kc5 = ExternalAuthHandler::class
                val definition6 = BeanDefinition(qualifier, kc5, null, factory6, scope, emptyList)
                module.indexPrimaryType(ModuleRegistration(definition6))
                */
                val factory7 = DefinitionFactory(20)
                val kc6 = CreateAccountUseCase::class
                val definition7 = BeanDefinition(qualifier, kc6, null, factory7, scope, emptyList)
                module.indexPrimaryType(ModuleRegistration(definition7))
                val factory8 = DefinitionFactory(21)
                val kc7 = CheckEmailUseCase::class
                // The last definition goes through MiscUtils.register rather than module.add,
                // unlike the seven before it.
                MiscUtils.register(BeanDefinition(qualifier, kc7, null, factory8, scope, emptyList), module)
                Unit
            }
            // Marks the main state handled through a copy, leaving the input untouched.
            15 -> {
                // Waits for MainViewState's handled flag, which it lacks.
                /*
                (value as MainViewState).copy(isHandled = true)
                */
                Unit
            }
            else -> {
                // Registers the feature flag singletons, with a dedicated Retrofit instance
                val module = value as ModuleBuilder
                // Factories 23 to 29 follow the same one-index-per-type rule as the sign-in
                // branch.
                val factory1 = DefinitionFactory(23)
                val scope = ScopeKind.Singleton
                val emptyList = emptyList<KClass<*>>()
                val kc = FlagStore::class
                val qualifier = StringQualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                val definition1 = BeanDefinition(qualifier, kc, null, factory1, scope, emptyList)
                module.indexPrimaryType(ModuleRegistration(definition1))
                val factory2 = DefinitionFactory(24)
                val kc1 = FeatureFlagStore::class
                // The FeatureFlagStore definition is added under the "feature-flag" name, and the
                // qualifier it returns tags the Retrofit definition below, which keeps this
                // Retrofit apart from any other Retrofit in the graph.
                val qualifier1: Qualifier = MiscUtils.createEntry(
                    BeanDefinition(qualifier, kc1, null, factory2, scope, emptyList), module, "feature-flag"
                )
                val factory3 = DefinitionFactory(25)
                val kc2 = Retrofit::class
                // Uses the qualifier from the previous step, so this line must stay after
                // createEntry.
                val definition2 = BeanDefinition(qualifier, kc2, qualifier1, factory3, scope, emptyList)
                module.indexPrimaryType(ModuleRegistration(definition2))
                val factory4 = DefinitionFactory(26)
                val kc3 = FeatureFlagApi::class
                val definition3 = BeanDefinition(qualifier, kc3, null, factory4, scope, emptyList)
                module.indexPrimaryType(ModuleRegistration(definition3))
                val factory5 = DefinitionFactory(27)
                val kc4 = AuthRepository::class
                val definition4 = BeanDefinition(qualifier, kc4, null, factory5, scope, emptyList)
                module.indexPrimaryType(ModuleRegistration(definition4))
                val factory6 = DefinitionFactory(28)
                val kc5 = ClientRepository::class
                val definition5 = BeanDefinition(qualifier, kc5, null, factory6, scope, emptyList)
                module.indexPrimaryType(ModuleRegistration(definition5))
                // Waits for SessionRepository and its FeatureFlagGateway (DefinitionFactory 29), which exist nowhere.
                /*
                val factory7 = DefinitionFactory(29)
                val kc6 = SessionRepository::class
                val definition6 = BeanDefinition(qualifier, kc6, null, factory7, scope, emptyList)
                module.indexPrimaryType(ModuleRegistration(definition6))
                */
                // The last two definitions use DefinitionFunction with their own indices 0 and 1,
                // not DefinitionFactory.
                val function1 = DefinitionFunction(0)
                val kc7 = FlagSyncer::class
                val definition7 = BeanDefinition(qualifier, kc7, null, function1, scope, emptyList)
                module.indexPrimaryType(ModuleRegistration(definition7))
                val function2 = DefinitionFunction(1)
                val kc8 = FeatureFlagMapper::class
                MiscUtils.register(BeanDefinition(qualifier, kc8, null, function2, scope, emptyList), module)
                Unit
            }
        }
    }
}
