/*
 * Renders the pickup product list screen. showProductCategory resolves a ProductListViewModel from
 * the current store owner and scope and collects its state flow. It then picks one branch by the
 * state's dataState: idle starts loading, loading shows a centered indicator, loaded hands the
 * model to showBusyShopMessage, and error shows showErrorView with a retry. Each function opens a
 * restart group, packs per-parameter change bits into an int, and skips its body when those bits
 * report no change; on exit it stores a restart block so it can be re-run alone. Callbacks and
 * scopes sit in remembered slots and are rebuilt only when their inputs change or the slot is
 * still empty.
 */
package app.handlers

import analytics.event.ScreenViewEvent
import androidx.compose.foundation.layout.LayoutWeightElement
import app.carddetails.ComposableLambda
import app.checks.ArgumentChecks
import app.client.AlignmentCompanion
import app.client.ModifierCompanion
import app.client.ModifierFactory
import app.client.UiModifier
import app.compat2.FunctionRunner
import app.subscription9.Components
import app.coroutines.CoroutineScopeHandle
import app.di.ScopeProvider
import app.di2.AppDefinitions
import app.callbacks.DismissAction
import app.errors.WhenBranches
import app.extras.ExtrasFactory
import app.flow.StateFlowHolder
import app.lazylist.LazyListStates
import app.listing.ProductListView
import app.material.BottomSheetHolder
import app.material.BottomSheetStates
import app.naming.ScreenNames
import app.navigation.AppNavController
import app.productlist2.ProductListScreenState
import app.productlist2.ProductListViewModel
import app.productlist.ProductListScreenModel
import app.resolve.ViewModelResolver
import app.runtime.keys.NodeKeys
import app.runtime.lambda.ComposableLambdas
import app.runtime.node.ComposeNodeConstants
import app.runtime.state.ComposeEffects
import app.runtime.state.Composer
import app.runtime.state.ComposerEmpty
import app.runtime.state.ComposerUtils
import app.runtime.state.MutableState
import app.sampling.Arrangements
import app.sampling.BoxLayout
import app.sampling.ColumnLayout
import app.screens.StringCallbackAdapter
import app.di5.ErrorState
import app.state.IdleState
import app.di5.LoadedState
import app.state.LoadingState
import app.summary.SummaryBar
import app.translations.StringResource
import app.ui.compose2.MultiLambda
import app.viewmodel.ViewModelOwners
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Shows the error view tagged PRODUCT_LIST_ERROR_VIEW, with onError passed through and onRetry
 * wrapped in a remembered FunctionRunner.
 */
fun showErrorView(flags: Int, composer: Composer, onRetry: () -> Unit, onError: (String) -> Unit) {
    composer.startRestartGroup(-1205429997)

    // Each callback adds a two-bit field: 4 or 2 for onError and 32 or 16 for onRetry, by whether
    // the instance differs from the last composition; the caller's flags are ORed in.
    val result = (if (composer.changedInstance(onError)) 4 else 2) or flags or (if (composer.changedInstance(onRetry)) 32 else 16)
    // With no change and no extra caller bits, result & 0x13 is 2|16 = 18, so the body may be
    // skipped. A new onRetry gives 32|2 = 34, and 34 & 0x13 = 2, not 18, so the body runs.
    if (composer.shouldExecute((result and 0x13) != 18, result and 1)) {
        val modifier = androidx.compose.ui.platform.a_2.a(ModifierCompanion.instance, "PRODUCT_LIST_ERROR_VIEW")
            .then(androidx.compose.foundation.layout.c_2.c)
        // True only when the onRetry field reads 32, the changed value; the remembered wrapper is
        // then replaced even though the slot is filled.
        val props = (result and 0x70) == 32

        var existing = composer.rememberedValue()
        if (props || existing == ComposerEmpty.value) {
            existing = FunctionRunner(onRetry, 24)
            composer.updateRememberedValue(existing)
        }

        // ((result shl 12) and 0xE000) moves bits 1–3 of result, which hold the onError field, up
        // to bits 13–15 for errorView, and 6 is ORed in.
        Components.errorView(
            modifier,
            null,
            false,
            false,
            onError,
            existing as () -> Unit,
            composer,
            ((result shl 12) and 0xE000) or 6,
            14
        )
    } else {
        // No change, so the output this group produced last time is kept.
        composer.skipToGroupEnd()
    }

    // endRestartGroup can return null; only when a scope comes back is the restart block attached,
    // which re-runs this function alone with the same onError, onRetry and flags.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = ErrorViewRestart(onError, onRetry, flags, 0)
    }
}

