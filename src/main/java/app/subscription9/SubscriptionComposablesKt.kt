/*
 * Shared Compose building blocks for the subscription screens: fixed-height spacers, a product
 * card, a scrollable row of subcategory pills, success and error banners, selectable chips and
 * option cards, a soft-ask panel, a full-screen status view and tappable web-link rows. Each
 * function is stateless toward its caller. It renders only the arguments it gets and reports taps
 * through the callbacks passed in. Colours and text styles come from the ThemeLocals composition
 * locals or the imported theme colours, and spacing mostly comes from dimension resources. The
 * only state held inside is remembered interaction state and animation transitions.
 */
package app.subscription9

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.menu.model.SubcategorySection
import app.ui.modifier.clickableWithLabel as trackedClickable
import theme.AccentColor
import app.theme.PretColors.textSecondary as ChipTextColor
import androidx.compose.material.MaterialTheme as ComponentDefaults
import app.theme.PretColors.infoBackground as InfoBackgroundColor
import app.theme.PretColors.textLightGrey as SubduedTextColor
import app.theme.PretColors.successBackground as SuccessBackgroundColor
import app.theme.PretColors.successText as SuccessTextColor
import app.theme.ThemeLocals
import app.ui.modifier.rememberTrackedAction
import components.PrimaryButton
import image.LoadIconImage as RemoteImage
import app.translations.StringResource
import app.ui.VerticalSpace

/** Spaces */
@Composable
fun SpacerSmall() {
    // Each of the three VerticalSpace wrappers passes a fixed dimension resource id and an empty
    // Modifier, so every call site gets the same gap from one place.
    VerticalSpace(2131166132, Modifier)
}

@Composable
fun SpacerMedium() {
    VerticalSpace(2131166133, Modifier)
}

@Composable
fun SpacerLarge() {
    VerticalSpace(2131166134, Modifier)
}

/**
 * Resolves the same dimension resource as SpacerMedium, but goes through the local Spacer(height)
 * overload below instead of VerticalSpace.
 */
@Composable
fun SpacerMediumHeight() {
    Spacer(height = dimensionResource(2131166133))
}

/**
 * This overload takes a Dp, so it does not clash with Compose's Spacer(modifier). It just turns
 * the height into a height modifier.
 */
@Composable
fun Spacer(height: Dp) {
    Spacer(Modifier.height(height))
}

// Product item card
@Composable
fun ProductItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String?,
    image: ImageSource? = null,
    testTag: String = "product_item_$title",
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so the merged semantics, test tag and tracked click are
    // chained after it. With title "Tea" and no testTag given, the tag is "product_item_Tea" and
    // the click label passed to trackedClickable is "item_Tea".
    Card(
        modifier = modifier
            .semantics(mergeDescendants = true) { contentDescription = title }
            .testTag(testTag)
            .trackedClickable("item_$title") { onClick() },
        shape = RoundedCornerShape(8.dp),
        elevation = 4.dp,
    ) {
        Column(modifier = Modifier.padding(8.dp)) {
            // The image is optional. With no image, the title sits directly at the top of the
            // padded column.
            if (image != null) {
                RemoteImage(modifier = Modifier.fillMaxWidth(), imageSource = image)
            }
            Text(text = title, style = ThemeLocals.LocalTypography.current.title)
            if (subtitle != null) {
                Text(text = subtitle, style = ThemeLocals.LocalTypography.current.body)
            }
        }
    }
}

/**
 * Subcategory Selector composable
 */
