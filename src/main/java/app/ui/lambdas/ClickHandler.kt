/*
 * Provides one Function1 object whose behaviour is set by an integer kind fixed at construction,
 * so a single class can serve many small callbacks. Some kinds are predicates over a character, a
 * value or a stored payment method. Others adapt a value, such as turning a Sequence into its
 * iterator. Two kinds fill a Koin module with root-scope singleton definitions, and the rest act
 * on a SemanticsScope, either only checking its type or setting a test tag. Kinds share no state,
 * and most of them cast the argument to the type they expect, so passing the wrong type throws.
 */
package app.ui.lambdas

import account.profile.CacheReader
import account.profile.ConfigProvider
import account.profile.Database
import account.profile.ImageInfo
import account.profile.MarketLoader
import account.profile.MarketPreferencesSaver
import account.profile.MarketPreferencesSyncer
import account.profile.MarketResolver
import account.profile.NotificationBannerUpdateScope
import account.profile.PageCtaSerializer
import account.profile.PaymentMethodMapper
import account.profile.PaymentResultModule
import account.profile.PreferencesLoader
import account.profile.ProfileEmployeeSync
import account.profile.ProfileFetcher
import account.profile.RefreshItem
import account.profile.SnaSignInUseCase
import account.profile.SnaSignUpUseCase
import account.profile.SubscriptionStatusLambda
import app.account.AccountRepository
import app.di5.ServiceDefinition
import ae.HomeCardsDefinitions
import app.home.cards.HomeCardsRepository
import app.home.source.DataSourceProvider
import app.home2.HomeCardLoader
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import com.adyen.checkout.components.ui.view.AdyenSwipeToRevealLayout
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind as ScopeKind
import org.koin.core.instance.SingleInstanceFactory as ModuleRegistration
import helpers.ModuleHelpers
import org.koin.core.module.Module as ModuleBuilder
import org.koin.core.registry.ScopeRegistry.Companion as CoreQualifiers
import semantics.SemanticsScope
import semantics.TestTags
import text.StringSearch

/**
 * kind is read on every invoke and never changes, so one instance always behaves the same way. Any
 * value not matched below falls into the final branch, which tags an item row.
 */
