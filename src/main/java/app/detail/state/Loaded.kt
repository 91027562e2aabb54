/*
 * DetailState variant pairing a detail screen id with its UiNativeDetailPage.
 */
package app.detail.state

import app.ui.model.UiNativeDetailPage

internal data class Loaded(
    val detailScreenId: String,
    val uiNativeDetailPage: UiNativeDetailPage
) : DetailState
