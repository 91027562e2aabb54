package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.ImageVector

/** The top bar's close icon. */
fun navigationIcon(): ImageVector = Icons.Filled.Close
