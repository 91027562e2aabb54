/*
 * Bundles many small adapter and callback roles in one class: kind picks a role at construction,
 * and target holds the object that each method casts and delegates to. A method works only when
 * target's runtime type matches what it casts to; otherwise the cast throws. Roles include posting
 * queued responses, releasing a latch on task outcomes, and reading big-endian bytes from a
 * stream. Others estimate time from a cached NTP sync, send a wallet payment request over a
 * binder, and build loaders and fetchers, while the companion forwards log calls to every tree in
 * LogTrees.forest.
 */
package app.integration

import app.util.SwitchAdapter
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.EditText
import binder.BinderProxy
import carrier.CarrierInfo
import checks.ProvidedChecks
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.material.appbar.AppBarLayout
import config.AppConfig
import connectivity.ConnectionTypeSource
import datastore.StoreModule
import datastore.StoreSource
import delivery.DeliveryTask
import delivery.HandlerExecutor
import devclock.DeviceClock
import emoji.EmojiLoader
import emojistate.EmojiLoadCallback
import emojistate.FixedState
import factory.InstanceFactory
import fetchers.AssetFileFetcher
import fetchers.Fetcher
import fetchers.UriContentFetcher
import followup.FollowUpAction
import gmsclient.ApiClient
import app.internal.lambdas.SelectionMode
import helpers.EditTextHelper
import helpers.ValueHolder
import imageheader.EndOfStreamException
import imageheader.HeaderReader
import inject.Provider
import insets.InsetsListener
import insets.ViewCompat
import insets.WindowInsetsCompat
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlinx.coroutines.flow.update
import loader.AssetFetcherSource
import loader.AssetLoader
import loader.ContentUriLoader
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.UriFetcherSource
import logging.LogTrees
import nettype.ConnectionType
import ntp.NtpClock
import ntpsync.CachedNtpResponse
import ntpsync.NtpSyncState
import ntptime.NtpTime
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import platform.Clock
import platform.FileProducer
import prefs.UserSettings
import prefstore.PreferenceStore
import reflection.BoundaryCasts
import remote.RemoteCall
import runtime.RuntimeComponents
import scheduling.SchedulerPart
import scheduling.SchedulingRuntime
import serialization.SerializerAdapter
import app.runtime.state.ActivityLauncher
import state.StateFactory
import storage.DataStoreFactory
import surveymodel.SurveyPrompt
import surveys.SurveyManager
import surveyui.SurveyViewModel
import tasks.CanceledListener
import tasks.FailureListener
import tasks.SuccessListener
import tasks.TaskSource
import textfield.SelectionController
import textlayout.LayoutSnapshot
import textrange.ResultFlag
import time.TimeSource
import timing.TimeProvider
import wallet.ParcelCompat
import wallet.PaymentResultCallback
import wallet.WalletApiClient
import wallet.WalletService
import walletmodel.PaymentRequest
import webkit.WebViewFactoryAdapter
import work.WorkSetup

