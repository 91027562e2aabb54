package app.ui.compose2

import android.app.Activity
import androidx.compose.foundation.F0_2
import app.activity.ActivityLocals
import app.di.KoinScopes
import app.di.ViewModelResolver
import app.graphics.ColorValues
import app.layout.Arrangements
import app.layout.ColumnLayout
import app.layout.LayoutModifiers
import app.res.StringResources
import app.runtime.helpers.KeyHashUpdater
import app.runtime.lambdas.ComposableLambdas
import app.runtime.state.ComposeEffects
import app.runtime.state.Composer
import app.runtime.state.ComposerEmpty
import app.runtime.state.ComposerUtils
import app.semantics.SemanticsModifier
import app.text.StyledSpan
import app.text.StyledTextBuilder
import app.text.font.Weight
import app.text.ui.ClickableTextView
import app.theme.AppColors as ThemeColors
import app.theme.ThemeLocals
import app.theme.AppTypography as ThemeTypography
import app.ui.common.ComposeGroups
import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import app.ui.compose.ModalSheetValue
import app.ui.modifier.Alignments
import app.ui.modifier.EmptyModifier
import app.ui.modifier.ModifierMaterializer
import app.ui.modifier.UiModifier
import app.ui.node.NodeSetters
import app.ui.shared.IntRestartLambda
import app.ui.status.ErrorBoxes
import app.ui.status.SuccessBoxes
import app.util.MiscUtils
import app.viewmodel.ViewModelOwners
import app.viewmodel.ViewModelStoreHelper
import com.google.android.gms.internal.measurement.C1_2
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import signup.DisabledStatus
import signup.SignUpViewModel2
import signup.SignUpViewState

object AccountScreens {