@Composable
fun SubcategorySelector(
    subcategories: List<SubcategorySection>,
    selectedSubcategory: SubcategorySection,
    onSubcategorySelected: (SubcategorySection) -> Unit,
) {
    // using the selection index to show and select the current subcat
    val selectedIndex = subcategories.indexOf(selectedSubcategory)
    // The default tab indicator and divider are replaced with empty lambdas and the edge padding
    // is zero. As a result, the only visible sign of the selected tab is the pill colour that
    // SubcategoryPill animates.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier
            .background(ThemeLocals.LocalColors.current.surface, RectangleShape)
            .padding(vertical = dimensionResource(2131166132))
            .testTag("SUBCATEGORY_SELECTION"),
        backgroundColor = ThemeLocals.LocalColors.current.surface,
        contentColor = ThemeLocals.LocalColors.current.surface,
        edgePadding = 0.dp,
        indicator = {},
        divider = {},
    ) {
        // A pill counts as selected by equality with selectedSubcategory, the same comparison
        // indexOf uses above. A null section name is shown as empty text.
        subcategories.forEach { section ->
            SubcategoryPill(
                modifier = Modifier.padding(horizontal = 4.dp),
                value = section.name.orEmpty(),
                isSelected = section == selectedSubcategory,
                onSelect = { onSubcategorySelected(section) },
            )
        }
    }
}

/**
 * iconHeight is used for both the width and the height of the icon, so the default 24f gives a 24
 * by 24 dp square.
 */
@Composable
fun PromoCodeBanner(
    message: String,
    messageType: Int,
    showIcon: Boolean = true,
    fontWeight: FontWeight = FontWeight.Normal,
    iconHeight: Float = 24f,
) {
    // A message type of 0 is shown as success, anything else as an error
    Column(
        modifier = Modifier
            .testTag("promo_code_banner")
            .fillMaxWidth()
            .background(ThemeLocals.LocalColors.current.successBackground, RectangleShape),
    ) {
        // showIcon controls only the 2 dp accent divider above the row. The icon image inside the
        // row is drawn whatever its value.
        if (showIcon) {
            Divider(
                modifier = Modifier.height(2.dp),
                color = if (messageType == 0) ThemeLocals.LocalColors.current.successAccent else ThemeLocals.LocalColors.current.errorAccent,
            )
        }
        // For example, messageType 0 picks the success background, icon and text colour, while 1
        // or -1 picks the error versions. The same messageType == 0 test is repeated for every
        // coloured element.
        Row(
            modifier = Modifier
                .background(
                    if (messageType == 0) ThemeLocals.LocalColors.current.successBackground else ThemeLocals.LocalColors.current.errorBackground,
                    RectangleShape,
                )
                .padding(horizontal = 16.dp, vertical = 14.dp),
        ) {
            // The drawable id is chosen with the same type test, but contentDescription stays the
            // literal "success_msg" for both types.
            Image(
                painter = painterResource(if (messageType == 0) 2131231052 else 2131231084),
                contentDescription = "success_msg",
                modifier = Modifier.height(iconHeight.dp).width(iconHeight.dp),
            )
            Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                Text(
                    text = message,
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(2131166134))
                        .fillMaxWidth(),
                    color = if (messageType == 0) ThemeLocals.LocalColors.current.successText else ThemeLocals.LocalColors.current.errorText,
                    fontWeight = fontWeight,
                    textAlign = TextAlign.Start,
                    style = ThemeLocals.LocalTypography.current.caption,
                )
            }
        }
    }
}

// chips can be use for anything you want to be selected or not. E.g. filter chips
@Composable
fun SelectableChip(
    text: String,
    modifier: Modifier = Modifier,
    selected: Boolean = true,
    textColor: Color = AccentColor,
    inactiveTextColor: Color = ChipTextColor,
    borderColor: Color = AccentColor,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // The interaction source is remembered so pressed state survives recomposition. It is shared
    // with clickable below, so taps on the surface drive isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    // isPressed is delegated State, so pressing and releasing the chip recomposes it and swaps the
    // text colour.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Clicks are only accepted while the chip is selected and not loading
    val clickEnabled = selected && !loading
    // indication is null, so no ripple is drawn. The only press feedback is the text colour change
    // below.
    Surface(
        modifier = modifier
            .border(1.dp, borderColor, RoundedCornerShape(4.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = clickEnabled,
                role = Role.Button,
                onClick = onClick,
            ),
        shape = ComponentDefaults.shapes.small,
        color = Color.Transparent,
    ) {
        Box(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            // While loading, a 16 dp spinner in textColor replaces the label entirely, and
            // clickEnabled is false, so the chip also ignores taps.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = textColor,
                    strokeWidth = 2.dp,
                )
            } else {
                // For example, selected = true, loading = false and not pressed gives textColor.
                // The same chip while pressed, or any unselected chip, gives inactiveTextColor.
                Text(
                    text = text,
                    color = if (clickEnabled && !isPressed) textColor else inactiveTextColor,
                )
            }
        }
    }
}