class ClickHandler(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Returns Unit for branches that only have side effects, a Boolean for the predicates, and
     * otherwise a value derived from o. A cast that does not match the argument type throws
     * instead of returning.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                // Only the cast does any work here: a SemanticsScope passes through untouched and
                // the call returns Unit, while null or any other type throws.
                o as SemanticsScope
                return Unit
            }
            1 -> {
                // Returns the sequence's iterator without reading any element, so the caller does
                // all of the iterating.
                val it = o as Sequence<*>
                return it.iterator()
            }
            2 -> {
                // Identity: the argument comes back unchanged, null included.
                return o
            }
            3 -> {
                // Class.isInstance gives false for null and for unrelated objects, and true for
                // the layout and any subclass of it.
                return AdyenSwipeToRevealLayout::class.java.isInstance(o)
            }
            4 -> {
                // True only for null; any non-null value gives false, even an empty one.
                return o == null
            }
            5 -> {
                // Whatever this call returns, the branch then throws NullPointerException, so kind
                // 5 never completes normally.
                kotlin.collections.c_2.l0(o, null)
                throw NullPointerException()
            }
            6 -> {
                // Registers twenty definitions into the given module: nineteen through addFactory
                // and the last through ModuleHelpers.addDefinition. Each uses the root scope, no
                // qualifier, Singleton kind and no secondary types, so each type is resolved only
                // by its own class.
                val module = o as ModuleBuilder
                // The number passed to HomeCardsDefinitions is paired with its type by position in
                // this block and does not follow declaration order: 8 comes first, then 0 to 7,
                // then 9 to 17. Changing a number changes which factory object builds that type.
                val instanceFactory = HomeCardsDefinitions(8)
                val scopeKind = ScopeKind.Singleton
                val primaryType = AccountRepository::class
                // BeanDefinition takes, in order, the scope qualifier, the primary type, an
                // optional qualifier, the factory, the kind and the secondary types. Any other
                // definition for the same type with a null qualifier in the root scope shares this
                // key.
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType,
                            null,
                            instanceFactory,
                            scopeKind,
                            emptyList()
                        )
                    )
                )
                val instanceFactory4 = HomeCardsDefinitions(0)
                val scopeKind5 = ScopeKind.Singleton
                val primaryType6 = Database::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType6,
                            null,
                            instanceFactory4,
                            scopeKind5,
                            emptyList()
                        )
                    )
                )
                val instanceFactory7 = HomeCardsDefinitions(1)
                val scopeKind8 = ScopeKind.Singleton
                val primaryType9 = MarketResolver::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType9,
                            null,
                            instanceFactory7,
                            scopeKind8,
                            emptyList()
                        )
                    )
                )
                val instanceFactory10 = HomeCardsDefinitions(2)
                val scopeKind11 = ScopeKind.Singleton
                val primaryType12 = MarketLoader::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType12,
                            null,
                            instanceFactory10,
                            scopeKind11,
                            emptyList()
                        )
                    )
                )
                val instanceFactory13 = HomeCardsDefinitions(3)
                val scopeKind14 = ScopeKind.Singleton
                val primaryType15 = PageCtaSerializer::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType15,
                            null,
                            instanceFactory13,
                            scopeKind14,
                            emptyList()
                        )
                    )
                )
                val instanceFactory16 = HomeCardsDefinitions(4)
                val scopeKind17 = ScopeKind.Singleton
                val primaryType18 = RefreshItem::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType18,
                            null,
                            instanceFactory16,
                            scopeKind17,
                            emptyList()
                        )
                    )
                )
                val instanceFactory19 = HomeCardsDefinitions(5)
                val scopeKind20 = ScopeKind.Singleton
                val primaryType21 = SubscriptionStatusLambda::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType21,
                            null,
                            instanceFactory19,
                            scopeKind20,
                            emptyList()
                        )
                    )
                )
                val instanceFactory22 = HomeCardsDefinitions(6)
                val scopeKind23 = ScopeKind.Singleton
                val primaryType24 = NotificationBannerUpdateScope::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType24,
                            null,
                            instanceFactory22,
                            scopeKind23,
                            emptyList()
                        )
                    )
                )
                val instanceFactory25 = HomeCardsDefinitions(7)
                val scopeKind26 = ScopeKind.Singleton
                val primaryType27 = MarketPreferencesSyncer::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType27,
                            null,
                            instanceFactory25,
                            scopeKind26,
                            emptyList()
                        )
                    )
                )
                val instanceFactory28 = HomeCardsDefinitions(9)
                val scopeKind29 = ScopeKind.Singleton
                val primaryType30 = MarketPreferencesSaver::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType30,
                            null,
                            instanceFactory28,
                            scopeKind29,
                            emptyList()
                        )
                    )
                )
                val instanceFactory31 = HomeCardsDefinitions(10)
                val scopeKind32 = ScopeKind.Singleton
                val primaryType33 = ProfileFetcher::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType33,
                            null,
                            instanceFactory31,
                            scopeKind32,
                            emptyList()
                        )
                    )
                )
                val instanceFactory34 = HomeCardsDefinitions(11)
                val scopeKind35 = ScopeKind.Singleton
                val primaryType36 = ProfileEmployeeSync::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType36,
                            null,
                            instanceFactory34,
                            scopeKind35,
                            emptyList()
                        )
                    )
                )
                val instanceFactory37 = HomeCardsDefinitions(12)
                val scopeKind38 = ScopeKind.Singleton
                val primaryType39 = ImageInfo::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType39,
                            null,
                            instanceFactory37,
                            scopeKind38,
                            emptyList()
                        )
                    )
                )
                val instanceFactory40 = HomeCardsDefinitions(13)
                val scopeKind41 = ScopeKind.Singleton
                val primaryType42 = CacheReader::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType42,
                            null,
                            instanceFactory40,
                            scopeKind41,
                            emptyList()
                        )
                    )
                )
                val instanceFactory43 = HomeCardsDefinitions(14)
                val scopeKind44 = ScopeKind.Singleton
                val primaryType45 = PreferencesLoader::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType45,
                            null,
                            instanceFactory43,
                            scopeKind44,
                            emptyList()
                        )
                    )
                )
                val instanceFactory46 = HomeCardsDefinitions(15)
                val scopeKind47 = ScopeKind.Singleton
                val primaryType48 = SnaSignInUseCase::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType48,
                            null,
                            instanceFactory46,
                            scopeKind47,
                            emptyList()
                        )
                    )
                )
                val instanceFactory49 = HomeCardsDefinitions(16)
                val scopeKind50 = ScopeKind.Singleton
                val primaryType51 = SnaSignUpUseCase::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType51,
                            null,
                            instanceFactory49,
                            scopeKind50,
                            emptyList()
                        )
                    )
                )
                val instanceFactory52 = HomeCardsDefinitions(17)
                val scopeKind53 = ScopeKind.Singleton
                val primaryType54 = PaymentMethodMapper::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType54,
                            null,
                            instanceFactory52,
                            scopeKind53,
                            emptyList()
                        )
                    )
                )
                // The last two entries use ServiceDefinition with 28 and 29 in place of
                // HomeCardsDefinitions, so their factory objects come from a different class.
                val instanceFactory55 = ServiceDefinition(28)
                val scopeKind56 = ScopeKind.Singleton
                val primaryType57 = ConfigProvider::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType57,
                            null,
                            instanceFactory55,
                            scopeKind56,
                            emptyList()
                        )
                    )
                )
                val instanceFactory58 = ServiceDefinition(29)
                val scopeKind59 = ScopeKind.Singleton
                val primaryType60 = PaymentResultModule::class
                // Unlike the entries above, this one is not wrapped in a SingleInstanceFactory
                // here. Instead the BeanDefinition is handed to ModuleHelpers.addDefinition, with
                // the module as the second argument.
                ModuleHelpers.addDefinition(
                    BeanDefinition(
                        CoreQualifiers.root,
                        primaryType60,
                        null,
                        instanceFactory58,
                        scopeKind59,
                        emptyList()
                    ),
                    module
                )
                // Registrations run one after another, so an exception from any of them stops
                // every later definition from being added.
                return Unit
            }
            7 -> {
                // Follows the same pattern for three types, using factories 18, 19 and 20, with
                // the third again going through ModuleHelpers.addDefinition.
                val module = o as ModuleBuilder
                val instanceFactory = HomeCardsDefinitions(18)
                val scopeKind = ScopeKind.Singleton
                val primaryType = HomeCardsRepository::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType,
                            null,
                            instanceFactory,
                            scopeKind,
                            emptyList()
                        )
                    )
                )
                val instanceFactory4 = HomeCardsDefinitions(19)
                val scopeKind5 = ScopeKind.Singleton
                val primaryType6 = DataSourceProvider::class
                module.addFactory(
                    ModuleRegistration(
                        BeanDefinition(
                            CoreQualifiers.root,
                            primaryType6,
                            null,
                            instanceFactory4,
                            scopeKind5,
                            emptyList()
                        )
                    )
                )
                val instanceFactory7 = HomeCardsDefinitions(20)
                val scopeKind8 = ScopeKind.Singleton
                val primaryType9 = HomeCardLoader::class
                ModuleHelpers.addDefinition(
                    BeanDefinition(
                        CoreQualifiers.root,
                        primaryType9,
                        null,
                        instanceFactory7,
                        scopeKind8,
                        emptyList()
                    ),
                    module
                )
                return Unit
            }
            8 -> {
                // Decides whether a stored payment method counts as Apple. The name is checked
                // first, and the brand is checked only when the name is missing, empty or does not
                // match. A match on either gives true.
                val method = o as StoredPaymentMethod
                val name = method.name
                // Starts true and is only ever cleared, so the result stays true unless both the
                // name check and the brand check fail.
                var isApple = true
                // The name is read again before matching, as is the brand below
                val nameMatches = if (name == null || name.length == 0) {
                    false
                } else {
                    val currentName = method.name
                    currentName != null && StringSearch.contains(currentName, "apple", true)
                }
                // The brand fallback is reached for a null or empty name as well as for a name
                // that has no match.
                if (!nameMatches) {
                    val brand = method.brand
                    if (brand != null && brand.length != 0) {
                        val currentBrand = method.brand
                        // Each search passes "apple" and true to StringSearch.contains, and a null
                        // brand on the second read also counts as no match.
                        if (currentBrand == null || !StringSearch.contains(currentBrand, "apple", true)) {
                            isApple = false
                        }
                    } else {
                        // A null or empty brand clears the flag without any search.
                        isApple = false
                    }
                }
                // For example, name "Visa" with an empty brand gives false, a null name with a
                // brand that matches "apple" gives true, and a matching name gives true whatever
                // the brand is.
                return isApple
            }
            9 -> {
                o as SemanticsScope
                return Unit
            }
            10 -> {
                // Kinds 10 and 11 are the same hyphen test, as are 13 and 14 for the colon. Each
                // compares the single character only, with no trimming or case change.
                return (o as Char) == '-'
            }
            11 -> {
                return (o as Char) == '-'
            }
            12 -> {
                val charValue = o as Char
                // Accepts only the upper- and lower-case forms of T; any other character gives
                // false.
                return charValue == 'T' || charValue == 't'
            }
            13 -> {
                return (o as Char) == ':'
            }
            14 -> {
                return (o as Char) == ':'
            }
            15 -> {
                val charValue = o as Char
                // ':' is the code point right after '9', so this is the range '0' to '9': '5' and
                // '9' give true, while ':' and '/' give false.
                return '0' <= charValue && charValue < ':'
            }
            16 -> {
                o as SemanticsScope
                return Unit
            }
            17 -> {
                val scope = o as SemanticsScope
                // Sets "logout_button" as the test tag on the given scope, then returns Unit.
                TestTags.setTestTag(scope, "logout_button")
                return Unit
            }
            18, 19, 20, 21 -> {
                // Four more kinds that only check that the argument is a SemanticsScope and change
                // nothing.
                o as SemanticsScope
                return Unit
            }
            else -> {
                // Catch-all: any kind not listed above, including negative values and values above
                // 21, tags the scope as "item_row".
                val scope = o as SemanticsScope
                TestTags.setTestTag(scope, "item_row")
                return Unit
            }
        }
    }
}