    @JvmStatic
    fun showGeneralError(changed: Int, composer: Composer) {
        composer.startRestartGroup(1990406078)
        // With no parameters, the body runs unless the composer allows skipping and changed is 0.
        if (composer.shouldExecute(changed and 1, changed != 0)) {
            ErrorBoxes.errorBox(
                androidx.compose.ui.platform.a_2.a(
                    androidx.compose.foundation.layout.c_2.d(LayoutModifiers.wrap(EmptyModifier.instance), 1.0f),
                    "GENERAL_ERROR_BOX_VIEW",
                ),
                0,
                StringResources.string(2131952665, composer),
                StringResources.string(2131952664, composer),
                composer,
                0,
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // On recomposition the restart lambda calls this function again with the same changed
            // bits.
            restartScope.updateScope = IntRestartLambda(changed, 9)
        }
    }

    @JvmStatic
    fun showCreateAccount(
        modifier: UiModifier,
        payload: CreateAccountPayload.Default,
        signIn: SignInBodyPayload.SignIn,
        screenText: String,
        alternateFlow: Boolean,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(-409702964)
        // Each argument contributes two bits: whether it changed since the last composition.
        val dirty = changed or
            (if (composer.changed(modifier)) 4 else 2) or
            (if (composer.changedInstance(payload)) 32 else 16) or
            (if (composer.changedInstance(signIn)) 256 else 128) or
            (if (composer.changed(screenText)) 2048 else 1024) or
            (if (composer.changedFlag(alternateFlow)) 16384 else 8192)
        // 0x2493 keeps the low bit of each pair; 9362 means all five arguments were unchanged, so
        // the body may be skipped.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
            composer.startReplaceGroup(-1614864554)
            // A missing store owner is a setup error, so this throws instead of creating a view
            // model without one.
            val viewModelStoreOwner = ViewModelOwners.current(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = ViewModelStoreHelper.creationExtras(viewModelStoreOwner)
            val koinScope = KoinScopes.current(composer)
            val model = ViewModelResolver.resolve(
                SignUpViewModel2::class,
                viewModelStoreOwner.viewModelStore,
                extras,
                koinScope,
            )
            composer.end(false)
            val viewModel = model as SignUpViewModel2
            val stateOfUiState = ComposerUtils.collectAsState(viewModel.uiState, composer)
            var rememberedScope = composer.rememberedValue()
            val empty = ComposerEmpty.empty
            // The coroutine scope is created once and reused across recompositions until the group
            // leaves composition.
            if (rememberedScope === empty) {
                rememberedScope = ComposeEffects.createCoroutineScope(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(rememberedScope)
            }
            val coroutineScope = rememberedScope as CoroutineScope
            val scrollState = androidx.compose.foundation.q_2.i(composer)
            val activity = composer.consume(ActivityLocals.localActivity) as Activity
            val viewModelChanged = composer.changedInstance(viewModel)
            var effect = composer.rememberedValue()
            // A new view model gets a new init effect; with Unit as key the effect is launched
            // only once per composition entry.
            if (viewModelChanged || effect === empty) {
                effect = SignUpInitEffect(viewModel, null)
                composer.updateRememberedValue(effect)
            }
            ComposeEffects.launchedEffect(composer, Unit, effect as Function2<*, *, *>)
            val uiState = stateOfUiState.value as SignUpViewState
            val flowBits = dirty and 0xe000
            // 16384 is the changed bit for alternateFlow; any change in the captured values
            // rebuilds the submit action.
            val submitChanged = (flowBits == 16384) or
                composer.changedInstance(viewModel) or
                composer.changedInstance(activity) or
                composer.changedInstance(payload) or
                composer.changedInstance(signIn)
            var submit = composer.rememberedValue()
            if (submitChanged || submit === empty) {
                val action = SubmitAction(alternateFlow, viewModel, activity, payload, signIn)
                composer.updateRememberedValue(action)
                submit = action
            }
            val onSubmit = submit as Function0<Unit>
            val secondChanged = (flowBits == 16384) or
                composer.changedInstance(viewModel) or
                composer.changedInstance(payload) or
                composer.changedInstance(signIn)
            var second = composer.rememberedValue()
            if (secondChanged || second === empty) {
                val action = AccountAction(0, viewModel, payload, signIn, alternateFlow)
                composer.updateRememberedValue(action)
                second = action
            }
            showScreenContent(
                modifier,
                coroutineScope,
                uiState,
                payload,
                onSubmit,
                second as Function0<Unit>,
                scrollState,
                viewModel,
                screenText,
                composer,
                (dirty and 0xe) or ((dirty shl 6) and 0x1c00) or ((dirty shl 15) and 0xe000000),
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope = CreateAccountRestart(modifier, payload, signIn, screenText, alternateFlow, changed)
        }
    }

    @JvmStatic
    fun showScreenContent(
        modifier: UiModifier,
        scope: CoroutineScope,
        state: SignUpViewState,
        payload: CreateAccountPayload.Default,
        function: Function0<Unit>,
        function1: Function0<Unit>,
        scrollState: F0_2,
        viewModel: SignUpViewModel2,
        screenText: String,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(133110808)
        var dirty: Int
        // A zero pair in changed means the caller did not know the state, so the argument is
        // compared here.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(scope)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(state)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedInstance(payload)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changedInstance(function)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.changedInstance(function1)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(scrollState)) 1048576 else 524288)
        }
        if ((0xc00000 and changed) == 0) {
            dirty = dirty or (if (composer.changedInstance(viewModel)) 8388608 else 4194304)
        }
        if ((0x6000000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(screenText)) 67108864 else 33554432)
        }
        // 38347922 means all nine arguments were unchanged; then the body can be skipped.
        if (composer.shouldExecute(dirty and 1, (0x2492493 and dirty) != 38347922)) {
            composer.startDefaults()
            // Skips only when the caller forces reuse and defaults are still valid.
            if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd()
            }
            composer.endDefaults()
            val sheetState: ModalSheetState =
                androidx.compose.material.b_2.c(ModalSheetValue.Hidden, null, composer, 3078, 6)
            val visible = sheetState.isVisible()
            val backChanged = composer.changedInstance(state) or
                composer.changedInstance(viewModel) or
                composer.changedInstance(scope) or
                composer.changedInstance(sheetState)
            var onBack = composer.rememberedValue()
            if (backChanged || onBack === ComposerEmpty.empty) {
                // Rebuilt whenever the state, view model, scope or sheet it closes over changes,
                // so the back handler never uses stale values.
                val action = SheetStateAction(state, viewModel, scope, sheetState, 1)
                composer.updateRememberedValue(action)
                onBack = action
            }
            // Back presses are intercepted only while the sheet is visible.
            C1_2.e(visible, onBack as Function0<Unit>, composer, 0, 0)
            // Transparent scrim: the content behind stays unobscured while the sheet is open.
            val background = ColorValues.transparent
            androidx.compose.material.b_2.a(
                ComposableLambdas.rememberLambda(
                    -1616558778,
                    SheetContent(state, viewModel, scope, sheetState),
                    composer,
                ),
                null,
                sheetState,
                false,
                null,
                0.0f,
                background,
                0L,
                0L,
                ComposableLambdas.rememberLambda(
                    -1133651905,
                    ScreenContent(
                        modifier,
                        scrollState,
                        state,
                        payload,
                        function,
                        viewModel,
                        screenText,
                        function1,
                        scope,
                        sheetState,
                    ),
                    composer,
                ),
                composer,
                806879750,
                442,
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope = ScreenContentRestart(
                modifier,
                scope,
                state,
                payload,
                function,
                function1,
                scrollState,
                viewModel,
                screenText,
                changed,
            )
        }
    }

    @JvmStatic
    fun showClickableText(
        state: SignUpViewState,
        descText: String,
        clickableText: String,
        helpClick: Function0<Unit>,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(-193017268)
        val dirty = changed or
            (if (composer.changedInstance(state)) 4 else 2) or
            (if (composer.changed(descText)) 32 else 16) or
            (if (composer.changed(clickableText)) 256 else 128) or
            (if (composer.changedInstance(helpClick)) 2048 else 1024)
        // 1170 means all four arguments were unchanged.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            val disabled: Boolean = state.status == DisabledStatus
            val enabled = !disabled
            composer.startReplaceGroup(-805991819)
            val builder = StyledTextBuilder()
            // The link is located with indexOf, so if descText already holds clickableText the
            // style and annotation mark the first match instead.
            val fullText: String = MiscUtils.concat(descText, " ", clickableText)
            val start = fullText.indexOf(clickableText)
            val end = clickableText.length + start
            builder.append(fullText)
            val colorsLocal = ThemeLocals.colors
            val weight = Weight.EMPHASIS
            builder.addStyle(
                StyledSpan(
                    (composer.consume(colorsLocal) as ThemeColors).link,
                    0L, weight, null, null, null, null, 0L, null, null, null, 0L, null, null, 65530,
                ),
                start,
                end,
            )
            // The clickable annotation covers the same range as the link style, so taps resolve to
            // the styled text.
            builder.addStringAnnotation("clickable", start, "", end)
            var text = builder.toStyledText()
            composer.end(false)
            composer.startReplaceGroup(-805970606)
            // Both the enabled and disabled versions are always built; the choice is made only
            // after the node is set up.
            val disabledBuilder = StyledTextBuilder()
            val disabledFullText: String = MiscUtils.concat(descText, " ", clickableText)
            val disabledStart = disabledFullText.indexOf(clickableText)
            val disabledEnd = clickableText.length + disabledStart
            disabledBuilder.append(disabledFullText)
            disabledBuilder.addStyle(
                StyledSpan(
                    (composer.consume(colorsLocal) as ThemeColors).linkDisabled,
                    0L, weight, null, null, null, null, 0L, null, null, null, 0L, null, null, 65530,
                ),
                disabledStart,
                disabledEnd,
            )
            disabledBuilder.addStringAnnotation("clickable", disabledStart, "", disabledEnd)
            val disabledText = disabledBuilder.toStyledText()
            composer.end(false)
            val baseModifier = EmptyModifier.instance
            val padded = androidx.compose.foundation.layout.a_2.n(baseModifier, 16f, 0.0f, 2)
            val measurePolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, padded)
            val factory = NodeSetters.create
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposerUtils.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
            ComposerUtils.set(composer, localMap, NodeSetters.setLocalMap)
            val keyHashSetter = NodeSetters.setKeyHash
            // The key hash is written only on first insert or when it differs from the remembered
            // one.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                KeyHashUpdater.update(keyHash, composer, keyHash, keyHashSetter)
            }
            ComposerUtils.set(composer, materialized, NodeSetters.setModifier)
            if (disabled) {
                text = disabledText
            }
            // Semantics are rebuilt only when descText (0x70 pair) or clickableText (0x380 pair)
            // changed.
            val textsChanged = (if ((dirty and 0x70) == 32) 1 else 0) or (if ((dirty and 0x380) == 256) 1 else 0)
            var semantics = composer.rememberedValue()
            val empty = ComposerEmpty.empty
            if (textsChanged != 0 || semantics === empty) {
                semantics = ClickableSemantics(descText, clickableText, 0)
                composer.updateRememberedValue(semantics)
            }
            val semanticsModifier = SemanticsModifier.semantics(baseModifier, semantics as Function1<*, *>)
            val style = (composer.consume(ThemeLocals.typography) as ThemeTypography).body
            // Rebuilt when enabled flips or helpClick changed, so a disabled state never keeps an
            // active click handler.
            val clickChanged = composer.changedFlag(enabled) or ((dirty and 0x1c00) == 2048)
            var onClick = composer.rememberedValue()
            if (clickChanged || onClick === empty) {
                onClick = ClickableTextClick(enabled, helpClick)
                composer.updateRememberedValue(onClick)
            }
            ClickableTextView.show(
                text,
                semanticsModifier,
                style,
                false,
                0,
                0,
                null,
                onClick as Function1<*, *>,
                composer,
                0,
            )
            // Closes the reusable node opened for the column.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope = ClickableTextRestart(state, descText, clickableText, helpClick, changed, 0)
        }
    }

    @JvmStatic
    fun showSuccess(
        message: String,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(-1888917870)
        val dirty = (if (composer.changed(message)) 4 else 2) or changed
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val modifier = androidx.compose.ui.platform.a_2.a(
                androidx.compose.foundation.layout.c_2.d(LayoutModifiers.wrap(EmptyModifier.instance), 1.0f),
                "GENERAL_SUCCESS_BOX_VIEW",
            )
            val title: String = StringResources.string(2131952334, composer)
            val body: String
            // An empty message falls back to a default string resource; each branch uses its own
            // group so the slot layout stays stable.
            if (message.isEmpty()) {
                body = ComposeGroups.stringResourceGroup(composer, -90274832, 2131952965, composer, false)
            } else {
                composer.startReplaceGroup(-90328028)
                composer.end(false)
                body = message
            }
            SuccessBoxes.successBox(modifier, 0, title, body, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope = SuccessRestart(message, changed, 0)
        }
    }
}