/**
 * Because functions is a vararg placed before link and onClick, callers must pass link and onClick
 * by name after the composable slots.
 */
@Composable
fun SoftAskView(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = 2131231068,
    title: String,
    content: String,
    vararg functions: @Composable () -> Unit,
    link: AnnotatedString,
    onClick: () -> Unit,
) {
    // Only the top two corners are rounded, so the white panel can sit flush against the bottom
    // edge of its container.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
            .background(Color.White, RectangleShape)
            .padding(dimensionResource(2131166132))
            .testTag("SOFT_ASK_VIEW"),
    ) {
        // The caller's modifier is applied to this inner column, not to the outer box. The box
        // always keeps its own width, clip, background, padding and test tag.
        Column(modifier = modifier) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
            Spacer(Modifier.height(35.dp))
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clearAndSetSemantics { contentDescription = title },
                style = ThemeLocals.LocalTypography.current.title,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = content,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(2131166132))
                    .clearAndSetSemantics { contentDescription = content },
                textAlign = TextAlign.Center,
                style = ThemeLocals.LocalTypography.current.body,
            )
            // The small spacer is added only when at least one action slot exists. With no slots,
            // the row below stays empty except for its vertical padding.
            if (functions.isNotEmpty()) {
                SpacerSmall()
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(2131166132)),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each composable slot is invoked in the order given, and SpaceEvenly spreads them
                // across the full width.
                functions.forEach { it() }
            }
            SpacerLarge()
            // onClick fires for a tap anywhere on the text. The tapped character offset that
            // ClickableText supplies is ignored.
            ClickableText(
                text = link,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("PRIVACY_POLICY"),
                style = ThemeLocals.LocalTypography.current.link,
                onClick = { onClick() },
            )
            SpacerLarge()
        }
    }
}

/**
 * The default modifier fills the whole screen. Passing any other modifier replaces that default,
 * so callers who still want it to fill the screen must add it themselves.
 */
@Composable
fun StatusView(
    modifier: Modifier = Modifier.fillMaxSize(),
    testTagPrefix: String = "",
    title: String,
    body: String?,
    showIcon: Boolean = true,
    @DrawableRes icon: Int,
    buttonText: String = "",
    showButton: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Every test tag is testTagPrefix plus a fixed suffix. With prefix "pause_", for example, the
    // tags become "pause_status_view", "pause_status_view_icon" and so on. The empty default
    // leaves the bare suffixes.
    Column(
        modifier = modifier
            .testTag(testTagPrefix + "status_view")
            .background(ThemeLocals.LocalColors.current.surface, RectangleShape)
            .padding(dimensionResource(2131166132)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 32 dp gap belongs to the icon, so hiding the icon also removes the gap and the title
        // moves up.
        if (showIcon) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.testTag(testTagPrefix + "status_view_icon"),
            )
            Spacer(Modifier.height(32.dp))
        }
        Text(
            text = title,
            modifier = Modifier.testTag(testTagPrefix + "status_view_title"),
            textAlign = TextAlign.Center,
            style = ThemeLocals.LocalTypography.current.headline.copy(lineHeight = 24.sp),
        )
        Spacer(Modifier.height(8.dp))
        // A null body skips the text, but the 8 dp spacer above it is still emitted.
        if (body != null) {
            Text(
                text = body,
                modifier = Modifier
                    .testTag(testTagPrefix + "status_view_body")
                    .padding(start = 24.dp, end = 24.dp),
                textAlign = TextAlign.Center,
                style = ThemeLocals.LocalTypography.current.body,
            )
        }
        // The button defaults to empty text and a no-op click, so callers that keep showButton
        // true should pass both.
        if (showButton) {
            Spacer(Modifier.height(32.dp))
            PrimaryButton(
                text = buttonText,
                modifier = Modifier
                    .testTag(testTagPrefix + "status_view_click")
                    .fillMaxWidth(),
                onClick = { onClick() },
            )
        }
    }
}