/**
 * Draws a column, centered both ways and tagged PRODUCT_LIST_LOADING_VIEW, holding a single
 * loading indicator.
 */
fun showLoadingView(flags: Int, composer: Composer) {
    composer.startRestartGroup(-488481480)

    // The screen calls this with flags 0, so the first condition is false and the body may be
    // skipped; any nonzero flags force it to run.
    if (composer.shouldExecute(flags != 0, flags and 1)) {
        val modifier = androidx.compose.ui.platform.a_2.a(
            androidx.compose.foundation.layout.c_2.c,
            "PRODUCT_LIST_LOADING_VIEW"
        )

        val measurePolicy = ColumnLayout.measurePolicy(
            Arrangements.center,
            AlignmentCompanion.centerHorizontally,
            composer,
            54
        )

        // Key hash, composition locals and the materialized modifier are read before the node is
        // opened, then written into it by the updateNode calls below.
        val keyHash = composer.compoundKeyHash
        val compositionLocals = composer.currentCompositionLocalMap()
        val materializedModifier = ModifierFactory.materialize(composer, modifier)

        val init = ComposeNodeConstants.constructor
        composer.startReusableNode()
        // A new layout node is created while inserting; otherwise the existing node at this
        // position is reused.
        if (composer.inserting) {
            composer.createNode(init)
        } else {
            composer.useNode()
        }
        ComposerUtils.updateNode(
            composer, measurePolicy,
            ComposeNodeConstants.setMeasurePolicy
        )
        ComposerUtils.updateNode(
            composer, compositionLocals,
            ComposeNodeConstants.setCompositionLocalMap
        )
        val keyHashSetter = ComposeNodeConstants.setCompositeKeyHash
        // The key hash setter runs only on insertion or when the remembered value differs from the
        // current hash, so an unchanged node is not rewritten.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            NodeKeys.applyKeyHash(keyHash, composer, keyHash, keyHashSetter)
        }
        ComposerUtils.updateNode(
            composer, materializedModifier,
            ComposeNodeConstants.setModifier
        )

        Components.loadingIndicator(
            null, 0L, composer,
            0, 3
        )

        // Pairs with startReusableNode and closes the column node.
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }

    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart block keeps the incoming flags for a standalone rerun.
        scope.block = AppDefinitions(flags, 25)
    }
}

/**
 * Top-level pickup screen for one category: wires the view model's state to the loading, loaded
 * and error views and reports one screen view per view model.
 */
