package app.ui.compose2

import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import app.base.StringGroups
import app.compat2.FunctionRunner
import app.components.SignUpComponents
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScope
import app.dimens.DimenResources
import app.focus.FocusManager
import app.images.PainterResources
import app.layout.Arrangements
import app.layout.ColumnPolicies
import app.layout.LayoutModifiers
import app.layout.RowPolicies
import app.material.ColorScheme
import app.material.ColorSchemeLocals
import app.material.DividerKt
import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import app.material.OutlinedTextFieldKt
import app.material.TextKt
import app.material.Typography
import app.material.TypographyLocals
import app.navigation.Navigator
import app.node.NodeSetters
import app.outline.ComposeOutlines
import app.platform.PlatformLocals
import app.runtime.state.ComposeRuntime
import app.runtime.state.Composer
import app.runtime.state.Composers
import app.runtime.state.MutableState
import app.screen.DeferredAction
import app.shape.Shapes
import app.spacing.Spacing
import app.strings.StringResources
import app.text.TextAlign
import app.textinput.KeyboardActions
import app.textinput.KeyboardOptions
import app.theme.AppColors
import app.theme.AppTextFields
import app.theme.AppTypography
import app.theme.ThemeLocals
import app.ui.Alignments
import app.ui.ComposedModifiers
import app.ui.EmptyModifier
import app.ui.Modifier
import app.verification.VerificationAction
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import kotlin.jvm.internal.Ref
import signup.EmptyPhoneError
import signup.InvalidPhoneError
import signup.RequestLoading
import signup.RequestSucceeded
import signup.ServerPhoneError
import signup.SignUpViewModel2
import signup.SignUpViewState
import signup.UnknownPhoneError
import signup.VerificationDismissed
import signup.VerificationSucceeded