/**
 * The background and text colours animate between the selected and unselected theme colours
 * whenever isSelected changes between recompositions.
 */
@Composable
fun SubcategoryPill(
    modifier: Modifier = Modifier,
    value: String,
    isSelected: Boolean,
    onSelect: () -> Unit,
) {
    // A single transition keyed on isSelected drives both colour animations, so the two colour
    // changes start and finish together.
    val transition = updateTransition(isSelected, label = "selectedPillTransition")

    // Selected pills take the primary colour as background. Unselected ones blend into the surface
    // colour that the tab row also uses.
    val backgroundColor by transition.animateColor { selected ->
        if (selected) {
            ThemeLocals.LocalColors.current.primary
        } else {
            ThemeLocals.LocalColors.current.surface
        }
    }

    // The text colours are the reverse pairing, surface on primary when selected, so the label
    // stays readable against the filled pill.
    val textColor by transition.animateColor { selected ->
        if (selected) {
            ThemeLocals.LocalColors.current.surface
        } else {
            ThemeLocals.LocalColors.current.textSecondary
        }
    }

    // The background and click are applied before the padding, so both the coloured shape and the
    // touch area include the 8 by 4 dp padding around the text.
    Text(
        text = value,
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(16))
            .trackedClickable("subcategory") { onSelect() }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        textAlign = TextAlign.Center,
        style = ThemeLocals.LocalTypography.current.label.copy(color = textColor),
    )
}

/**
 * The icon defaults to the same drawable resource that SuccessMessage uses. The title and message
 * are shown as plain text with no styling of their own.
 */
@Composable
fun MessageBanner(
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int = 2131231071,
    title: String,
    message: String,
) {
    // The success background and padding are set on the Surface's modifier from the imported theme
    // colour, not from ThemeLocals.
    Surface(
        modifier = modifier
            .background(SuccessBackgroundColor, RectangleShape)
            .padding(dimensionResource(2131166132)),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(iconId), contentDescription = null)
            Spacer(Modifier.width(8.dp))
            Column {
                Text(text = title)
                Text(text = message)
            }
        }
    }
}

// Successful change alert
@Composable
fun SuccessMessage(message: String) {
    // This spacer is emitted next to the row in the caller's layout, not inside it. In a Column,
    // it places a 12 dp gap above the banner.
    Spacer(Modifier.height(12.dp))
    Row(
        modifier = Modifier
            .background(ThemeLocals.LocalColors.current.confirmationBackground, RectangleShape)
            .border(1.dp, ThemeLocals.LocalColors.current.confirmationBorder, RectangleShape)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Image(
            painter = painterResource(2131231071),
            contentDescription = "success_msg",
            modifier = Modifier.height(24.dp).width(24.dp),
        )
        Column(modifier = Modifier.align(Alignment.CenterVertically)) {
            Text(
                text = message,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(2131166134))
                    .fillMaxWidth(),
                color = SuccessTextColor,
                textAlign = TextAlign.Start,
                style = ThemeLocals.LocalTypography.current.caption,
            )
        }
    }
}

/**
 * color0 is used for the title when selected and color1 otherwise. Unlike SelectableChip, the
 * click stays enabled whatever the values of selected and loading.
 */
