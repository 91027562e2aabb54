package app.trace

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** The click handler of the navigation element labelled [target], kept across recompositions. */
@Composable
fun rememberNavTarget(target: String, onClick: () -> Unit): () -> Unit = remember(target) { onClick }
