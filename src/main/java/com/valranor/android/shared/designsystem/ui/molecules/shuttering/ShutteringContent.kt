/*
 * Draws a centred column with an icon loaded from data.dynamicShutterImage, followed by a title
 * and a body text. Each text uses its dynamic string when that string is non-empty and otherwise
 * resolves the matching string resource from data. ShutteringScreen wraps this in a scrollable
 * full-screen layout.
 */
package com.valranor.android.shared.designsystem.ui.molecules.shuttering

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.subscription9.ImageSource
import image.LoadIconImage
import app.theme.ThemeLocals

@Composable
fun ShutteringContent(modifier: Modifier, data: ShutteringData) {
    // Only an empty string falls back to the resource: "" shows the text for data.title, while
    // "Closed" shows "Closed". The body below follows the same rule.
    val title = if (data.dynamicContentTitle.isNotEmpty()) {
        data.dynamicContentTitle
    } else {
        stringResource(data.title)
    }
    val body = if (data.dynamicContentBody.isNotEmpty()) {
        data.dynamicContentBody
    } else {
        stringResource(data.body)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The width(32.dp) call comes first and fixes the width constraint, so fillMaxWidth
        // afterwards fills only those 32dp and the icon box is 32x64dp.
        LoadIconImage(
            modifier = Modifier
                .width(32.dp)
                .height(64.dp)
                .fillMaxWidth(),
            imageSource = ImageSource(data.dynamicShutterImage),
            contentScale = ContentScale.Fit,
            contentDescription = "shutter"
        )
        // Padding on an empty Spacer adds 16dp on every side, so the gap under the icon is 32dp
        // tall; the 8dp one below gives 16dp.
        Spacer(modifier = Modifier.padding(16.dp))
        // The "shuttering_title" tag lets UI tests find the title; the body text has no tag.
        Text(
            text = title,
            modifier = Modifier.testTag("shuttering_title"),
            textAlign = TextAlign.Center,
            style = ThemeLocals.current.mainHeadline
        )
        Spacer(modifier = Modifier.padding(8.dp))
        Text(
            text = body,
            textAlign = TextAlign.Center,
            style = ThemeLocals.current.body1
        )
    }
}
