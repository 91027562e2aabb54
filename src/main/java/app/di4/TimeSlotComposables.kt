/*
 * Builds the pickup-time picker in Compose. timeSlotDialog shows timeSlotPicker in a full-width
 * dialog while its MutableState flag is true. The picker keeps the tentative choice in remembered
 * local state and draws a header bar, a scrolling list of radio rows built by timeSlotItem, and
 * the buttons from dialogButtons. Only confirming passes the choice to onTimeSlotSelect.
 * Confirming and cancelling both then run onCancelButtonClicked, which in the dialog clears the
 * flag and removes it. The top-level lambdas supply the header and button content.
 */
package app.di4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.shop.model.TimeSlot
import app.theme.LocalAppColors
import app.ui.modifier.clickableWithLabel as labeledClickable
import app.ui.modifier.rememberTrackedAction as labeledClick

/**
 * Header content reuses a timeSlotItem with a fixed title, isSelected true and a no-op click, so
 * the header shows a checked radio button.
 */
val timeSlotItemStyle: @Composable () -> Unit = {
    timeSlotItem(title = "Time Slot", isSelected = true) { }
}

val cancelButtonStyle: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}

val confirmButtonStyle: @Composable RowScope.() -> Unit = {
    Text("Confirm")
}

val timeSlotSelectedStyle: @Composable RowScope.() -> Unit = {
    Text("Select a Pickup Time")
}

val closeButtonStyle: @Composable RowScope.() -> Unit = {
    Text("Close")
}

/**
 * The background takes the theme's topBar color, and contentColorFor derives a matching content
 * color from it.
 */
@Composable
fun timeSlotPreview() = TopAppBar(
    title = timeSlotItemStyle,
    backgroundColor = LocalAppColors.current.topBar,
    contentColor = contentColorFor(LocalAppColors.current.topBar),
    elevation = 2.dp
)

/**
 * The whole padded row is the click target, so tapping anywhere on it calls onItemSelected.
 */
@Composable
fun timeSlotItem(
    title: String,
    isSelected: Boolean,
    onItemSelected: () -> Unit
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .labeledClickable("time slot item", onItemSelected)
        .padding(
            horizontal = 16.dp,
            vertical = 12.dp
        ),
    verticalAlignment = Alignment.Top
) {
    // With a null onClick the radio button only displays state and does not handle taps itself,
    // leaving them to the row.
    RadioButton(
        selected = isSelected,
        onClick = null,
        colors = RadioButtonDefaults.colors(
            selectedColor = LocalAppColors.current.primary,
            unselectedColor = LocalAppColors.current.unselected
        )
    )

    Spacer(modifier = Modifier.padding(8.dp))

    // A selected title uses the theme's primary color to match the radio button. Other titles are
    // fixed black whatever the theme.
    Text(
        text = title,
        color = if (isSelected) {
            LocalAppColors.current.primary
        } else Color.Black
    )
}

/**
 * A dialog to let users pick a time slot, shown while [isDialogOpen] is true.
 */
@Composable
fun timeSlotDialog(
    isTablet: Boolean = false,
    timeSlots: List<TimeSlot>,
    selectedTimeSlot: TimeSlot?,
    isDialogOpen: MutableState<Boolean>,
    onTimeSlotSelect: ((TimeSlot?) -> Unit)?,
) {
    // When the flag is false nothing is composed, so the picker's remembered selection is dropped.
    // Reopening starts again from selectedTimeSlot.
    if (isDialogOpen.value) {
        // onDismissRequest does nothing, so back presses and outside taps leave the dialog open
        // and only the picker's buttons clear the flag. Turning off the platform default width
        // lets the content set its own width.
        Dialog(
            onDismissRequest = { },
            properties = DialogProperties(usePlatformDefaultWidth = false),
            content = {
                timeSlotPicker(
                    isTablet = isTablet,
                    timeSlots = timeSlots,
                    selectedTimeSlot = selectedTimeSlot,
                    onTimeSlotSelect = { onTimeSlotSelect?.invoke(it) },
                    onCancelButtonClicked = { isDialogOpen.value = false }
                )
            }
        )
    }
}

@Composable
fun dialogButtons(
    isTablet: Boolean,
    onTimeSlotSelected: () -> Unit,
    onCancelButtonClicked: () -> Unit
) {
    // Tablets get a horizontal Cancel then Confirm row pushed to the end. Other devices stack the
    // select and close buttons in an end-aligned column.
    if (isTablet) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 8.dp,
                    vertical = 8.dp
                ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(
                onClick = labeledClick("cancel", onCancelButtonClicked),
                content = cancelButtonStyle
            )

            TextButton(
                onClick = labeledClick("confirm", onTimeSlotSelected),
                content = confirmButtonStyle
            )
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 8.dp,
                    vertical = 16.dp
                ),
            horizontalAlignment = Alignment.End
        ) {
            TextButton(
                onClick = labeledClick("time slot selected", onTimeSlotSelected),
                content = timeSlotSelectedStyle
            )

            TextButton(
                onClick = labeledClick("close", onCancelButtonClicked),
                content = closeButtonStyle
            )
        }
    }
}

/**
 * Lists the time slots and lets users pick one, followed by the dialog buttons.
 */
@Composable
fun timeSlotPicker(
    isTablet: Boolean = false,
    timeSlots: List<TimeSlot>,
    selectedTimeSlot: TimeSlot?,
    onTimeSlotSelect: (TimeSlot?) -> Unit = { },
    onCancelButtonClicked: () -> Unit = { },
) = Column(
    modifier = Modifier,
    horizontalAlignment = Alignment.Start
) {
    // remember has no keys, so the selection is seeded from selectedTimeSlot only once. Later
    // changes to that parameter are ignored while the picker stays composed.
    var selectedSlot: TimeSlot? by remember { mutableStateOf(value = selectedTimeSlot) }

    timeSlotPreview()

    // weight(1f) gives the list the height left after the header and buttons, which keeps the
    // buttons on screen. The start index is the selected slot's position, and indexOf returns -1
    // for null or a missing slot. For example, a slot not in the list gives -1, which
    // coerceAtLeast turns into 0, so the list opens at the top.
    LazyColumn(
        modifier = Modifier.weight(weight = 1.0f),
        state = rememberLazyListState(
            initialFirstVisibleItemIndex = timeSlots.indexOf(selectedTimeSlot).coerceAtLeast(0)
        )
    ) {
        // Each row compares its slot with selectedSlot by equality, so slots that are equal show
        // as selected together.
        timeSlots.forEach { timeSlot ->
            item {
                timeSlotItem(
                    title = timeSlot.startTime,
                    isSelected = selectedSlot == timeSlot
                ) {
                    // A tap only changes local state. Nothing reaches the caller until the confirm
                    // button is pressed.
                    selectedSlot = timeSlot
                }
            }
        }
    }

    // A thin themed divider separates the list from the buttons only on tablets.
    if (isTablet) {
        Divider(
            modifier = Modifier.padding(horizontal = 4.dp),
            color = LocalAppColors.current.divider,
            thickness = 1.dp
        )
    }

    // Confirming reports the current selection, which is null if no slot was ever chosen, and then
    // closes through the cancel callback. Cancelling closes without reporting anything.
    dialogButtons(
        isTablet = isTablet,
        onTimeSlotSelected = {
            onTimeSlotSelect(selectedSlot)
            onCancelButtonClicked()
        },
        onCancelButtonClicked = onCancelButtonClicked
    )
}
