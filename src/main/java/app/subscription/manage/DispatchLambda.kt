/*
 * Packs many zero-argument actions into one class: kind picks a branch, and first and second carry
 * that branch's inputs, cast back to their types only when invoke runs. Branches navigate to
 * screens, forward a value to a callback, set UI flags, build serialization descriptors, create
 * the main dispatcher for tests, trim a navigation back stack or pass a pair to static helpers. UI
 * branches return Unit, and the others return what they build or what the helper returns. A wrong
 * pairing of kind and inputs only shows up as a ClassCastException at invoke time.
 */
package app.subscription.manage

import android.content.Intent
import android.net.Uri
import ui.card.UiCard
import app.collections.EmptyMap
import app.collections.singleOrNull
import app.concurrent.RunnableLambda
import app.coroutines.internal.DispatcherFactory
import app.coroutines.internal.MissingMainDispatcher
import app.data.DataEvent
import app.home5.MenuProductDetailsViewModel
import app.home5.MenuProductListViewModel
import app.home.MenuProductUiModel
import app.market2.WebLink
import app.menu.model.SubcategorySection
import app.navigation.NavBackStackEntry
import app.navigation.NavigationHost
import app.navigation.SubscriptionStore
import app.navigation.events.navigateTo
import app.navigation.navigate
import app.order.OrderBag
import app.runtime.state.MutableState
import app.runtime.state.State
import app.serialization.DuplicateNameException
import app.serialization.SealedDescriptorBuilder
import app.serialization.SealedSerializer
import app.serialization.builders.buildDescriptor
import app.serialization.config.Position
import app.serialization.descriptors.PolymorphicKind
import app.serialization.descriptors.SerialDescriptor
import app.serialization.descriptors.SerialKind
import app.serialization.descriptors.StructureKind
import app.serialization.internal.EnumDescriptor
import app.serialization.internal.EnumTypeInfo
import app.serialization.internal.GeneratedSerialDescriptor
import app.serialization.internal.ListSerializerInfo
import app.serialization.json.JsonCodec
import app.serialization.json.NamesAnnotation
import app.serialization.json.internal.checkNamingConflicts
import app.subscription5.ReactivationViewModel
import app.subscription5.SubscriptionViewModel
import app.translations.StringResource
import app.ui.platform.CardActionHandler
import billing.viewstate.SubscriptionDetailsViewState
import com.braze.images.DefaultBrazeImageLoader
import com.braze.push.BrazePushReceiver
import com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmationData
import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus
import com.valranor.android.shared.core.account.model.market.CardDetailActionType
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.test.internal.TestMainDispatcherFactory
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps nothing beyond its three constructor values, so an instance can be invoked again and
 * again. Kind 29 and any kind not matched below take the else branch.
 */
