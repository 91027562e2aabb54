/*
 * Shows ShutteringContent centred inside a full-screen Box with a close button laid over it. The
 * content sits in a vertically scrolling column. The Row comes later among the Box children, so it
 * is drawn above the content at the top-start corner. Tapping it runs onClose through clickAction
 * labelled "close".
 */
package com.valranor.android.shared.designsystem.ui.molecules.shuttering

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import interaction.clickAction

@Composable
fun ShutteringScreen(
    modifier: Modifier,
    data: ShutteringData,
    onClose: () -> Unit
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ShutteringContent(
                modifier = Modifier.padding(32.dp),
                data = data
            )
        }
        Row(
            modifier = Modifier.padding(8.dp)
        ) {
            // UI tests locate this button by the "up_button" tag, and its click is wrapped by
            // clickAction before it calls onClose.
            IconButton(
                modifier = Modifier.testTag("up_button"),
                onClick = clickAction("close") { onClose() }
            ) {}
        }
    }
}
