/*
 * Draws an empty gap whose height comes from a dimension resource. The resource is resolved to dp
 * for the current configuration, and the height is appended after the caller's modifier.
 */
package app.ui

import androidx.annotation.DimenRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

/** A vertical gap of the dimension [height] names. */
@Composable
fun VerticalSpace(@DimenRes height: Int, modifier: Modifier) {
    Spacer(modifier.height(dimensionResource(height)))
}
