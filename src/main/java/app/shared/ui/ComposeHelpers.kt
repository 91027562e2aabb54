/*
 * Gathers unrelated UI and helper functions that share no mutable state. The Compose functions
 * draw a labeled icon row and an empty themed scaffold, and RefreshTokenEffect runs a token
 * refresh through a view model's state before it shows that scaffold. The matrix routines work
 * over GF(2^8), where addition is XOR and products come from GfTables.multiplication. Symmetrizing
 * builds on transpose and add, and the tensor product reuses the same table lookup. The other
 * functions schedule background upload work, build and test round rects, set outlines and styled
 * text, and fetch a store-scoped view model.
 */
package app.shared.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.datadog.android.api.InternalLogger
import com.datadog.android.core.UploadWorker
import com.google.android.material.textfield.TextInputLayout
import core.DataState
import io.GfTables
import java.util.concurrent.TimeUnit
import kotlin.experimental.xor
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import outline.OutlineConvexPathSetter
import outline.OutlinePathSetter
import refreshtoken.RefreshTokenViewModel
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import viewmodel.StoreScopedViewModel
import viewmodel.ViewModelFactories

@Composable
fun ShowIconWithLabel(name: String) {
    Row(
        modifier = Modifier.padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(R.drawable.arrow_right),
            contentDescription = ""
        )
        // The gap width is read from a dimension resource referenced by its numeric id.
        Spacer(modifier = Modifier.width(dimensionResource(2131166132)))
        // The heading semantics let accessibility services treat the label as a heading.
        Text(
            name,
            modifier = Modifier.semantics { heading() },
            style = LocalAppTypography.current.body
        )
    }
}

/**
 * Schedules a unique one-time upload work for the given SDK instance, replacing any pending one.
 */
internal fun scheduleUploadWork(
    context: Context,
    instanceName: String,
    internalLogger: InternalLogger
) {
    // Any exception raised while building or enqueuing, including WorkManager not being
    // initialized, is logged to maintainer and telemetry targets and is not rethrown.
    try {
        val workManager = WorkManager.getInstance(context)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_ROAMING)
            .build()
        // The work waits 5 seconds and then runs only on a non-roaming network. The tag and the
        // input data both carry instanceName, so the worker can tell which instance to upload for.
        val workRequest = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .setConstraints(constraints)
            .addTag("DatadogBackgroundUpload/".plus(instanceName))
            .setInitialDelay(
                5000L,
                TimeUnit.MILLISECONDS
            )
            .setInputData(
                Data.Builder()
                    .putString("_dd.sdk.instanceName", instanceName)
                    .build()
            )
            .build()

        // The unique name is fixed and does not include instanceName. With REPLACE, each call
        // cancels any pending work under that name, whatever instance enqueued it.
        workManager.enqueueUniqueWork(
            "DatadogUploadWorker",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )

        internalLogger.log(
            InternalLogger.Level.INFO,
            InternalLogger.Target.MAINTAINER,
            { "Background upload work scheduled" }
        )
    } catch (e: Exception) {
        internalLogger.log(
            InternalLogger.Level.ERROR,
            listOf(
                InternalLogger.Target.MAINTAINER,
                InternalLogger.Target.TELEMETRY
            ),
            { "Error while scheduling background upload work" },
            e
        )
    }
}

@Composable
internal fun ThemedSurface(
    modifier: Modifier
) {
    // The scaffold's inner padding is applied on top of the caller's modifier, so the empty Box
    // stays inside the scaffold's content area.
    Scaffold(backgroundColor = LocalAppColors.current.background) { paddingValues ->
        Box(modifier = modifier.padding(paddingValues))
    }
}

@Composable
internal fun RefreshTokenEffect(
    modifier: Modifier,
    doRefreshToken: (Boolean) -> Unit
) {
    val viewModel: RefreshTokenViewModel = koinViewModel()
    val refreshStatusState = remember(viewModel) { viewModel.uiState }.collectAsState()
    when {
        // Moving to Loading before the launch means later recompositions no longer match Idle, so
        // refreshToken is started only once per Idle state.
        refreshStatusState.value.status is DataState.Idle -> {
            viewModel.stateStore.state.update { it.copy(status = DataState.Loading) }
            viewModel.viewModelScope.launch { viewModel.refreshToken() }
        }
        // The callback runs on every recomposition while the status stays Loaded, and it receives
        // the loaded Boolean.
        refreshStatusState.value.status is DataState.Loaded<*> -> {
            @Suppress("UNCHECKED_CAST")
            doRefreshToken((refreshStatusState.value.status as DataState.Loaded<Boolean>).data)
        }
    }
    ThemedSurface(modifier)
}