@Composable
fun OptionCard(
    modifier: Modifier = Modifier,
    title: String,
    color0: Color = AccentColor,
    color1: Color = SubduedTextColor,
    selected: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The box has a fixed size of 84 by 48 dp, so long titles must fit inside it.
    Box(
        modifier = modifier
            .size(width = 84.dp, height = 48.dp)
            .clickable(onClick = onClick)
            .indication(interactionSource, ripple()),
    ) {
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(ButtonDefaults.ContentPadding)
                .semantics { contentDescription = title },
            color = if (selected) color0 else color1,
        )
        // The spinner is drawn over the title, centred in the same box, and does not replace it.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .height(25.dp)
                    .width(25.dp),
                color = ThemeLocals.LocalColors.current.primary,
                strokeWidth = 2.dp,
            )
        }
    }
}

/**
 * The text is resolved through the caller's translate function, not through Android resources, so
 * the caller decides the language and the fallback.
 */
@Composable
fun UnPauseInformation(translate: (StringResource) -> String) {
    // The translated text is computed once per composition and used both as the visible text and
    // as the merged content description.
    val text = translate(StringResource.mobile_subscription_manage_un_pause_information)

    // The first padding comes before the background, so the 16 dp top gap lies outside the info
    // colour. The second padding comes after it, so it adds space inside the coloured area.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .background(InfoBackgroundColor, RectangleShape)
            .semantics(mergeDescendants = true) { contentDescription = text }
            .padding(horizontal = 8.dp, vertical = dimensionResource(2131166132)),
    ) {
        Text(text = text)
    }
}

/**
 * The text comes from a string resource id, while the row height and spacing come from dimension
 * resources shared with WebLinkRowWithText.
 */
@Composable
fun WebLinkRowWithIcon(@DrawableRes iconResId: Int, textResId: Int, onSelect: () -> Unit) {
    // The tap goes through rememberTrackedAction with the label "web link row" before it reaches
    // onSelect. WebLinkRowWithText calls onSelect directly instead.
    val trackedSelect = rememberTrackedAction("web link row") { onSelect() }
    Row(
        modifier = Modifier
            .height(dimensionResource(2131165297))
            .testTag("WebLinkRow")
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = trackedSelect),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row {
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.height(20.dp).width(20.dp),
            )
            Spacer(Modifier.width(dimensionResource(2131166132)))
            Text(
                text = stringResource(textResId),
                style = ThemeLocals.LocalTypography.current.body,
            )
        }
        // The weighted spacer takes up all remaining width, which pushes the trailing drawable to
        // the far end of the row.
        Spacer(Modifier.weight(1f))
        Icon(
            painter = painterResource(2131231083),
            contentDescription = null,
        )
    }
}

/**
 * Has the same layout as WebLinkRowWithIcon, but the leading icon is loaded from a URL and the
 * text is passed in already resolved.
 */
@Composable
fun WebLinkRowWithText(iconUrl: String, text: String?, onSelect: () -> Unit) {
    Row(
        modifier = Modifier
            .height(dimensionResource(2131165297))
            .testTag("WebLinkRow")
            .fillMaxWidth()
            .clickable(role = Role.Button) { onSelect() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row {
            // A new ImageSource is built from iconUrl on each composition and given to the remote
            // image loader at 20 by 20 dp.
            RemoteImage(
                modifier = Modifier.height(20.dp).width(20.dp),
                imageSource = ImageSource(iconUrl),
            )
            Spacer(Modifier.width(dimensionResource(2131166132)))
            // A null text is shown as an empty string, so the row keeps its icon and trailing
            // arrow even without a label.
            Text(
                text = text ?: "",
                style = ThemeLocals.LocalTypography.current.body,
            )
        }
        // As in the icon variant, the weight pushes the trailing drawable to the end edge whatever
        // the text length.
        Spacer(Modifier.weight(1f))
        Icon(
            painter = painterResource(2131231083),
            contentDescription = null,
        )
    }
}
