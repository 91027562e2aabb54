// Stand-in for the maps renderer (com.google.maps.android:maps-compose, not served here): only the
// members the app calls. The map is a plain grey panel with one small clickable square per marker;
// it never finishes loading (onMapLoaded is not called), so the camera is never moved.
package com.google.maps.android.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)) {
    var position by mutableStateOf(position)

    /** Nothing is drawn to move. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun animate(update: CameraUpdate, durationMs: Int = Int.MAX_VALUE) {}
}

@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    remember { CameraPositionState().apply(init) }

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position by mutableStateOf(position)
}

data class MapProperties(val isMyLocationEnabled: Boolean = false)

data class MapUiSettings(val rotationGesturesEnabled: Boolean = true, val zoomControlsEnabled: Boolean = true)

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    onMapLoaded: () -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(),
    content: @Composable () -> Unit = {},
) {
    // properties, uiSettings and cameraPositionState are ignored here; the library draws the
    // location dot, zoom controls and camera view they describe.
    Box(modifier.background(Color(0xFFDDDDDD))) {
        FlowRow(Modifier.padding(contentPadding)) { content() }
    }
}

/** A marker: a small red square; clicking it calls onClick with no native marker behind it. */
@Composable
fun Marker(
    state: MarkerState = remember { MarkerState() },
    onClick: (com.google.android.gms.maps.model.Marker?) -> Boolean = { false },
) {
    Box(
        Modifier.padding(4.dp).size(16.dp).background(Color(0xFFB00020))
            .semantics { contentDescription = "marker ${state.position.latitude},${state.position.longitude}" }
            .clickable { onClick(null) }
    )
}