fun transposeGf256Matrix(m: Array<ShortArray>): Array<ShortArray> {
    // The column count comes from the first row, so an empty outer array throws. Example: a 2x3
    // input gives a 3x2 result, with newMatrix[2][1] = m[1][2].
    val newMatrix = Array(m[0].size) { ShortArray(m.size) }
    for (r in m.indices) {
        for (c in m[0].indices) {
            newMatrix[c][r] = m[r][c]
        }
    }

    return newMatrix
}

// Addition in GF(2^8) is a plain XOR of the elements.
fun addGf256Matrices(m1: Array<ShortArray>, m2: Array<ShortArray>): Array<ShortArray> {
    // Only the first rows are compared for length. Example per element: 0x53 xor 0xCA = 0x99.
    if (m1.size != m2.size || m1[0].size != m2[0].size) throw RuntimeException("Addition is not possible!")

    val m3 = Array(m1.size) { ShortArray(m1[0].size) }
    for (i in m1.indices) {
        for (j in m1[0].indices) {
            m3[i][j] = (m1[i][j] xor m2[i][j]).toShort()
        }
    }
    return m3
}

fun symmetrizeGf256Matrix(m: Array<ShortArray>): Array<ShortArray> {
    if (m.size != m[0].size) throw RuntimeException("Addition is not possible!")

    // In characteristic 2 each diagonal element is XORed with itself and becomes 0. Example:
    // [[1,2],[3,4]] becomes [[0,1],[1,0]], because 2 xor 3 = 1.
    return addGf256Matrices(m, transposeGf256Matrix(m))
}

// Products are looked up in the GF(2^8) multiplication table, sums are XOR.
fun multiplyGf256Matrices(m1: Array<ShortArray>, m2: Array<ShortArray>): Array<ShortArray> {
    if (m1[0].size != m2.size) throw RuntimeException("Multiplication is not possible!")

    // The result starts zero-filled, which is the additive identity for the XOR accumulation
    // below. Here col runs over the shared inner dimension and i over the result columns.
    val m3 = Array(m1.size) { ShortArray(m2[0].size) }
    for (row in m1.indices) {
        for (col in m2.indices) {
            for (i in m2[0].indices) {
                // Elements index the table directly, so they must lie in 0..255. Masking with 0xFF
                // keeps the looked-up product non-negative before it is narrowed to Short.
                val t = (GfTables.multiplication[m1[row][col].toInt()][m2[col][i].toInt()].toInt() and 0xFF).toShort()
                m3[row][i] = (m3[row][i] xor t).toShort()
            }
        }
    }
    return m3
}

// Computes m1 * m2 + m3, where m2 and m3 are stacks of matrices.
fun multiplyGf256Tensors(
    m1: Array<ShortArray>,
    m2: Array<Array<ShortArray>>,
    m3: Array<Array<ShortArray>>
): Array<Array<ShortArray>> {
    // Shapes: m1 is a×b, m2 holds b matrices and m3 holds a matrices, all of the same p×q size.
    // The result holds a matrices of that size.
    if (m2[0].size != m3[0].size || m2[0][0].size != m3[0][0].size)
        throw RuntimeException("Multiplication not possible!")
    if (m2.size != m1[0].size || m3.size != m1.size)
        throw RuntimeException("Multiplication not possible!")

    val m4 = Array(m3.size) { Array(m3[0].size) { ShortArray(m3[0][0].size) } }
    for (ii in m2[0].indices) {
        for (jj in m2[0][0].indices) {
            for (mi in m1.indices) {
                for (mj in m1[0].indices) {
                    // Entry (ii,jj) of result matrix mi accumulates m1[mi][mj]·m2[mj][ii][jj] over
                    // every mj, XOR acting as the sum.
                    val t = (GfTables.multiplication[m1[mi][mj].toInt()][m2[mj][ii][jj].toInt()].toInt() and 0xFF).toShort()
                    m4[mi][ii][jj] = (m4[mi][ii][jj] xor t).toShort()
                }
                // The m3 term is XORed in once, only after the sum over mj is complete for this
                // entry.
                m4[mi][ii][jj] = (m3[mi][ii][jj] xor m4[mi][ii][jj]).toShort()
            }
        }
    }
    return m4
}

