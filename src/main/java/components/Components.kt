package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import app.R
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.translations.StringResource

/** The app's full-width button: filled with the brand colour, or outlined; a spinner while loading. */
@Composable
fun ActionButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    textColor: Color = LocalAppColors.current.white,
    backgroundColor: Color = LocalAppColors.current.primary,
    hasBorder: Boolean = false,
    onClick: () -> Unit,
) {
    Button(
        onClick = { if (!isLoading) onClick() },
        modifier = modifier.height(48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(24.dp),
        border = if (hasBorder) BorderStroke(1.dp, textColor) else null,
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = textColor),
    ) {
        if (isLoading) {
            CircularProgressIndicator(Modifier.size(20.dp), color = textColor, strokeWidth = 2.dp)
        } else {
            Text(text, style = LocalAppTypography.current.button, color = textColor)
        }
    }
}

/** The brand-filled button at a given height (48dp unless set); a spinner while loading. */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    height: Dp = 48.dp,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    val colors = LocalAppColors.current
    Button(
        onClick = { if (!isLoading) onClick() },
        modifier = modifier.height(height),
        enabled = enabled,
        shape = RoundedCornerShape(height / 2),
        colors = ButtonDefaults.buttonColors(backgroundColor = colors.primary, contentColor = colors.white),
    ) {
        if (isLoading) {
            CircularProgressIndicator(Modifier.size(20.dp), color = colors.white, strokeWidth = 2.dp)
        } else {
            Text(text, style = LocalAppTypography.current.button, color = colors.white)
        }
    }
}

/** A boxed error message: a title over its text, on the error tint. */
@Composable
fun GeneralErrorBox(modifier: Modifier = Modifier, message: String, title: String) {
    val colors = LocalAppColors.current
    Column(
        modifier
            .background(colors.errorBackground, RoundedCornerShape(4.dp))
            .padding(16.dp)
    ) {
        Text(title, style = LocalAppTypography.current.subtitle1Bold, color = colors.errorText)
        Text(message, style = LocalAppTypography.current.body2, color = colors.errorText)
    }
}

/**
 * The full-screen error: title, description and, when [retryEnabled], a retry button. Texts come
 * from [dynamicText] (the loaded translations) and fall back to the bundled strings when it gives none.
 */
@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    retryEnabled: Boolean = true,
    dynamicText: ((StringResource) -> String)? = null,
    onRetry: () -> Unit = {},
) {
    val title = dynamicText?.invoke(StringResource.mobile_errorview_title).orEmpty()
        .ifEmpty { stringResource(R.string.mobile_errorview_title) }
    val description = dynamicText?.invoke(StringResource.mobile_errorview_description).orEmpty()
        .ifEmpty { stringResource(R.string.mobile_errorview_description) }
    val button = dynamicText?.invoke(StringResource.mobile_errorview_button_title).orEmpty()
        .ifEmpty { stringResource(R.string.mobile_errorview_button_title) }
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, style = LocalAppTypography.current.headline, textAlign = TextAlign.Center)
        Spacer(Modifier.height(8.dp))
        Text(description, style = LocalAppTypography.current.body, textAlign = TextAlign.Center)
        if (retryEnabled) {
            Spacer(Modifier.height(24.dp))
            ActionButton(button, Modifier.fillMaxWidth().testTag("error_retry"), onClick = onRetry)
        }
    }
}

/** A centred progress spinner in the brand colour. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = LocalAppColors.current.primary)
    }
}

/** A dialog on the app's surface, with an optional [title] above its content. */
@Composable
fun AppDialog(
    content: @Composable () -> Unit,
    title: String? = null,
    dismissOnClickOutside: Boolean = true,
    onDismissRequest: () -> Unit = {},
) {
    Dialog(onDismissRequest, DialogProperties(dismissOnClickOutside = dismissOnClickOutside)) {
        Surface(shape = RoundedCornerShape(8.dp), color = LocalAppColors.current.surface) {
            Column(Modifier.padding(16.dp)) {
                if (!title.isNullOrEmpty()) {
                    Text(title, style = LocalAppTypography.current.title)
                    Spacer(Modifier.height(8.dp))
                }
                content()
            }
        }
    }
}

/**
 * The screen's top bar: [title], or the string [titleRes] when the title is empty, and a back
 * arrow that pops [navController] when [showBackButton].
 */
@Composable
fun AppToolbar(
    navController: NavController,
    titleRes: Int = 0,
    title: String? = null,
    showBackButton: Boolean = false,
    elevation: Dp = 4.dp,
    navigationIcon: (@Composable () -> Unit)? = null,
) {
    val text = title.orEmpty().ifEmpty { if (titleRes != 0) stringResource(titleRes) else "" }
    TopAppBar(
        title = { Text(text, style = LocalAppTypography.current.screenTitle) },
        navigationIcon = navigationIcon ?: if (showBackButton) {
            {
                IconButton(onClick = { navController.popBackStack() }, Modifier.testTag("toolbar_back")) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        } else null,
        backgroundColor = LocalAppColors.current.topBar,
        contentColor = LocalAppColors.current.primaryText,
        elevation = elevation,
    )
}

/** The header of a modal screen: its title and, when [showClose], a close button that pops [navController]. */
@Composable
fun ModalHeader(navController: NavController, title: String, showClose: Boolean = false) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (showClose) {
            IconButton(onClick = { navController.popBackStack() }, Modifier.testTag("modal_close")) {
                Icon(Icons.Filled.Close, stringResource(R.string.mobile_common_close_button_accessibility))
            }
        }
        Text(title, Modifier.padding(horizontal = 8.dp), style = LocalAppTypography.current.title)
    }
}