// Composable body shared by two screens; mode selects which one the captured values belong to.
class PhoneVerificationScreen private constructor(
    val mode: Int,
    val modifier: Modifier,
    val fallbackPhone: String?,
    val payload: Any?,
    val phoneNumberProvider: Any?,
    val defaultPhone: Any?,
    val onClick: Any?,
    val scope: CoroutineScope,
    val viewModel: ModalSheetState,
    val onBack: Function0<Unit>,
    val state: Any?
) : Function2<Any?, Any?, Any?>
{

    /**
     * Mode 0 constructor: the sign-up phone screen. The ten parameter names do not match what is
     * stored in them; payload holds the ScrollState, phoneNumberProvider the view state,
     * defaultPhone the account payload, onClick the continue callback and state the view model.
     */
    constructor(
        modifier: Modifier,
        payload: ScrollState,
        phoneNumberProvider: SignUpViewState,
        defaultPhone: CreateAccountPayload.Default?,
        onBack: Function0<Unit>,
        state: SignUpViewModel2,
        fallbackPhone: String?,
        onClick: Function0<Unit>,
        scope: CoroutineScope,
        viewModel: ModalSheetState
    ) : this(
        0,
        modifier,
        fallbackPhone,
        payload,
        phoneNumberProvider,
        defaultPhone,
        onClick,
        scope,
        viewModel,
        onBack,
        state
    )

    /**
     * Mode 1 constructor: the verification content. Here payload, phoneNumberProvider and
     * defaultPhone are plain strings, onClick is a Ref.ObjectRef shared with the actions built in
     * invoke, and state is the Navigator.
     */
    constructor(
        modifier: Modifier,
        fallbackPhone: String?,
        payload: String?,
        phoneNumberProvider: String?,
        defaultPhone: String?,
        onClick: Ref.ObjectRef<*>,
        scope: CoroutineScope,
        viewModel: ModalSheetState,
        onBack: Function0<Unit>,
        state: Navigator
    ) : this(
        1,
        modifier,
        fallbackPhone,
        payload,
        phoneNumberProvider,
        defaultPhone,
        onClick,
        scope,
        viewModel,
        onBack,
        state
    )

    /**
     * The casts are unchecked because each field holds a different type per mode; reading a field
     * with the other mode's type throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composableString: Any?, any: Any?): Any? {
        val present: Composer = composableString as Composer
        val changedFlags: Int = any as Int
        // Bit 0 of changedFlags forces execution. When the low two bits equal 2 the caller reports
        // no change, so the body can be skipped unless the composer requires a pass.
        if (present.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
            when (this.mode) {
                0 -> {
                    val scrollState = this.payload as ScrollState
                    val viewState = this.phoneNumberProvider as SignUpViewState
                    val accountPayload = this.defaultPhone as CreateAccountPayload.Default?
                    val signUpViewModel = this.state as SignUpViewModel2
                    val onContinue = this.onClick as Function0<Unit>

                    // The top padding is 48 on one side only; the mask 13 marks start, end and
                    // bottom as left at their defaults. The scroll modifier is applied last, so
                    // the padding and window insets scroll together with the content.
                    val columnModifier = ScrollKt.verticalScroll(
                        SizeKt.fillMaxWidth(
                            LayoutModifiers.windowInsetsPadding(
                                PaddingKt.padding(this.modifier, 0.0f, 48f, 0.0f, 0.0f, 13)
                            ),
                            1.0f
                        ),
                        scrollState,
                        true
                    )
                    val topArrangement = Arrangements.top
                    val centerAlignment = Alignments.centerHorizontally
                    // The value 48 is the changed-flags word handed to the measure policy and is
                    // used as given.
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, centerAlignment, present, 48)
                    val columnKeyHash = present.compoundKeyHash
                    val columnLocals = present.currentCompositionLocalMap()
                    val columnContent = ComposedModifiers.materialize(present, columnModifier)
                    val nodeFactory = NodeSetters.nodeFactory
                    // Column node is emitted by hand.
                    present.startReusableNode()
                    if (present.inserting) {
                        present.createNode(nodeFactory)
                    } else {
                        present.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposeRuntime.set(present, columnPolicy, setMeasurePolicy)
                    val setLocalMap = NodeSetters.setLocalMap
                    ComposeRuntime.set(present, columnLocals, setLocalMap)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written only on insert or when it differs from the stored
                    // value, so recompositions that keep the same hash do not call the setter
                    // again.
                    if (present.inserting || present.rememberedValue() != columnKeyHash) {
                        ComposeOutlines.applyCompositeKeyHash(columnKeyHash, present, columnKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposeRuntime.set(present, columnContent, setModifier)

                    // The remembered phone text is seeded from signUpViewModel.phoneInput only on
                    // first composition. Later changes to phoneInput do not reset it, and it is
                    // updated only through the value-change callback.
                    var rememberedPhone = present.rememberedValue()
                    val empty = Composers.empty
                    if (rememberedPhone === empty) {
                        rememberedPhone = ComposeRuntime.mutableStateOf(signUpViewModel.phoneInput)
                        present.updateRememberedValue(rememberedPhone)
                    }
                    val phoneState = rememberedPhone as MutableState<*>
                    val focusManager = present.consume(PlatformLocals.localFocusManager) as FocusManager
                    val smallSpacing = DimenResources.dimensionResource(2131166132, present)
                    val emptyModifier = EmptyModifier.INSTANCE
                    LayoutModifiers.spacer(present, SizeKt.height(emptyModifier, smallSpacing))
                    val imageAlign = HorizontalAlignElement(centerAlignment)
                    ScrollKt.Image(
                        PainterResources.painterResource(2131230997, present, 0), null, imageAlign, null, null, 0.0f,
                        null, present, 48, 120
                    )
                    Spacing.dimenSpacer(2131166133, present, emptyModifier, present)

                    val sidePadding = 16f
                    val titleModifier = SizeKt.fillMaxWidth(
                        PaddingKt.padding(emptyModifier, sidePadding, 0.0f, sidePadding, 0.0f, 10),
                        1.0f
                    )
                    val title = StringResources.stringResource(2131952963, present)
                    val localTypography = ThemeLocals.localTypography
                    val titleStyle = (present.consume(localTypography) as AppTypography).heading
                    TextKt.text(
                        title, titleModifier, 0L, 0L, null, 0L, TextAlign(5), 0L, 0, false, 0, 0, null, titleStyle,
                        present, 48, 0, 65020
                    )
                    Spacing.dimenSpacer(2131166132, present, emptyModifier, present)

                    val startAlignment = Alignments.start
                    val subtitleModifier = PaddingKt.padding(emptyModifier, sidePadding, 0.0f, sidePadding, 0.0f, 10)
                        .then(HorizontalAlignElement(startAlignment))
                    val subtitle = StringResources.stringResource(2131952969, present)
                    val subtitleStyle = (present.consume(localTypography) as AppTypography).body
                    TextKt.text(
                        subtitle, subtitleModifier, 0L, 0L, null, 0L, TextAlign(5), 0L, 0, false, 0, 0, null,
                        subtitleStyle, present, 0, 0, 65020
                    )

                    val phoneModifier = PaddingKt.padding(emptyModifier, sidePadding, 0.0f, sidePadding, 0.0f, 10)
                        .then(HorizontalAlignElement(startAlignment))
                    // Display order is the account payload's number, then fallbackPhone, then the
                    // empty string, so the text never receives null.
                    val phoneNumber = accountPayload?.phoneNumber ?: this.fallbackPhone ?: ""
                    val phoneStyle = (present.consume(localTypography) as AppTypography).bodyBold
                    TextKt.text(
                        phoneNumber, phoneModifier, 0L, 0L, null, 0L, TextAlign(5), 0L, 0, false, 0, 0, null,
                        phoneStyle, present, 0, 0, 65020
                    )
                    Spacing.dimenSpacer(2131166132, present, emptyModifier, present)

                    val labelModifier = PaddingKt.padding(emptyModifier, sidePadding, 0.0f, sidePadding, 0.0f, 10)
                        .then(HorizontalAlignElement(startAlignment))
                    val label = StringResources.stringResource(2131952964, present)
                    val labelStyle = (present.consume(localTypography) as AppTypography).caption
                    TextKt.text(
                        label, labelModifier, 0L, 0L, null, 0L, TextAlign(5), 0L, 0, false, 0, 0, null, labelStyle,
                        present, 0, 0, 65020
                    )
                    Spacing.dimenSpacer(2131166132, present, emptyModifier, present)

                    val fieldModifier = SizeKt.fillMaxWidth(
                        SizeKt.height(
                            PaddingKt.padding(emptyModifier, sidePadding, 0.0f, sidePadding, 0.0f, 10),
                            50f
                        ).then(HorizontalAlignElement(startAlignment)),
                        1.0f
                    )
                    val value = phoneState.value as String
                    val fieldColors = AppTextFields.colors(0, present)
                    val fieldShape = Shapes.roundedCornerShape(8)
                    val materialTypography = TypographyLocals.localTypography
                    val fieldStyle = (present.consume(materialTypography) as Typography).bodyLarge
                    // The 115 and 62 below are packed option words passed straight to the
                    // constructors.
                    val keyboardOptions = KeyboardOptions(115)
                    val focusChanged = present.changedInstance(focusManager)
                    val onBackAction = this.onBack
                    // onDone is rebuilt when either the focus manager or onBack changes, so the
                    // keyboard Done action never holds a stale capture.
                    val doneChanged = focusChanged or present.changed(onBackAction)
                    var onDone = present.rememberedValue()
                    if (doneChanged || onDone === empty) {
                        onDone = PhoneFieldCallback(0, focusManager, onBackAction)
                        present.updateRememberedValue(onDone)
                    }
                    val keyboardActions = KeyboardActions(onDone as Function1<Any?, Unit>, 62)

                    val phoneError = viewState.phoneError
                    val verificationStatus = viewState.verificationStatus
                    var errorMessage = viewState.errorMessage
                    val requestStatus = viewState.requestStatus
                    val isEmptyError = phoneError == EmptyPhoneError
                    // These are the same four errors as the check at 285. hasPhoneError is true
                    // exactly when that branch shows error text, which keeps the field's error
                    // outline and the message in step.
                    val hasPhoneError = isEmptyError || phoneError == InvalidPhoneError ||
                        phoneError == ServerPhoneError || phoneError == UnknownPhoneError

                    val viewModelChangedForInput = present.changedInstance(signUpViewModel)
                    var onValueChange = present.rememberedValue()
                    // Only the view model instance is checked, since phoneState is remembered and
                    // stays the same object for this call site.
                    if (viewModelChangedForInput || onValueChange === empty) {
                        onValueChange = PhoneFieldCallback(1, signUpViewModel, phoneState)
                        present.updateRememberedValue(onValueChange)
                    }
                    OutlinedTextFieldKt.outlinedTextField(
                        value, onValueChange as Function1<Any?, Unit>, fieldModifier, false, false, fieldStyle, null,
                        null, null, hasPhoneError, null, keyboardOptions, keyboardActions, true, 0, 0, null,
                        fieldShape, fieldColors, present, 0, 24960, 232408
                    )

                    // Both branches open a replace group with its own key, so the slot table stays
                    // stable when the error appears or goes away.
                    if (phoneError != EmptyPhoneError && phoneError != InvalidPhoneError &&
                        phoneError != ServerPhoneError && phoneError != UnknownPhoneError
                    ) {
                        present.startReplaceGroup(-1364662515)
                        present.end(false)
                    } else {
                        present.startReplaceGroup(-1352367729)
                        val errorModifier = PaddingKt.padding(emptyModifier, sidePadding, 0.0f, sidePadding, 0.0f, 10)
                            .then(HorizontalAlignElement(startAlignment))
                        // Only the empty and invalid errors replace errorMessage with a string
                        // resource. For the server and unknown errors, empty groups are opened and
                        // viewState.errorMessage is shown unchanged.
                        if (phoneError == EmptyPhoneError) {
                            errorMessage = StringGroups.stringInGroup(present, 510572375, 2131952964, present, false)
                        } else if (phoneError != InvalidPhoneError) {
                            if (phoneError == ServerPhoneError) {
                                present.startReplaceGroup(510582209)
                                present.end(false)
                            } else {
                                present.startReplaceGroup(510583841)
                                present.end(false)
                            }
                        } else {
                            errorMessage = StringGroups.stringInGroup(present, 510577211, 2131952962, present, false)
                        }
                        val errorStyle = (present.consume(materialTypography) as Typography).bodySmall
                        TextKt.text(
                            errorMessage, errorModifier,
                            (present.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).errorColor(), 0L,
                            null, 0L, TextAlign(5), 0L, 0, false, 0, 0, null, errorStyle, present, 0, 0, 65016
                        )
                        present.end(false)
                    }

                    LayoutModifiers.spacer(
                        present,
                        SizeKt.height(emptyModifier, DimenResources.dimensionResource(2131166132, present))
                    )
                    // The row emission repeats the column steps and reuses the column's node
                    // factory and setters.
                    val rowModifier = HorizontalAlignElement(startAlignment)
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, present, 0)
                    val rowKeyHash = present.compoundKeyHash
                    val rowLocals = present.currentCompositionLocalMap()
                    val rowContent = ComposedModifiers.materialize(present, rowModifier)
                    // Row node is emitted by hand.
                    present.startReusableNode()
                    if (present.inserting) {
                        present.createNode(nodeFactory)
                    } else {
                        present.useNode()
                    }
                    ComposeRuntime.set(present, rowPolicy, setMeasurePolicy)
                    ComposeRuntime.set(present, rowLocals, setLocalMap)
                    if (present.inserting || present.rememberedValue() != rowKeyHash) {
                        ComposeOutlines.applyCompositeKeyHash(rowKeyHash, present, rowKeyHash, setKeyHash)
                    }
                    ComposeRuntime.set(present, rowContent, setModifier)
                    val linkPrefix = StringResources.stringResource(2131952968, present)
                    val linkText = StringResources.stringResource(2131952967, present)
                    val continueChanged = present.changed(onContinue)
                    var onLinkClick = present.rememberedValue()
                    if (continueChanged || onLinkClick === empty) {
                        onLinkClick = FunctionRunner(onContinue, 5)
                        present.updateRememberedValue(onLinkClick)
                    }
                    SignUpTextLinks.textWithLink(viewState, linkPrefix, linkText, onLinkClick as Function0<Unit>, present, 0)
                    present.end(true)

                    // The value 24 is used both for the spacer above the button and for the spacer
                    // built into the divider modifier.
                    val largeSpacing = 24f
                    LayoutModifiers.spacer(present, SizeKt.height(emptyModifier, largeSpacing))
                    val buttonText = StringResources.stringResource(2131952960, present)
                    val buttonModifier = SizeKt.fillMaxWidth(
                        PaddingKt.padding(emptyModifier, DimenResources.dimensionResource(2131166132, present), 0.0f, 2),
                        1.0f
                    )
                    // isLoading and buttonEnabled are always opposites, so the button is disabled
                    // exactly while it shows its loading state.
                    val isLoading = requestStatus == RequestLoading
                    val buttonEnabled = requestStatus != RequestLoading
                    val backChanged = present.changed(onBackAction)
                    var onButtonClick = present.rememberedValue()
                    if (backChanged || onButtonClick === empty) {
                        // The primary button runs onBack, not onContinue. onContinue is reached
                        // only through the link at 346.
                        onButtonClick = FunctionRunner(onBackAction, 4)
                        present.updateRememberedValue(onButtonClick)
                    }
                    SignUpComponents.primaryButton(
                        buttonText, buttonModifier, buttonEnabled, 0L, 0L, 0L, 0.0f, 0L, 0L, null, isLoading, null,
                        false, onButtonClick as Function0<Unit>, present, 0, 0, 7160
                    )
                    DividerKt.horizontalDivider(
                        SizeKt.height(
                            PaddingKt.padding(
                                ComposeOutlines.spacerThenFillWidth(emptyModifier, largeSpacing, present, emptyModifier, 1.0f),
                                sidePadding, 0.0f, sidePadding, 0.0f, 10
                            ),
                            1f
                        ),
                        (present.consume(ThemeLocals.localColors) as AppColors).divider, 0.0f, 0.0f, present, 6, 12
                    )
                    LayoutModifiers.spacer(present, SizeKt.height(emptyModifier, sidePadding))
                    val termsPrefix = StringResources.stringResource(2131952624, present)
                    val termsLink = StringResources.stringResource(2131952625, present)
                    val viewModelChanged = present.changedInstance(signUpViewModel)
                    var onTermsClick = present.rememberedValue()
                    if (viewModelChanged || onTermsClick === empty) {
                        onTermsClick = ViewModelAction(signUpViewModel, 1)
                        present.updateRememberedValue(onTermsClick)
                    }
                    SignUpTextLinks.textWithLink(viewState, termsPrefix, termsLink, onTermsClick as Function0<Unit>, present, 0)
                    LayoutModifiers.spacer(
                        present,
                        SizeKt.height(emptyModifier, DimenResources.dimensionResource(2131166133, present))
                    )
                    present.end(true)

                    // The sheet task is launched on every composition in which this condition
                    // holds, not once. A recomposition while the status stays succeeded or
                    // dismissed launches the task again.
                    if (requestStatus == RequestSucceeded ||
                        (verificationStatus == VerificationSucceeded || verificationStatus == VerificationDismissed)
                    ) {
                        val sheetTask = SheetStateTask(this.viewModel, null)
                        CoroutineLauncher.launch(this.scope, null, null, sheetTask, 3)
                    }
                }
                else -> {
                    val payloadText = this.payload as String?
                    val providerText = this.phoneNumberProvider as String?
                    val defaultText = this.defaultPhone as String?
                    val clickRef = this.onClick as Ref.ObjectRef<*>
                    val navigator = this.state as Navigator
                    val coroutineScope = this.scope
                    val sheetState = this.viewModel
                    // Both actions share clickRef, so a value one action writes into the ref can
                    // be seen by the other.
                    val deferredAction = DeferredAction(clickRef, 19, coroutineScope, sheetState)
                    val verificationAction = VerificationAction(clickRef, this.onBack, navigator, coroutineScope, sheetState, 2)
                    SignUpComponents.verificationContent(
                        this.modifier,
                        this.fallbackPhone,
                        payloadText,
                        providerText,
                        defaultText,
                        deferredAction,
                        verificationAction,
                        present,
                        0
                    )
                }
            }
        } else {
            // On skip the group is jumped to its end, and no node or remembered value is touched.
            present.skipToGroupEnd()
        }
        return Unit
    }
}