class DispatchLambda(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {

    /**
     * Fixes kind 9, so invoking creates the main dispatcher from factory and factories.
     */
    constructor(factory: DispatcherFactory, factories: ArrayList<*>, owner: TestMainDispatcherFactory) :
        this(9, factory, factories)

    /**
     * Fixes kind 29, so invoking removes entry and everything after it from the store's back
     * stack.
     */
    constructor(store: SubscriptionStore, entry: NavBackStackEntry, flag: Boolean) :
        this(29, store, entry)

    override fun invoke(): Any? =
        when (kind) {
            // Opens the terms and conditions URL in a web view destination, resolving the URL
            // through the view model at invoke time.
            0 -> {
                (first as NavigationHost).navigate(
                    NavigatorDestination.WebViewScreenDestination(
                        (second as ReactivationViewModel).resolveString(
                            StringResource.mobile_urls_terms_and_conditions
                        ),
                        2131951971,
                    )
                )

                Unit
            }
            1 -> {
                val viewModel = first as SubscriptionViewModel
                val value: State<SubscriptionDetailsViewState> =
                    second as MutableState<SubscriptionDetailsViewState>

                viewModel.onLinkClicked("How does it work?")
                // False both when telvaDex is null and when its status is not ActiveStatus, so
                // HowItWorksDestination gets true only for a loaded active status.
                val isActive =
                    value.value.telvaDex?.status is ActiveStatus

                viewModel.navigateTo(
                    destination = NavigatorDestination.HowItWorksDestination(isActive),
                )

                Unit
            }
            // Kinds 2 to 8 hand their pair to static helpers and return whatever those return; the
            // nullable casts let null through.
            2 -> DefaultBrazeImageLoader.d(first as Map.Entry<*, *>?, second as Uri?)
            3 -> DefaultBrazeImageLoader.b(first as String?, second as DefaultBrazeImageLoader?)
            4 -> com.braze.managers.h_2.a(first as com.braze.managers.h_2?, second as List<*>?)
            5 -> com.braze.managers.i_2.a(first as com.braze.managers.i_2?, second as String?)
            6 -> com.braze.managers.s0_2.a(
                first as com.braze.events.internal.t_2?,
                second as com.braze.managers.o0_2?,
            )
            7 -> com.braze.managers.y_2.a(first as String?, second as com.braze.managers.y_2?)
            8 -> com.braze.models.g_2.a(first, second as JSONArray?)
            // Any Throwable from creation is rewrapped with a message telling tests to call
            // Dispatchers.setMain first, and the original is kept as the cause.
            9 -> {
                val factory = first as DispatcherFactory
                val factories = second as ArrayList<DispatcherFactory>
                val dispatcher =
                    try {
                        factory.tryCreateDispatcher(factories)
                    } catch (e: Throwable) {
                        throw IllegalStateException(
                            "Dispatchers.Main was accessed when the platform dispatcher was absent and the test dispatcher was unset. Please make sure that Dispatchers.setMain() is called before accessing Dispatchers.Main and that Dispatchers.Main is not accessed after Dispatchers.resetMain().",
                            e,
                        )
                    }

                // A dispatcher whose immediate form is MissingMainDispatcher stands for an absent
                // main dispatcher, so it is rejected instead of returned.
                if (dispatcher.immediate !is MissingMainDispatcher) {
                    dispatcher
                } else {
                    // Dispatching to the missing dispatcher yields the error reported as the cause
                    val failure =
                        runCatching { dispatcher.dispatch(dispatcher, RunnableLambda(2)) }.exceptionOrNull()

                    throw IllegalStateException(
                        "Dispatchers.Main was accessed when the platform dispatcher was absent and the test dispatcher was unset. Please make sure that Dispatchers.setMain() is called before accessing Dispatchers.Main and that Dispatchers.Main is not accessed after Dispatchers.resetMain().",
                        failure,
                    )
                }
            }
            // Builds a sealed polymorphic descriptor named by first, with no type parameters, and
            // SealedDescriptorBuilder fills its body using the serializer in second.
            10 ->
                buildDescriptor(
                    first as String,
                    PolymorphicKind.SEALED,
                    emptyArray<SerialDescriptor>(),
                    SealedDescriptorBuilder(second as SealedSerializer, 0),
                )
            // Kinds 11, 12, 19 and 22 to 24 likewise hand their pair to static helpers.
            11 -> com.braze.models.outgoing.event.a_2.b(first as String?, second as com.braze.enums.h_2?)
            12 -> com.braze.models.outgoing.event.a_2.b(first as String?, second as Array<String>?)
            // Passes true only when the bag has new line items: one added item gives true, an
            // empty list gives false.
            13 -> {
                val block = first as (Boolean) -> Unit
                val fulfillment = second as OrderBag

                block(fulfillment.newLineItems.isNotEmpty())

                Unit
            }
            // Kinds 14, 15, 20 and 26 forward second to the callback in first, and a null is
            // passed on as it is.
            14 -> {
                (first as (OrderConfirmationData?) -> Unit).invoke(second as OrderConfirmationData?)

                Unit
            }
            15 -> {
                (first as (SubcategorySection?) -> Unit).invoke(second as SubcategorySection?)

                Unit
            }
            // Sets the two flags in this order, first on and second off, without reading their
            // previous values.
            16 -> {
                (first as MutableState<Boolean>).value = true
                (second as MutableState<Boolean>).value = false

                Unit
            }
            // Elements follow the order of the enum's values. For values RED, GREEN, the
            // descriptor is sized 2 up front and gets RED at index 0 and GREEN at index 1.
            17 -> {
                val elements = (first as EnumTypeInfo).values
                val name = second as String
                val length = elements.size
                val descriptor: GeneratedSerialDescriptor = EnumDescriptor(name, length)
                var i = 0

                while (i < length) {
                    descriptor.addElement(elements[i].name, false)

                    i++
                }

                descriptor
            }
            // Builds a list descriptor named by first, with no type parameters, and
            // DescriptorBuilderLambda of kind 9 fills its body using second.
            18 -> {
                val objectInfo = second as ListSerializerInfo

                buildDescriptor(
                    first as String,
                    StructureKind.LIST,
                    emptyArray<SerialDescriptor>(),
                    DescriptorBuilderLambda(objectInfo, 9),
                )
            }
            19 -> BrazePushReceiver.Companion.y(first as String?, second as Intent?)
            20 -> {
                (first as (DataEvent?) -> Unit).invoke(second as DataEvent?)

                Unit
            }
            21 -> { // maps every alternative element name to its index, rejecting names used twice
                val descriptor = first as SerialDescriptor
                val jsonCodec = second as JsonCodec
                // LinkedHashMap keeps names in the order they are first met.
                val index = LinkedHashMap<String, Int>()
                val configuration: Position = jsonCodec.configuration
                checkNamingConflicts(descriptor, jsonCodec)
                val elementsCount = descriptor.elementsCount
                var i = 0

                while (i < elementsCount) {
                    val candidateNames = ArrayList<NamesAnnotation>()
                    val anns = descriptor.getElementAnnotations(i)

                    for (ann in anns) {
                        if (ann is NamesAnnotation) {
                            candidateNames.add(ann)
                        }
                    }

                    // Only elements for which singleOrNull yields an annotation add names; all
                    // other elements are skipped.
                    singleOrNull(candidateNames)
                        ?.names
                        ?.let { names ->
                            for (name in names) {
                                // Used only in the error message, to call the elements enum values
                                // or properties.
                                val kind =
                                    if (descriptor.kind == SerialKind.ENUM) {
                                        "enum value"
                                    } else {
                                        "property"
                                    }
                                // A new name stores the current index, and continue moves on to
                                // the next name. A known name yields the earlier index and falls
                                // through to the throw. For example, name a on element 0 and again
                                // on element 2 stores a=0, then fails at i=2 citing elements 2 and
                                // 0.
                                val idx: Int =
                                    index[name]
                                        ?: run {
                                            index[name] = i
                                            null
                                        } ?: continue

                                throw DuplicateNameException(
                                    "The suggested name '$name' for $kind ${descriptor.getElementName(i)} is already one of the names for $kind ${
                                        descriptor.getElementName(
                                            idx
                                        )
                                    } in $descriptor"
                                )
                            }
                        }

                    i++
                }

                // Returns the shared EmptyMap when no element declared alternative names, instead
                // of the empty LinkedHashMap.
                if (index.isEmpty()) EmptyMap else index
            }
            22 -> com.braze.requests.d_2.a(first as com.braze.requests.d_2?, second as JSONObject?)
            23 -> com.braze.requests.d_2.a(first as com.braze.requests.d_2?, second as JSONArray?)
            24 -> com.braze.requests.d_2.a(
                first as com.braze.requests.d_2?,
                second as com.braze.models.response.m_2?,
            )
            // The action type must be a WebLink; any other type throws ClassCastException before
            // openUri is called.
            25 -> {
                (first as CardActionHandler).openUri(((second as CardDetailActionType) as WebLink).url)

                Unit
            }
            26 -> {
                (first as (UiCard?) -> Unit).invoke(second as UiCard?)

                Unit
            }
            // Works like kind 0, but the allergens URL is translated through the view model's
            // analytics object.
            27 -> {
                (first as NavigationHost).navigate(
                    NavigatorDestination.WebViewScreenDestination(
                        (second as MenuProductDetailsViewModel).analytics.translate(StringResource.mobile_urls_allergens),
                        2131951971,
                    )
                )

                Unit
            }
            28 -> {
                (first as MenuProductListViewModel).loadProductList(second as List<MenuProductUiModel>)

                Unit
            }
            else -> {
                val store = first as SubscriptionStore
                val entry = second as NavBackStackEntry?

                synchronized(store.lock) {
                    // Holding store.lock keeps the read and the replace of the back stack
                    // together. Entries are compared with ==, so a stack A, B, C with entry B
                    // leaves A, and an entry not in the stack keeps every entry.
                    val backStack = store.backStack
                    val remaining = ArrayList<NavBackStackEntry?>()

                    // keeps the entries that come before the given one
                    for (item in backStack.value as Iterable<*>) {
                        val current = item as NavBackStackEntry?
                        if (current == entry) {
                            break
                        }
                        remaining.add(current)
                    }

                    // Writes the shortened copy back while still under the lock, so no other
                    // holder of store.lock sees a half-updated stack.
                    backStack.updateState(null, remaining)
                }

                Unit
            }
        }
}