/** [ModalHeader] with its title from the string [titleRes]. */
@Composable
fun ModalHeader(navController: NavController, titleRes: Int, showClose: Boolean = false) =
    ModalHeader(navController, stringResource(titleRes), showClose)

/**
 * The no-connection screen: its message and a retry button (a spinner while [isLoading]). Texts
 * come from [dynamicText] and fall back to the bundled strings.
 */
@Composable
fun NoInternetScreen(
    modifier: Modifier? = null,
    isLoading: Boolean = false,
    dynamicText: ((StringResource) -> String)? = null,
    onRetry: () -> Unit = {},
) {
    val message = dynamicText?.invoke(StringResource.mobile_msg_no_internet_connection).orEmpty()
        .ifEmpty { stringResource(R.string.mobile_msg_no_internet_connection) }
    val button = dynamicText?.invoke(StringResource.mobile_errorview_button_title).orEmpty()
        .ifEmpty { stringResource(R.string.mobile_errorview_button_title) }
    Column(
        (modifier ?: Modifier).fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message, style = LocalAppTypography.current.headline, textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        ActionButton(button, Modifier.fillMaxWidth().testTag("no_internet_retry"), isLoading = isLoading, onClick = onRetry)
    }
}

/** A snackbar shown at the top while [hostState] holds one, with a title and a message; a tap dismisses it. */
@Composable
fun TopSnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    onDismiss: () -> Unit = {},
) {
    SnackbarHost(hostState, modifier) {
        Snackbar(
            Modifier.padding(16.dp),
            backgroundColor = LocalAppColors.current.warningBackground,
            contentColor = LocalAppColors.current.warningText,
            action = {
                IconButton(onClick = onDismiss) { Text("✕", color = LocalAppColors.current.warningText) }
            },
        ) {
            Column {
                Text(title, style = LocalAppTypography.current.subtitle1Bold, color = LocalAppColors.current.warningText)
                Text(message, style = LocalAppTypography.current.body2, color = LocalAppColors.current.warningText)
            }
        }
    }
}

enum class QuantitySelectorSize(val buttonSize: Dp) { Small(32.dp), Regular(40.dp) }

/** Whether the quantity may go down: only while enabled and above [minValue]. */
fun canDecreaseQuantity(value: Int, minValue: Int, enabled: Boolean): Boolean = enabled && value > minValue

/** Whether the quantity may go up: only while enabled, below [maxValue] and not at the bag's limit. */
fun canIncreaseQuantity(value: Int, maxValue: Int, enabled: Boolean, isMaxQuantityReached: Boolean): Boolean =
    enabled && !isMaxQuantityReached && value < maxValue

/** Minus, the quantity and plus; each button changes [value] by one within [minValue]..[maxValue]. */
@Composable
fun QuantitySelector(
    modifier: Modifier = Modifier,
    value: Int,
    minValue: Int = 0,
    maxValue: Int = 99,
    enabled: Boolean = true,
    size: QuantitySelectorSize = QuantitySelectorSize.Regular,
    localise: (StringResource) -> String = { "" },
    isMaxQuantityReached: Boolean = false,
    onValueChange: (Int) -> Unit,
) {
    val colors = LocalAppColors.current
    val decrease = localise(StringResource.mobile_pdp_quantiy_decrease_accessibility)
        .ifEmpty { stringResource(R.string.mobile_pdp_quantiy_decrease_accessibility) }
    val increase = localise(StringResource.mobile_pdp_quantiy_increase_accessibility)
        .ifEmpty { stringResource(R.string.mobile_pdp_quantiy_increase_accessibility) }
    val canDecrease = canDecreaseQuantity(value, minValue, enabled)
    val canIncrease = canIncreaseQuantity(value, maxValue, enabled, isMaxQuantityReached)
    Row(modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
        IconButton(
            onClick = { if (canDecrease) onValueChange(value - 1) },
            modifier = Modifier.size(size.buttonSize).testTag("quantity_minus").semantics { contentDescription = decrease },
            enabled = canDecrease,
        ) {
            Text("−", color = if (canDecrease) colors.primary else colors.linkDisabled)
        }
        Text(value.toString(), Modifier.testTag("quantity_value"), style = LocalAppTypography.current.subtitle1Bold)
        IconButton(
            onClick = { if (canIncrease) onValueChange(value + 1) },
            modifier = Modifier.size(size.buttonSize).testTag("quantity_plus").semantics { contentDescription = increase },
            enabled = canIncrease,
        ) {
            Icon(Icons.Filled.Add, null, tint = if (canIncrease) colors.primary else colors.linkDisabled)
        }
    }
}

/** A line of [text] with its trailing [actions] (icon buttons) on the right, tagged [testTag]. */
@Composable
fun ActionMessage(
    text: String,
    testTag: String,
    actions: Array<@Composable () -> Unit>,
    modifier: Modifier = Modifier,
) {
    Row(modifier.fillMaxWidth().testTag(testTag), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text,
            Modifier.weight(1f),
            style = LocalAppTypography.current.body2,
            color = LocalAppColors.current.textPrimary,
        )
        actions.forEach { it() }
    }
}