fun showProductCategory(
    modifier: UiModifier,
    items: List<*>,
    categoryName: String,
    navController: AppNavController,
    composer: Composer,
    flags: Int
) {
    composer.startRestartGroup(1489828060)

    // Two-bit fields per parameter: modifier 4/2, items 32/16, categoryName 256/128, navController
    // 2048/1024, the higher value meaning changed.
    val result = flags or
            (if (composer.changed(modifier)) 4 else 2) or
            (if (composer.changedInstance(items)) 32 else 16) or
            (if (composer.changed(categoryName)) 256 else 128) or
            (if (composer.changedInstance(navController)) 2048 else 1024)

    // 0x493 keeps bit 0 plus the unchanged bit of each field; with all four unchanged and no
    // caller bits, result is 2|16|128|1024 = 1170, so the screen may skip.
    if (composer.shouldExecute((result and 0x493) != 1170, result and 1)) {
        composer.startDefaults()
        // When bit 0 of flags is set and defaults are still valid, the defaults group is skipped;
        // no defaults are computed here either way.
        if ((flags and 1) != 0 && !composer.isDefaultsInvalid()) {
            composer.skipToGroupEnd()
        }
        composer.endDefaults()
        // Replace group around the view model lookup, closed by the end(false) right after
        // resolving.
        composer.startReplaceGroup(-1614864554)

        // Throws when no store owner is available in the composition, so this screen must be
        // placed under one.
        val storeOwner = ViewModelOwners.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

        val defaultViewModelCreationExtras = ExtrasFactory.defaultExtras(storeOwner)
        val koinScope = ScopeProvider.current(composer)

        // Resolves the view model by class from the owner's store, using the owner's default
        // creation extras and the current scope.
        val resolvedViewModel = ViewModelResolver.resolve(
            ProductListViewModel::class,
            storeOwner.viewModelStore,
            defaultViewModelCreationExtras,
            koinScope
        )

        composer.end(false)

        val binding = resolvedViewModel as ProductListViewModel
        val bindingChanged = composer.changed(binding)
        var stateFlow = composer.rememberedValue()
        val empty = ComposerEmpty.value

        // The view model's stateFlow is reread only when the binding changed or the slot is empty,
        // so collection keeps the same flow across recompositions.
        if (bindingChanged || stateFlow == empty) {
            stateFlow = binding.stateFlow
            composer.updateRememberedValue(stateFlow)
        }

        val screenState = ComposerUtils.collectAsState(
            stateFlow as StateFlowHolder<Any?>, composer
        )

        var existing = composer.rememberedValue()
        // The coroutine scope is created on first composition and kept; only the empty check can
        // replace it, so no input change does.
        if (existing == empty) {
            existing = ComposeEffects.createCoroutineScope(
                EmptyCoroutineContext, composer
            )
            composer.updateRememberedValue(existing)
        }

        val coroutineScope = existing as CoroutineScopeHandle
        // Sheet holder shared by the load-check effect and by showBusyShopMessage, which shows the
        // message sheet from it.
        val sheetHolder = BottomSheetStates.remember(composer)

        val actionChanged = composer.changed(screenState) or composer.changedInstance(binding)
        var viewModelAction = composer.rememberedValue()

        // ViewModelAction captures binding and screenState; it is rebuilt when either changes,
        // while the effect it feeds is keyed on Unit.
        if (actionChanged || viewModelAction == empty) {
            viewModelAction = ViewModelAction(
                binding,
                screenState,
                null
            )
            composer.updateRememberedValue(viewModelAction)
        }

        ComposeEffects.launchedEffect(
            composer, Unit,
            viewModelAction as Function2<*, *, *>
        )

        // dataState is the key of the second effect, which tying ClickCollectLoadCheck to the
        // current data state rather than to Unit.
        val dataState = (screenState.value as ProductListScreenState).dataState

        val loadCheckChanged = composer.changed(screenState) or
                composer.changedInstance(coroutineScope) or
                composer.changed(sheetHolder)
        var loadCheck = composer.rememberedValue()

        // ClickCollectLoadCheck captures the scope, the sheet holder and the state, so it is
        // rebuilt when any of the three changes.
        if (loadCheckChanged || loadCheck == empty) {
            loadCheck = ClickCollectLoadCheck(
                coroutineScope,
                sheetHolder,
                screenState,
                null
            )
            composer.updateRememberedValue(loadCheck)
        }

        ComposeEffects.launchedEffect(
            composer, dataState,
            loadCheck as Function2<*, *, *>
        )

        val hook = modifier.then(androidx.compose.foundation.layout.c_2.c)

        val measurePolicy = ColumnLayout.measurePolicy(
            Arrangements.top,
            AlignmentCompanion.start,
            composer,
            0
        )

        val keyHash = composer.compoundKeyHash
        val compositionLocals = composer.currentCompositionLocalMap()
        val materializedModifier = ModifierFactory.materialize(composer, hook)

        val init = ComposeNodeConstants.constructor
        composer.startReusableNode()

        if (composer.inserting) {
            composer.createNode(init)
        } else {
            composer.useNode()
        }

        ComposerUtils.updateNode(
            composer, measurePolicy,
            ComposeNodeConstants.setMeasurePolicy
        )
        ComposerUtils.updateNode(
            composer, compositionLocals,
            ComposeNodeConstants.setCompositionLocalMap
        )
        val keyHashSetter = ComposeNodeConstants.setCompositeKeyHash

        if (composer.inserting || composer.rememberedValue() != keyHash) {
            NodeKeys.applyKeyHash(
                keyHash, composer,
                keyHash, keyHashSetter
            )
        }

        ComposerUtils.updateNode(
            composer, materializedModifier,
            ComposeNodeConstants.setModifier
        )
        // dataState is read again here; exactly one replace group opens per state, each with its
        // own key.
        val current = (screenState.value as ProductListScreenState).dataState

        // Idle has an empty group and calls loadProducts(items) from composition itself, and does
        // so again on each composition that still sees Idle.
        if (current == IdleState.instance) {
            composer.startReplaceGroup(-732107859)
            composer.end(false)
            binding.loadProducts(items)
        } else if (current == LoadingState.instance) {
            composer.startReplaceGroup(-732105910)
            showLoadingView(0, composer)
            composer.end(false)
        } else if (current is LoadedState) {
            composer.startReplaceGroup(-732103243)

            // LoadedState.data is cast to ProductListScreenModel; any other type throws
            // ClassCastException.
            val model = current.data as ProductListScreenModel

            // (result & 0x380) == 256 means categoryName changed, since its field is 256 or 128;
            // the product click lambda captures the name, so it must be rebuilt.
            val productClickChanged = composer.changedInstance(binding) or ((result and 0x380) == 256)
            var productClick = composer.rememberedValue()

            if (productClickChanged || productClick == empty) {
                productClick = ComposableLambda(
                    4, binding, categoryName
                )
                composer.updateRememberedValue(productClick)
            }

            val onProductClick = productClick as (Any?, Any?) -> Unit
            val footerChanged = composer.changedInstance(binding)
            var footerClick = composer.rememberedValue()

            if (footerChanged || footerClick == empty) {
                // The footer and sheet-dismiss wrappers are both ViewModelCallback on binding and
                // differ only in their last argument, 0 and 1.
                footerClick = ViewModelCallback(binding, 0)
                composer.updateRememberedValue(footerClick)
            }

            val onFooterClick = footerClick as () -> Unit
            val dismissChanged = composer.changedInstance(binding)
            var sheetDismiss = composer.rememberedValue()

            if (dismissChanged || sheetDismiss == empty) {
                sheetDismiss = ViewModelCallback(binding, 1)
                composer.updateRememberedValue(sheetDismiss)
            }

            val onSheetDismiss = sheetDismiss as () -> Unit
            val resolverChanged = composer.changedInstance(binding)
            var stringResolver = composer.rememberedValue()

            if (resolverChanged || stringResolver == empty) {
                stringResolver = ViewModelTransform(binding, 0)
                composer.updateRememberedValue(stringResolver)
            }

            // The last argument moves fields into showBusyShopMessage's layout: a changed
            // categoryName (256) shifted left 3 becomes 0x800, and a changed navController (2048)
            // shifted right 3 becomes 0x100, so the callee can skip its own checks for both.
            showBusyShopMessage(
                sheetHolder,
                model,
                navController,
                categoryName,
                onProductClick,
                onFooterClick,
                onSheetDismiss,
                stringResolver as (StringResource) -> String,
                composer,
                ((result shl 3) and 0x1C00) or ((result shr 3) and 0x380)
            )
            composer.end(false)
        } else {
            // Any state other than Idle, Loading, Loaded and Error throws through
            // WhenBranches.noMatch.
            if (current !is ErrorState) {
                throw WhenBranches.noMatch(
                    composer, -732109720, false
                )
            }

            composer.startReplaceGroup(-732077986)

            val errorChanged = composer.changedInstance(binding)
            var errorAction = composer.rememberedValue()

            if (errorChanged || errorAction == empty) {
                errorAction = ViewModelTransform(binding, 1)
                composer.updateRememberedValue(errorAction)
            }

            val onError = errorAction as (String) -> Unit

            // The retry lambda captures both binding and items, so a change in either rebuilds it.
            val retryChanged = composer.changedInstance(binding) or composer.changedInstance(items)
            var retryAction = composer.rememberedValue()

            if (retryChanged || retryAction == empty) {
                retryAction = ScreenUpdateLambda(
                    0, binding, items
                )
                composer.updateRememberedValue(retryAction)
            }

            showErrorView(
                0, composer,
                retryAction as () -> Unit,
                onError
            )
            composer.end(false)
        }

        // Closes the column node before the screen view check, which creates no UI.
        composer.end(true)

        // The screen view is reported only once per view model
        if (!binding.screenViewTracked) {
            // This runs only in a composition that executes the body; the flag is stored on the
            // view model, so a new view model instance sends again.
            binding.eventSender.send(
                ScreenViewEvent(
                    ScreenNames.of(
                        categoryName, "pickup"
                    )
                )
            )
            binding.screenViewTracked = true
        }
    } else {
        composer.skipToGroupEnd()
    }

    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart block captures the original flags, not the computed result, so a rerun
        // recomputes the change bits.
        scope.block = PickupScreenRestart(
            modifier, items,
            categoryName, navController, flags, 0
        )
    }
}