/**
 * The four floats are passed in order as the rectangle's left, top, right and bottom edges. The
 * single radius is copied to all four corners.
 */
fun createCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float, cornerRadius: CornerRadius): RoundRect {
    val radius = CornerRadius(cornerRadius.x, cornerRadius.y)
    return RoundRect(topLeft, topRight, bottomRight, bottomLeft, radius, radius, radius, radius)
}

// True when all four corners share one radius whose x and y are equal.
fun RoundRect.hasSimpleCorners(): Boolean {
    val topLeft = topLeftCornerRadius
    // Comparing raw bits treats 0.0 and -0.0 as different, and treats NaNs with identical bits as
    // equal.
    return topLeft.x.toRawBits() == topLeft.y.toRawBits() &&
        topLeft == topRightCornerRadius &&
        topLeft == bottomRightCornerRadius &&
        topLeft == bottomLeftCornerRadius
}

fun requireProvidedNonNull(result: Any?) {
    // Raises a NullPointerException for a null result; any non-null value passes unchanged.
    if (result == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}

/**
 * ViewModelProvider returns the instance already held in the store for this class, or has the
 * factory create it, so repeated calls with one store return the same object.
 */
fun getStoreScopedViewModel(store: ViewModelStore): StoreScopedViewModel =
    ViewModelProvider(store, ViewModelFactories.storeScoped, CreationExtras.Empty)[StoreScopedViewModel::class]

/**
 * Obtain [ColorStateList] from any color/shape drawable `@color/color` or @drawable/shape`.
 *
 * @return [ColorStateList] or `null` if [drawable] is not [ColorDrawable] or [ColorStateListDrawable].
 */
fun Drawable.toColorStateList(): ColorStateList? = when {
    this is ColorDrawable -> ColorStateList.valueOf(color)
    // getColorStateList is only available on API 29+
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this is ColorStateListDrawable -> colorStateList
    else -> null
}

/**
 * Modifies [TextInputLayout]'s [hint] to be stored in given [styleResId] from [localizedContext].
 */
fun TextInputLayout.setHintFromStyle(@StyleRes styleResId: Int, localizedContext: Context) {
    // Index 0 of the returned array corresponds to the single requested attribute. If the style
    // does not define a hint, getString returns null and the hint is cleared.
    localizedContext.obtainStyledAttributes(
        styleResId,
        intArrayOf(android.R.attr.hint)
    ).apply {
        hint = getString(0)
        recycle()
    }
}

/**
 * Modifies [TextView]'s [text] to be stored in given [styleResId] from [localizedContext].
 */
fun TextView.setTextFromStyle(@StyleRes styleResId: Int, localizedContext: Context) {
    localizedContext.obtainStyledAttributes(
        styleResId,
        intArrayOf(android.R.attr.text)
    ).apply {
        text = getString(0)
        // recycle releases the TypedArray, so it must come after the last read.
        recycle()
    }
}

fun Outline.setAvailableOrConvexPath(path: Path) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
        // From API 30 any path is handed to OutlinePathSetter.
        OutlinePathSetter.setPath(this, path)
    } else if (android.os.Build.VERSION.SDK_INT >= 29) {
        // On API 29 a path that the convex setter rejects with IllegalArgumentException leaves the
        // outline unchanged.
        try {
            OutlineConvexPathSetter.setConvexPath(this, path)
        } catch (_: IllegalArgumentException) {
            // Unsupported path, just don't do anything
        }
    } else if (path.isConvex) {
        // Below API 29 only a path that reports itself convex is set. Any other path leaves the
        // outline as it was.
        OutlineConvexPathSetter.setConvexPath(this, path)
    }
}