class ResultCallbackLambda : Provider, InstanceFactory, RemoteCall,
    WebViewFactoryAdapter, InsetsListener, CarrierInfo, SuccessListener, FailureListener, CanceledListener,
    Clock, ConnectionTypeSource, TimeSource, LoaderFactory, AssetFetcherSource, UriFetcherSource, StoreSource,
    HeaderReader {
    /**
     * Fixed at construction; get() branches on 1 and 4, build(LoaderRegistry) on 21, and
     * constructor(kind) picks target's initial value from it.
     */
    val kind: Int
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(handler: Handler) {
        kind = 0
        target = HandlerExecutor(handler, 1)
    }

    /**
     * Kind 12 gets a latch of count 1 for the task listeners, 15 the MOBILE value that
     * connectionType returns, 16 an empty ArrayDeque, and 25 a ThreadLocal. Kind 14 leaves target
     * null, and every other kind gets an AtomicInteger at 0.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> target = CountDownLatch(1)
            14 -> {}
            15 -> target = ConnectionType.MOBILE
            16 -> target = ArrayDeque<Any>()
            25 -> target = ThreadLocal<Any>()
            else -> target = AtomicInteger(0)
        }
    }

    constructor(editText: EditText) {
        kind = 28
        target = EditTextHelper(editText)
    }

    /**
     * Marks the request delivered and records the marker before queuing, so both are set before
     * the DeliveryTask can run; target must be the HandlerExecutor made by the Handler
     * constructor.
     */
    fun postResponse(request: QueuedRequest, response: QueuedResponse, action: FollowUpAction?) {
        request.markDelivered()
        request.addMarker("post-response")
        (target as HandlerExecutor).execute(DeliveryTask(10, request, response, action, false))
    }

    /**
     * A collapsed result from computeSelection puts the controller in Cursor mode; any wider
     * result puts it in Selection mode.
     */
    fun selectAt(layout: LayoutSnapshot, position: Long, isStartHandle: Boolean, adjustment: SwitchAdapter) {
        val controller = target as SelectionController
        controller.setHandle(
            if (ResultFlag.isCollapsed(
                    SelectionController.computeSelection(controller, layout, position, isStartHandle, false, adjustment, false)
                )
            ) SelectionMode.Cursor else SelectionMode.Selection
        )
    }

    override fun signalLevel(): Int? {
        return null
    }

    @Throws(IOException::class)
    override fun readUInt16(): Int {
        // Big-endian, and Kotlin evaluates the left read first: bytes 0x12 then 0x34 give 0x1234
        // (4660). End of stream after either byte surfaces as EndOfStreamException from readUInt8.
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    // beforeInAppMessageDisplayed (the in-app message role, kind of SurveyManager targets) is
    // built on its own: app/integration/SurveyMessageListener.kt.

    override fun carrierName(): String {
        // All carrier, network, SIM and mobile code queries in this class return empty strings,
        // not device values.
        return ""
    }

    override fun carrierCountry(): String {
        return ""
    }

    override fun create(): Any {
        // Each component field is cast here, so a wrongly typed one fails when the runtime is
        // created; the four TimeProvider arguments share a type, so swapping them would still
        // compile.
        val components = target as RuntimeComponents
        return SchedulingRuntime(
            components.eventTime as TimeProvider,
            components.uptime as TimeProvider,
            components.backoffTime as TimeProvider,
            components.retryTime as TimeProvider,
            components.scheduler as SchedulerPart,
            components.uploader as SchedulerPart,
            components.workSetup as WorkSetup,
        )
    }

    override fun networkOperator(): String {
        return ""
    }

    override fun networkCountry(): String {
        return ""
    }

    override fun get(): Any {
        // Kind 1 returns the held AppConfig after a non-null check. Kind 4 returns the package
        // name of the provided Context, throwing NullPointerException if it is null. Any other
        // kind builds a UserSettings data store seeded with its default value and backed by a file
        // from the module's app context.
        when (kind) {
            1 -> {
                val config = (target as ValueHolder).value as AppConfig
                ProvidedChecks.requireNonNull(config)
                return config
            }
            4 -> {
                val packageName = ((target as Provider).get() as Context).packageName
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                return packageName
            }
            else -> {
                val appContext = (target as StoreModule).appContext as Context
                return DataStoreFactory.create(SerializerAdapter(UserSettings.defaultValue, 14), FileProducer(appContext, 1))
            }
        }
    }

    override fun getStatics(): StaticsBoundaryInterface {
        // Converts the provider's raw statics object to the typed interface through BoundaryCasts;
        // getWebkitToCompatConverter does the same for the converter object.
        return BoundaryCasts.castTo(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryCasts.castTo(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    override fun simOperator(): String {
        return ""
    }

    override fun simCountry(): String {
        return ""
    }

    override fun currentTimeMillis(): Long {
        // Uncorrected device wall-clock time, the same value now() falls back to when no usable
        // sync is cached.
        return System.currentTimeMillis()
    }

    /**
     * Returns NTP-corrected time from the cached sync when one is usable, else the wall clock. A
     * background sync starts when the cache is missing or expired, but only if minSyncIntervalMs
     * has passed since the last request.
     */
    override fun now(): Long {
        val service = (target as NtpClock).service
        service.ensureInitialized()
        val store = service.responseStore
        val preferenceStore = store.preferenceStore as PreferenceStore
        val currentTime = (preferenceStore.preferences as SharedPreferences).getLong("com.lyft.kronos.cached_current_time", 0L)
        val elapsedTime = (preferenceStore.preferences as SharedPreferences).getLong("com.lyft.kronos.cached_elapsed_time", 0L)
        val offset = (preferenceStore.preferences as SharedPreferences).getLong("com.lyft.kronos.cached_offset", 0L)
        // A stored elapsed time of 0 means nothing is cached.
        var response: CachedNtpResponse? = if (elapsedTime == 0L) {
            null
        } else {
            CachedNtpResponse(currentTime, elapsedTime, offset, store.deviceClock as DeviceClock)
        }
        val cached = response
        // A cached response no longer matches the device clock once it drifted by a second or more.
        if (service.syncState.get() == NtpSyncState.IDLE && cached != null &&
            abs(cached.deviceCurrentTimeMs - cached.deviceElapsedTimeMs - (System.currentTimeMillis() - SystemClock.elapsedRealtime())) >= 1000L
        ) {
            // Example: cached wall 1,000,000 ms at elapsed 400,000 gives a boot offset of 600,000.
            // A wall clock of 2,000,500 at elapsed 1,400,000 gives 600,500, a 500 ms drift that
            // keeps the cache, while a 5 s clock change clears it.
            val lockedStore = service.responseStore
            // Cleared under the store's lock, and only while the sync state is IDLE.
            synchronized(lockedStore) {
                ((lockedStore.preferenceStore as PreferenceStore).preferences as SharedPreferences).edit().clear().apply()
            }
            response = null
        }
        val time: NtpTime?
        val current = response
        if (current == null) {
            if (SystemClock.elapsedRealtime() - service.lastSyncRequestTime.get() >= service.minSyncIntervalMs) {
                service.syncAsync()
            }
            time = null
        } else {
            val sinceSync = SystemClock.elapsedRealtime() - current.deviceElapsedTimeMs
            // An expired cache still yields a time here; it only triggers the throttled resync.
            if (sinceSync >= service.cacheExpirationMs &&
                SystemClock.elapsedRealtime() - service.lastSyncRequestTime.get() >= service.minSyncIntervalMs
            ) {
                service.syncAsync()
            }
            val syncedTime = current.deviceCurrentTimeMs + current.offsetMs
            // Example: cached wall 1,000,000, offset 250, cached elapsed 400,000 and elapsed now
            // 460,000 give 60,000 + 1,000,250 = 1,060,250.
            val estimated = SystemClock.elapsedRealtime() - current.deviceElapsedTimeMs + syncedTime
            time = NtpTime(estimated, sinceSync)
        }
        val result = time ?: NtpTime(System.currentTimeMillis(), null)
        return result.timeMs
    }

    override fun getSupportedFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun mobileCountryCode(): String {
        return ""
    }

    /**
     * Stores the insets only when the app bar fits system windows, and null otherwise.
     * Objects.equals treats two nulls as equal, so drawing and layout are updated only when the
     * stored value changes; the insets are returned as received.
     */
    override fun onApplyInsets(insets: WindowInsetsCompat, view: View): WindowInsetsCompat {
        val appBar = target as AppBarLayout
        val viewAnimators = ViewCompat.viewAnimators
        val newInsets = if (appBar.fitsSystemWindows) insets else null
        if (!Objects.equals(appBar.g, newInsets)) {
            appBar.g = newInsets
            appBar.setWillNotDraw(!(appBar.u != null && appBar.topInset > 0))
            appBar.requestLayout()
        }
        return insets
    }

    override fun build(uri: Uri): Fetcher {
        return UriContentFetcher(target as ContentResolver, uri, 1)
    }

    /**
     * All three task outcomes count down the same latch; with kind 12 its count is 1, so the first
     * outcome releases waiting threads and later ones have no effect.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Sends the PaymentRequest in target plus the extras to the wallet service over its binder;
     * the callback is created before the try so a RemoteException can be reported through it too.
     */
    override fun accept(client: ApiClient, source: TaskSource) {
        val walletClient = client as WalletApiClient
        val request = target as PaymentRequest
        val extras = walletClient.createExtras()
        extras.putBoolean("com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT", true)
        val callback = PaymentResultCallback(source, 1)
        try {
            val service: BinderProxy = walletClient.getService() as WalletService
            val parcel = Parcel.obtain()
            // The receiving side reads fields in sequence, so keep this order: token, int 1,
            // request, int 1, extras, callback binder.
            parcel.writeInterfaceToken(service.descriptor)
            val marker = ParcelCompat.marker
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
            parcel.writeInt(1)
            extras.writeToParcel(parcel, 0)
            parcel.writeStrongBinder(callback)
            try {
                service.remote.transact(19, parcel, null, 1)
            } finally {
                // Recycled even when transact throws.
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            // The failure is delivered to the callback with Status.g and a null result instead of
            // being thrown.
            Log.e("WalletClientImpl", "RemoteException getting payment data", e)
            val emptyExtras = Bundle.EMPTY
            callback.onResult(Status.g, null)
        }
    }

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        // read gives 0–255, or -1 at the end; -1 becomes EndOfStreamException, so the result is
        // always 0–255.
        val read = (target as InputStream).read()
        if (read == -1) {
            throw EndOfStreamException()
        }
        return read.toShort()
    }

    override fun buildFetcher(manager: AssetManager, path: String): Fetcher {
        return AssetFileFetcher(manager, path, 0)
    }

    override fun mobileNetworkCode(): String {
        return ""
    }

    @Throws(IOException::class)
    override fun skip(total: Long): Long {
        val stream = target as InputStream
        if (total < 0L) {
            return 0L
        }
        var remaining = total
        while (remaining > 0L) {
            var skipped = stream.skip(remaining)
            if (skipped <= 0L) {
                // skip() made no progress; read a single byte to detect the end of the stream.
                if (stream.read() == -1) {
                    break
                }
                skipped = 1L
            }
            remaining -= skipped
        }
        // Example: for total 10, skip gives 4, then 0 followed by a byte read counting 1, then 5,
        // returning 10; had that read hit the end, the result would be 4.
        return total - remaining
    }

    override fun connectionType(): ConnectionType {
        return target as ConnectionType
    }

    override fun build(factory: LoaderRegistry): Loader {
        // Kind 21 builds an asset loader on the AssetManager target, and any other kind a content
        // URI loader; both receive this, which supplies their fetchers.
        return when (kind) {
            21 -> AssetLoader(0, target as AssetManager, this)
            else -> ContentUriLoader(this)
        }
    }

    fun observeLoaded(): ActivityLauncher {
        // If the emoji loader already reports state 1, a fixed true is returned; otherwise a
        // mutable false state is returned and handed to the registered callback for later updates.
        val loader = EmojiLoader.get()
        if (loader.loadState() == 1) {
            return FixedState(true)
        }
        val state = StateFactory.mutableOf(false)
        loader.registerCallback(EmojiLoadCallback(state, this))
        return state
    }

    override fun teardown() {}

    // Debug output is discarded.
    private fun logDebug(message: String) {}

    /**
     * Each helper passes its arguments unchanged to the same-level call on every tree in
     * LogTrees.forest; with no trees, nothing is logged.
     */
    companion object {
        @JvmStatic
        fun d(vararg args: Any?) {
            for (tree in LogTrees.forest) {
                tree.d(*args)
            }
        }

        @JvmStatic
        fun v(vararg args: Any?) {
            for (tree in LogTrees.forest) {
                tree.v(*args)
            }
        }

        @JvmStatic
        fun w(vararg args: Any?) {
            for (tree in LogTrees.forest) {
                tree.w(*args)
            }
        }

        @JvmStatic
        fun e(vararg args: Any?) {
            for (tree in LogTrees.forest) {
                tree.e(*args)
            }
        }
    }
}