/**
 * Draws a box holding a column of scaffold, product list and summary bar, with a centered message
 * sheet that uses sheetHolder's state.
 */
fun showBusyShopMessage(
    sheetHolder: BottomSheetHolder,
    model: ProductListScreenModel,
    navController: AppNavController,
    categoryName: String,
    onProductClick: (Any?, Any?) -> Unit,
    onFooterClick: () -> Unit,
    onSheetDismiss: () -> Unit,
    resolveString: (StringResource) -> String,
    composer: Composer,
    arg: Int
) {
    composer.startRestartGroup(378690660)

    // Each parameter's two-bit field is taken from arg when the caller already filled it; only an
    // empty field triggers a changed check. For example, arg 0x800 keeps categoryName as changed
    // without comparing it.
    var changes = if ((arg and 0x6) == 0) {
        (if (composer.changed(sheetHolder)) 0x4 else 0x2) or arg
    } else arg

    if ((arg and 0x30) == 0) {
        changes = changes or (if (composer.changedInstance(model)) 0x20 else 0x10)
    }

    if ((arg and 0x180) == 0) {
        changes = changes or (if (composer.changedInstance(navController)) 0x100 else 0x80)
    }

    if ((arg and 0xC00) == 0) {
        changes = changes or (if (composer.changed(categoryName)) 0x800 else 0x400)
    }

    if ((arg and 0x6000) == 0) {
        changes = changes or (if (composer.changedInstance(onProductClick)) 0x4000 else 0x2000)
    }

    if ((arg and 0x30000) == 0) {
        changes = changes or (if (composer.changedInstance(onFooterClick)) 0x20000 else 0x10000)
    }

    if ((arg and 0x180000) == 0) {
        changes = changes or (if (composer.changedInstance(onSheetDismiss)) 0x100000 else 0x80000)
    }

    val result = if ((arg and 0xC00000) == 0) {
        changes or (if (composer.changedInstance(resolveString)) 0x800000 else 0x400000)
    } else changes

    // 0x492493 keeps bit 0 and the unchanged bit of each of the eight fields; all unchanged gives
    // 0x2|0x10|0x80|0x400|0x2000|0x10000|0x80000|0x400000 = 0x492492, the skip case.
    if (composer.shouldExecute((result and 0x492493) != 0x492492, result and 0x1)) {
        // List scroll state, shared by the content lambda and ProductListView so both see the same
        // position.
        val listState = LazyListStates.remember(0, 0, 3, composer)

        var existing = composer.rememberedValue()
        val empty = ComposerEmpty.value
        if (existing == empty) {
            existing = ComposeEffects.createCoroutineScope(
                EmptyCoroutineContext, composer
            )
            composer.updateRememberedValue(existing)
        }

        val coroutineScope = existing as CoroutineScopeHandle

        var holder = composer.rememberedValue()
        // Mutable state starting at null, kept across compositions and handed to the content
        // lambda.
        if (holder == empty) {
            holder = ComposerUtils.mutableStateOf(null)
            composer.updateRememberedValue(holder)
        }

        val mutableState = holder as MutableState<Any?>

        // The outer box node is filled the same way as the column nodes; the inner column and the
        // message sheet are its children.
        val measurePolicy = BoxLayout.measurePolicy(AlignmentCompanion.topStart, false)

        val boxKeyHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap()
        val baseModifier = ModifierCompanion.instance
        val boxModifier = ModifierFactory.materialize(composer, baseModifier)

        val init = ComposeNodeConstants.constructor
        composer.startReusableNode()

        if (composer.inserting) {
            composer.createNode(init)
        } else {
            composer.useNode()
        }

        val measurePolicySetter = ComposeNodeConstants.setMeasurePolicy
        ComposerUtils.updateNode(
            composer, measurePolicy,
            measurePolicySetter
        )
        val localsSetter = ComposeNodeConstants.setCompositionLocalMap
        ComposerUtils.updateNode(
            composer, boxLocals,
            localsSetter
        )
        val keyHashSetter = ComposeNodeConstants.setCompositeKeyHash

        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
            NodeKeys.applyKeyHash(
                boxKeyHash, composer,
                boxKeyHash, keyHashSetter
            )
        }

        val modifierSetter = ComposeNodeConstants.setModifier
        ComposerUtils.updateNode(
            composer, boxModifier,
            modifierSetter
        )

        val columnMeasure = ColumnLayout.measurePolicy(
            Arrangements.top,
            AlignmentCompanion.start,
            composer,
            0
        )

        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap()
        // The inner column reuses the unmodified base modifier, the node constructor and the
        // setters read for the box.
        val columnModifier = ModifierFactory.materialize(composer, baseModifier)

        composer.startReusableNode()

        if (composer.inserting) {
            composer.createNode(init)
        } else {
            composer.useNode()
        }

        ComposerUtils.updateNode(
            composer, columnMeasure,
            measurePolicySetter
        )
        ComposerUtils.updateNode(
            composer, columnLocals,
            localsSetter
        )

        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            NodeKeys.applyKeyHash(columnKeyHash, composer, columnKeyHash, keyHashSetter)
        }

        ComposerUtils.updateNode(
            composer, columnModifier,
            modifierSetter
        )

        // The content lambda captures model, listState, coroutineScope and mutableState and is
        // passed to the scaffold as its content.
        val contentLambda = ComposableLambdas.create(
            -2081828938,
            MultiLambda(
                model,
                listState,
                coroutineScope,
                mutableState,
                4
            ),
            composer
        )

        // Shifting right by 6 moves navController's field (0x180) to 0x6 and categoryName's
        // (0xC00) to 0x30; the masks 0xE and 0x70 pick those out for the scaffold.
        val shifted = result shr 6
        Components.screenScaffold(
            navController,
            categoryName,
            true,
            null,
            0.0f,
            null,
            contentLambda,
            null,
            composer,
            (shifted and 0xE) or 0x180180 or (shifted and 0x70),
            184
        )

        val products = model.products

        // Weight must be positive
        if (!(1.0f > 0.0)) {
            ArgumentChecks.fail("invalid weight; must be greater than zero")
        }
        // Weight 1 with fill true lets the product list take the column's remaining height, with
        // the summary bar placed after it.
        val weightElement = LayoutWeightElement(1.0f, true)

        // 16384 is 0x4000, the changed value of onProductClick's field.
        val productClickChanged = (result and 0xE000) == 16384

        var callback = composer.rememberedValue()
        if (productClickChanged || callback == empty) {
            callback = StringCallbackAdapter(onProductClick, 1)
            composer.updateRememberedValue(callback)
        }
        val itemAction = callback as Function2<*, *, *>
        // resolverFlags moves resolveString's field from 0xC00000 down to 0xC00. SummaryBar also
        // gets onFooterClick's field, moved from 0x30000 down to 0x180.
        val resolverFlags = (result shr 12) and 0x1C00
        ProductListView.render(products, weightElement, listState, resolveString, itemAction, composer, resolverFlags)

        SummaryBar.render(
            model.summary, model.details, onFooterClick, resolveString, composer,
            ((result shr 9) and 0x380) or resolverFlags
        )

        // Closes the column node; the message sheet that follows belongs to the box.
        composer.end(true)

        // Title and message are resolved through resolveString on every run of the body, so they
        // follow the resolver passed in.
        val sheetState = sheetHolder.sheetState
        val title = resolveString(StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_title)
        val message = resolveString(StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_text)

        val alignCenter = AlignmentCompanion.center

        val alignedModifier = androidx.compose.foundation.layout.b_2.a.a(baseModifier, alignCenter)

        // Rebuilt when onSheetDismiss changed (0x100000 in its field) or sheetHolder changed (4 in
        // its field).
        val dismissChanged = ((result and 0x380000) == 1048576) or ((result and 0xE) == 4)

        var anotherCallback = composer.rememberedValue()
        if (dismissChanged || anotherCallback == empty) {
            // DismissAction receives both onSheetDismiss and the sheet holder whose state the
            // sheet uses.
            anotherCallback = DismissAction(onSheetDismiss, sheetHolder, 1)
            composer.updateRememberedValue(anotherCallback)
        }

        Components.messageSheet(
            sheetState,
            alignedModifier,
            title,
            message,
            false,
            anotherCallback as () -> Unit,
            composer,
            0,
            16
        )

        // Closes the box node.
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }

    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart block keeps the original arg, so a rerun repeats the per-field checks.
        scope.block = BusyShopRestart(
            sheetHolder, model, navController,
            categoryName, onProductClick,
            onFooterClick, onSheetDismiss,
            resolveString, arg
        )
    }
}
