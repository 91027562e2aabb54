/*
 * Runs one of many unrelated background jobs from a single Runnable type, chosen by an integer
 * code fixed at construction. The constructor stores three untyped slots, target, payload and
 * extra. run() casts them to the types the chosen branch expects, so callers must pair each code
 * with matching argument types or the cast throws ClassCastException at run time. The jobs include
 * crash reporting, consent-gated file access, writing and reading back an anonymous id as
 * type-length-value records, metric enqueueing, future completion, work-processor bookkeeping,
 * personalization logging and a deep-link fallback. The class holds only its four constructor
 * values, so any state that lasts between runs lives in the target objects.
 */
package app.dispatch2

import app.entries.HeaderEntry
import app.messages.FileTooLarge

import app.metrics.BillingHistoryItem
import app.metrics.CheckoutFunction
import app.metrics.SubscriptionEntry
import app.metrics.UnpackRawBidResponse
import app.metrics.UpdateRewardsLambda

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ListView

import androidx.fragment.app.N0_2
import androidx.fragment.app.p_2
import androidx.fragment.app.y0_2

import app.diagnostics.Logger

import com.adyen.threeds2.internal.api.ImageDownloader
import com.braze.events.FeedUpdatedEvent
import com.braze.ui.BrazeFeedFragment
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView
import com.google.android.gms.internal.measurement.f2_2
import com.google.firebase.messaging.t_2
import com.google.firebase.perf.session.SessionManager
import com.valranor.android.MainActivity
import com.valranor.android.shared.common.domain.model.market.Market

import app.common.TelemetryLogger
import app.prerequisite.WorkGeneration

import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

import app.prerequisite.ConstraintAnchorStart
import app.prerequisite.DbRow
import app.prerequisite.Orchestrator

import kotlin.Triple
import app.comparisons.ComparisonsKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

import app.client.AppUtils
import app.shared.ui.MiscUtils

import app.futures.FutureHolder
import app.futures.ResultCallback

import app.callbacks.SwitchAction

import app.actions.BlockingAction
import app.analytics.AnalyticsBridge
import app.analytics.AnalyticsBridgeImpl
import app.anonid.AnonIdStore
import app.anonid.UnexpectedRecordOrder
import app.config.PersonalizationConfig
import app.emoji.EmojiCompatLoader
import app.emoji.LoaderCallback
import app.emoji.MetadataLoader
import app.emojiinit.ComputationDispatcher
import app.features.FeatureHandler
import app.features.FeatureRegistry
import app.intake.FileBatchWriter
import app.flags.LaunchDarklyLogger
import app.holder.MultiHolder
import app.ids.UuidParser
import app.inject.ComponentProvider
import app.json.JsonIdReader
import app.loading.PreCancelResult
import app.logging.LogLevel
import app.logging.LogTarget
import app.logging.SdkLogger
import app.ndk.CrashReportSender
import app.ndk.NdkCrashMessages
import app.ndk.ReportTarget
import app.perf.SessionRecord
import app.personalization.PersonalizationTask
import app.privacy.ConsentStatus
import R.TelemetryHolder
import app.storage.ConsentFileLoader
import app.storage.FileFound
import app.storage.FileMissing
import app.tasks.TokenCallback
import app.tlv.RecordEntry
import app.tlv.RecordHeader
import app.tlv.RecordInvalid
import app.tlv.RecordType
import app.tlv.RecordUnknown
import app.transport.MetricDispatcher
import app.upload.FileListener
import app.versioned.UuidResult
import app.work.ForegroundProcess
import app.work.ProcessorImpl
import app.work.WorkSpecRecord

/**
 * The meaning of target, payload and extra depends entirely on taskType, and each is read only
 * inside the branch for that code. Codes 0 to 21 have their own branches, and any other value
 * falls through to the deep-link branch at the end.
 */
class TaskRunnable(val target: Any?, val taskType: Int, val payload: Any?, val extra: Any?) : Runnable {

    /**
     * Builds a code 20 task. anonKey goes into payload and context into extra, the reverse of this
     * constructor's parameter order, and branch 20 reads them that way.
     */
    constructor(store: LaunchDarklyLogger, context: com.launchdarkly.sdk.c_2, anonKey: String) :
        this(store, 20, anonKey, context)

    /**
     * Builds a code 14 task whose block result completes callback, unless cancelled is already set
     * when run() starts.
     */
    constructor(cancelled: AtomicBoolean, callback: ResultCallback, block: Function0<*>) :
        this(cancelled, 14, callback, block)

    /**
     * Each branch stands alone and returns nothing; results travel only through callbacks,
     * listeners or changes to the target object.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                // These casts run before the try, so a type mismatch escapes run() instead of
                // reaching onFailure.
                val event = target as DbRow
                val unusedEvent = payload as String
                val subscription = extra as Database
                try {
                    (event.scope as ToggleItemUpdateScope).update(unusedEvent, subscription)
                } catch (th: Exception) {
                    event.onFailure(th)
                } finally {
                    // The release is in finally, so the subscription is freed both after a
                    // successful update and after a failure has been passed to onFailure.
                    subscription.release()
                }
            }
            1 -> {
                // Reports a cached native crash to one destination per run. A sender needs one run
                // with RUM and one with LOGS, because the cached crash data is cleared only after
                // both flags are set.
                val errorInfo = target as CrashReportSender
                val appInfo = payload as FeatureRegistry
                val target = extra as ReportTarget
                val ndkCrashData = errorInfo.lastCrashLog
                // With no cached crash log nothing is sent, but the flag for this target is still
                // set below.
                if (ndkCrashData != null) {
                    val lastViewEvent = errorInfo.lastViewEvent
                    val userInfo = errorInfo.lastUserInfo
                    val networkInfo = errorInfo.lastNetworkInfo
                    val sourceTypeString = errorInfo.sourceType
                    val timestamp = ndkCrashData.timestamp
                    val signalName = ndkCrashData.signalName
                    val stacktrace = ndkCrashData.stacktrace
                    // Locale.US keeps the message text independent of the device locale; for
                    // signal SIGSEGV the text is "NDK crash detected with signal: SIGSEGV".
                    val crashMessage = String.format(Locale.US, "NDK crash detected with signal: %s", signalName)

                    when (target) {
                        ReportTarget.RUM -> {
                            // The RUM event is sent only when a last view event exists; without
                            // one, this target is still marked reported but nothing is sent.
                            if (lastViewEvent != null) {
                                val rumFeature = appInfo.getFeature("rum")
                                if (rumFeature != null) {
                                    (rumFeature as FeatureHandler).sendEvent(mapOf(
                                        "type" to "ndk_crash",
                                        "sourceType" to sourceTypeString,
                                        "timestamp" to timestamp,
                                        "timeSinceAppStartMs" to ndkCrashData.timeSinceAppStartMs,
                                        "signalName" to signalName,
                                        "stacktrace" to stacktrace,
                                        "message" to crashMessage,
                                        "lastViewEvent" to lastViewEvent
                                    ))
                                } else {
                                    // A missing feature is logged at INFO level for the user
                                    // rather than raised, and the target is still marked reported
                                    // afterwards.
                                    TelemetryLogger.log(errorInfo.logger, LogLevel.INFO, LogTarget.USER, NdkCrashMessages.RUM_FEATURE_MISSING, null, null, 56)
                                }
                            }
                        }
                        ReportTarget.LOGS -> {
                            val errorAttributes = if (lastViewEvent != null) {
                                // Ids are read from the last view event. Any exception while
                                // reading turns into three nulls, so the crash is still reported,
                                // just without view context.
                                val (appId, sessionId, viewId) = try {
                                    val readId = JsonIdReader(lastViewEvent, 5)
                                    val appIdString = readId.invoke("application") as String?
                                    val sessionIdString = readId.invoke("session") as String?
                                    val viewIdString = readId.invoke("view") as String?
                                    Triple(appIdString, sessionIdString, viewIdString)
                                } catch (e: Exception) {
                                    TelemetryLogger.log(errorInfo.logger, LogLevel.WARN, LogTarget.MAINTAINER, NdkCrashMessages.VIEW_EVENT_UNREADABLE, e, null, 48)
                                    Triple(null, null, null)
                                }
                                // All three ids must be present to attach session, application and
                                // view ids. If any one is null, only the stack and source type are
                                // sent, the same as when there is no view event at all.
                                if (appId != null && sessionId != null && viewId != null) {
                                    mapOf(
                                        "session_id" to sessionId,
                                        "application_id" to appId,
                                        "view.id" to viewId,
                                        "error.stack" to stacktrace,
                                        "error.source_type" to sourceTypeString
                                    )
                                } else {
                                    mapOf(
                                        "error.stack" to stacktrace,
                                        "error.source_type" to sourceTypeString
                                    )
                                }
                            } else {
                                mapOf(
                                    "error.stack" to stacktrace,
                                    "error.source_type" to sourceTypeString
                                )
                            }

                            // Unlike the RUM path, the logs event is sent even without a view
                            // event, and it carries the cached network and user info.
                            val logsFeature = appInfo.getFeature("logs")
                            if (logsFeature != null) {
                                (logsFeature as FeatureHandler).sendEvent(mapOf(
                                    "loggerName" to "ndk_crash",
                                    "type" to "ndk_crash",
                                    "message" to crashMessage,
                                    "attributes" to errorAttributes,
                                    "timestamp" to timestamp,
                                    "networkInfo" to networkInfo,
                                    "userInfo" to userInfo
                                ))
                            } else {
                                TelemetryLogger.log(errorInfo.logger, LogLevel.INFO, LogTarget.USER, NdkCrashMessages.LOGS_FEATURE_MISSING, null, null, 56)
                            }
                        }
                        else -> {}
                    }
                }

                // Marks this destination done whether or not an event was actually sent in the
                // block above.
                when (target) {
                    ReportTarget.RUM -> errorInfo.rumReported = true
                    ReportTarget.LOGS -> errorInfo.logsReported = true
                    else -> {}
                }

                // The cached crash context is cleared only once both destinations have run, so the
                // first run leaves the data in place for the second. For example, a RUM run sets
                // rumReported, and only a later LOGS run clears the four fields.
                if (errorInfo.rumReported && errorInfo.logsReported) {
                    errorInfo.lastViewEvent = null
                    errorInfo.lastNetworkInfo = null
                    errorInfo.lastUserInfo = null
                    errorInfo.lastCrashLog = null
                }
            }
            2 -> {
                val fragment = target as BrazeFeedFragment
                val event = payload as FeedUpdatedEvent
                val listView = extra as ListView
                // Hands the list view, the update event and the fragment, in that order, to the
                // fragment's static helper.
                BrazeFeedFragment.l(listView, event, fragment)
            }
            3 -> {
                val view = target as View
                val clickedButton = payload as InAppMessageImmersiveBaseView
                val parent = extra as ViewParent
                InAppMessageImmersiveBaseView.b(view, clickedButton, parent)
            }
            4 -> {
                // Picks storage from the current consent: GRANTED uses grantedStore, PENDING uses
                // pendingStore, and NOT_GRANTED has no storage. The when has no else branch, so it
                // must cover every ConsentStatus value.
                val loader = target as ConsentFileLoader
                val consent = payload as HeaderEntry
                val listener = extra as FileListener?

                val storage = when (loader.consentProvider.getConsent()) {
                    ConsentStatus.GRANTED -> loader.grantedStore
                    ConsentStatus.PENDING -> loader.pendingStore
                    ConsentStatus.NOT_GRANTED -> null
                }

                // Without storage, the callback receives FileMissing and the listener false, and
                // the lock is never taken.
                if (storage == null) {
                    consent.invoke(FileMissing())
                    listener?.onResult(false)
                } else {
                    // Choosing the writable file and building the result happen under loader.lock.
                    // The callback and listener also run while that lock is held, so they must not
                    // wait on the same lock from another thread.
                    synchronized(loader.lock) {
                        val file = storage.getWritableFile()
                        // The metadata lookup runs only for a non-null file; otherwise size stays
                        // null.
                        val size = file?.let { storage.getMetadataFile(it) }

                        val result: Any = if (file == null) {
                            FileMissing()
                        } else {
                            FileFound(
                                file,
                                size,
                                loader.eventsReaderWriter,
                                loader.metadataReaderWriter,
                                loader.persistenceConfig,
                                loader,
                                loader.logger
                            )
                        }

                        consent.invoke(result)
                        // The listener gets true exactly when a FileFound was produced.
                        listener?.onResult(result !is FileMissing)
                    }
                }
            }
            5 -> {
                val idManager = target as t_2
                val id = payload as UUID
                val provider = extra as SwitchAction

                // Resolves the fixed file name anonymous_id_key under the store's base directory
                // and feature name; branch 6 reads the same path.
                val anonIdStore = idManager.d as AnonIdStore
                val filePath = anonIdStore.pathResolver.resolve(anonIdStore.baseDir, anonIdStore.featureName, "anonymous_id_key")

                // Each record is a 2-byte type, a 4-byte length and the data; records over 10 MiB are rejected.
                val versionData = ByteBuffer.allocate(4).putInt(0).array()
                val versionType = RecordType.VERSION_CODE
                val logger = anonIdStore.logger
                // The version payload is always four bytes, so totalSize is 6 + 4 = 10 and this
                // record is always built. The empty and size checks only share their shape with
                // the id record below.
                val versionRecord = if (versionData.size == 0) null else {
                    val totalSize = 6 + versionData.size
                    if (totalSize > 10_485_760) {
                        TelemetryLogger.log(
                            logger,
                            LogLevel.WARN,
                            LogTarget.MAINTAINER,
                            FileTooLarge(10_485_760, totalSize, 2),
                            null,
                            null,
                            56
                        )
                        null
                    } else {
                        // ByteBuffer writes big-endian by default, so the type short and length
                        // int are stored most significant byte first, which is the order the
                        // reader in branch 6 decodes.
                        ByteBuffer.allocate(totalSize)
                            .putShort(versionType.rawValue())
                            .putInt(versionData.size)
                            .put(versionData)
                            .array()
                    }
                }

                // The id is stored as UTF-8 text from provider.serialize. A 36-character id string
                // gives a record of 6 + 36 = 42 bytes, and an empty string gives no record, so
                // nothing is written.
                val idData = provider.serialize(id).toByteArray(Charsets.UTF_8)
                val dataType = RecordType.DATA
                val idRecord = if (idData.size == 0) null else {
                    val totalSize = 6 + idData.size
                    if (totalSize > 10_485_760) {
                        TelemetryLogger.log(
                            logger,
                            LogLevel.WARN,
                            LogTarget.MAINTAINER,
                            FileTooLarge(10_485_760, totalSize, 2),
                            null,
                            null,
                            56
                        )
                        null
                    } else {
                        ByteBuffer.allocate(totalSize)
                            .putShort(dataType.rawValue())
                            .putInt(idData.size)
                            .put(idData)
                            .array()
                    }
                }

                // The file is written only when both records were built. If either was rejected,
                // the existing file is left as it was and the only trace is the log entry.
                if (versionRecord != null && idRecord != null) {
                    // The records are passed version first and data second, the positions branch 6
                    // reads them from.
                    val encryptedData = MiscUtils.join(
                        f2_2.Q(arrayOf(versionRecord, idRecord)),
                        AnonIdStore.SEPARATOR,
                        ByteArray(0),
                        ByteArray(0),
                        logger
                    )

                    (anonIdStore.fileAccess as FileBatchWriter).writeData(filePath, encryptedData, false)
                }
            }
            6 -> {
                // Reads the anonymous id back from the file branch 5 writes. Every path through
                // this branch ends by invoking listener, either with the parsed UUID or with null.
                val result = target as t_2
                val filters = payload as UuidParser
                val listener = (extra as MultiHolder).callback as HeaderEntry

                val store = result.c as AnonIdStore
                val filePath = store.pathResolver.resolve(store.baseDir, store.featureName, "anonymous_id_key")

                // When this check on the path fails, no read is attempted and the listener gets
                // null at the end of the branch.
                if (ComparisonsKt.y(filePath, store.logger)) {
                    val orchestrator = store.fileAccess as Orchestrator
                    val fileData = (orchestrator.secondary as FileBatchWriter).readData(filePath) as ByteArray

                    val entries = ArrayList<RecordEntry>()
                    var readPosition = 0

                    // Parses consecutive records, each a 2-byte type, a 4-byte length and the
                    // data. The first malformed or unknown record stops the loop, keeping only the
                    // records before it. For example, a 10-byte version record moves readPosition
                    // from 0 to 10, and a following 42-byte id record moves it to 52.
                    while (readPosition < fileData.size) {
                        val headerEndPosition = readPosition + 2

                        // Fewer than two bytes left for a type field means the record is
                        // truncated.
                        val startHeader = if (headerEndPosition > fileData.size) {
                            TelemetryLogger.log(
                                orchestrator.primary as SdkLogger,
                                LogLevel.WARN,
                                LogTarget.MAINTAINER,
                                RecordInvalid,
                                null,
                                null,
                                56
                            )
                            null
                        } else {
                            val typeId = ByteBuffer.wrap(MiscUtils.copyRange(fileData, readPosition, headerEndPosition)).getShort()

                            // The short is converted to unsigned before the lookup, so a code with
                            // its high bit set is looked up by its unsigned value rather than a
                            // negative one.
                            val recordType = RecordType.valuesByCode()[typeId.toUShort()]
                            if (recordType != null) {
                                RecordHeader(recordType, headerEndPosition)
                            } else {
                                TelemetryLogger.log(
                                    orchestrator.primary as SdkLogger,
                                    LogLevel.WARN,
                                    LogTarget.MAINTAINER,
                                    RecordUnknown(typeId),
                                    null,
                                    null,
                                    56
                                )
                                null
                            }
                        }

                        var entryHolder: RecordHeader? = null
                        if (startHeader != null) {
                            val lengthStart: Int = startHeader.end
                            val lengthEnd = lengthStart + 4

                            val lengthHeader = if (lengthEnd > fileData.size) {
                                TelemetryLogger.log(
                                    orchestrator.primary as SdkLogger,
                                    LogLevel.WARN,
                                    LogTarget.MAINTAINER,
                                    RecordInvalid,
                                    null,
                                    null,
                                    56
                                )
                                null
                            } else {
                                // contentEnd is the declared length added to the end of the length
                                // field. For example, a length of 4 read from bytes 2 to 6 gives
                                // contentEnd 10.
                                val contentEnd = ByteBuffer.wrap(MiscUtils.copyRange(fileData, lengthStart, lengthEnd)).getInt() + lengthEnd
                                val contentBytes = MiscUtils.copyRange(fileData, lengthEnd, contentEnd)
                                RecordHeader(contentBytes, contentEnd)
                            }

                            entryHolder = if (lengthHeader == null) null else {
                                val recordEntry = RecordEntry(
                                    startHeader.value as RecordType,
                                    lengthHeader.value as ByteArray,
                                    orchestrator.primary as SdkLogger
                                )
                                // The end stored here is where the next record starts.
                                RecordHeader(recordEntry, lengthHeader.end)
                            }
                        }

                        // Any failure in the type, length or content step ends the scan rather
                        // than skipping ahead.
                        if (entryHolder == null) break

                        entries.add(entryHolder.value as RecordEntry)
                        readPosition = entryHolder.end
                    }

                    val actualCount = entries.size
                    // There must be exactly one record per RecordType constant. Any other count,
                    // including a scan that stopped early on a truncated file, is logged and
                    // answered with null.
                    val expectedCount = RecordType.values().size

                    if (actualCount != expectedCount) {
                        TelemetryLogger.log(
                            store.logger,
                            LogLevel.ERROR,
                            LogTarget.MAINTAINER,
                            FileTooLarge(actualCount, expectedCount, 1),
                            null,
                            null,
                            56
                        )
                        listener.invoke(null)
                        return
                    }

                    val entryResult: UuidResult?
                    if (entries[0].type != RecordType.VERSION_CODE && entries[1].type != RecordType.DATA) {
                        TelemetryLogger.log(
                            store.logger,
                            LogLevel.ERROR,
                            LogTarget.MAINTAINER,
                            UnexpectedRecordOrder,
                            null,
                            null,
                            56
                        )
                        entryResult = null
                    } else {
                        // The first record's data is read as a big-endian int version, and the
                        // second's is decoded as UTF-8 text and handed to filters.parse.
                        val versionEntry = entries[0]
                        val dataEntry = entries[1]

                        entryResult = UuidResult(
                            ByteBuffer.wrap(versionEntry.data).getInt(),
                            filters.parse(String(dataEntry.data, Charsets.UTF_8))
                        )
                    }

                    if (entryResult == null) {
                        listener.invoke(null)
                        return
                    }
                    // Only a file that passes the count check and the order check yields a UUID;
                    // every other path above returns after sending null.
                    listener.invoke(entryResult.uuid as UUID)
                    return
                }
                listener.invoke(null)
            }
            7 -> {
                // Passes the three slots, each possibly null, to the session manager's static
                // helper.
                SessionManager.b(target as SessionManager?, payload as Context?, extra as SessionRecord?)
            }
            8 -> {
                val unpackRawBid = target as MetricDispatcher
                val trace = payload as BillingHistoryItem
                val httpResponse = extra as UnpackRawBidResponse
                // Branches 8, 9 and 10 each build a fresh SubscriptionEntry holding only the one
                // value from payload and enqueue it with the response object. They differ only in
                // which static setter they call.
                val builder = SubscriptionEntry.newBuilder()
                // copyOnWrite is called before the static setter writes into builder.instance, so
                // the setter changes the builder's current instance.
                builder.copyOnWrite()
                SubscriptionEntry.setBillingHistoryItem(builder.instance as SubscriptionEntry, trace)
                unpackRawBid.enqueue(builder, httpResponse)
            }
            9 -> {
                val unpackRawBid = target as MetricDispatcher
                val externalImpId = payload as UpdateRewardsLambda
                val httpResponse = extra as UnpackRawBidResponse
                val builder = SubscriptionEntry.newBuilder()
                builder.copyOnWrite()
                SubscriptionEntry.setUpdateRewardsLambda(builder.instance as SubscriptionEntry, externalImpId)
                unpackRawBid.enqueue(builder, httpResponse)
            }
            10 -> {
                val unpackRawBid = target as MetricDispatcher
                val externalImpId = payload as CheckoutFunction
                val httpResponse = extra as UnpackRawBidResponse
                val builder = SubscriptionEntry.newBuilder()
                builder.copyOnWrite()
                SubscriptionEntry.setCheckoutFunction(builder.instance as SubscriptionEntry, externalImpId)
                unpackRawBid.enqueue(builder, httpResponse)
            }
            11 -> {
                val container = target as ViewGroup
                val view = payload as View
                val effect = extra as androidx.fragment.app.f_2
                // The transition on the view is ended before the effect is passed along its chain.
                container.endViewTransition(view)
                effect.c.a.c(effect)
            }
            12 -> {
                val fragment = target as N0_2
                val viewModel = payload as N0_2
                val group = extra as p_2
                val inFragment = fragment.c
                val outFragment = viewModel.c
                val isPop = group.o
                val transitionImpl = y0_2.a
                if (isPop) {
                    outFragment.enterTransitionCallback
                } else {
                    inFragment.enterTransitionCallback
                }
            }
            13 -> {
                val cancelled = target as AtomicBoolean
                val resultCallback = payload as ResultCallback
                val action = extra as BlockingAction
                // The cancelled flag is checked once, before running. If it is already set, this
                // task never completes the callback, and setting it after this check does not stop
                // the action.
                if (!cancelled.get()) {
                    try {
                        action.invoke()
                        // A successful action completes the callback with null, because the action
                        // produces no value.
                        resultCallback.set(null)
                    } catch (th: Throwable) {
                        // Any Throwable, errors included, is handed to the callback instead of
                        // propagating out of run().
                        resultCallback.setException(th)
                    }
                }
            }
            14 -> {
                val cancelled = target as AtomicBoolean
                val resultCallback = payload as ResultCallback
                val block = extra as Function0<*>
                if (!cancelled.get()) {
                    try {
                        // The block's return value, which may be null, becomes the callback's
                        // result.
                        resultCallback.set(block.invoke())
                    } catch (th: Throwable) {
                        resultCallback.setException(th)
                    }
                }
            }
            15 -> {
                val processor = target as ProcessorImpl
                val requestCode = payload as FutureHolder
                val future = extra as ForegroundProcess
                // The default is true, so an interrupted wait or a failed future still reports
                // reschedule = true; only a completed future's Boolean replaces it.
                var reschedule = true
                try {
                    // get() blocks this thread until the future completes.
                    reschedule = requestCode.future.get() as Boolean
                } catch (unused: InterruptedException) {
                    // keep the default of rescheduling
                } catch (unused: ExecutionException) {
                    // keep the default of rescheduling
                }
                synchronized(processor.lock) {
                    val spec = WorkGeneration.idOf(future.workSpec)
                    val id = spec.workSpecId
                    // The identity check removes the worker only if the registry still maps this
                    // id to this exact process, so a different worker registered under the same id
                    // stays in place.
                    if (processor.getWorker(id) === future) {
                        processor.removeWorker(id)
                    }
                    Logger.get().debug(ProcessorImpl.TAG, "${ProcessorImpl::class.java.getSimpleName()} $id executed; reschedule = $reschedule")
                    // Listeners run while processor.lock is held, in list order, and each receives
                    // the same spec and reschedule flag.
                    for (listener in processor.listeners) {
                        listener.onExecuted(spec, reschedule)
                    }
                }
            }
            16 -> {
                val starter = target as ConstraintAnchorStart
                val token = payload as WorkSpecRecord
                val runtimeExtras = extra as TelemetryHolder
                (starter.processor as ProcessorImpl).startWork(token, runtimeExtras)
            }
            17 -> {
                val task = target as PersonalizationTask
                val key = payload as String
                val config = extra as PersonalizationConfig
                // Logs a personalization assignment for key at most once per distinct choice;
                // holder.secondary remembers the last choiceId logged for each key.
                val holder = task.holder
                // If no analytics bridge is available, nothing is logged and the choice is not
                // recorded, so a later run can still log it.
                val configData = (holder.primary as ComponentProvider).get() as AnalyticsBridge?
                if (configData != null) {
                    // If either JSON object is empty, the task ends early.
                    if (config.personalizationMetadata.length() < 1 || config.configs.length() < 1) return
                    val armJson = config.personalizationMetadata.optJSONObject(key) ?: return
                    val configId = armJson.optString("choiceId")
                    // org.json's optString returns an empty string for a missing choiceId, and
                    // that case is treated as nothing to log.
                    if (configId.isEmpty()) return
                    val loggedChoices = holder.secondary as MutableMap<String, String>
                    // The check and the update share the map's own lock, so two concurrent runs
                    // with the same key and choice log it only once. For example, if the map holds
                    // key -> "c1", a run with "c1" returns here, while a run with "c2" replaces
                    // the entry and logs.
                    synchronized(loggedChoices) {
                        if (configId == loggedChoices[key]) return
                        loggedChoices[key] = configId
                    }
                    val logs = Bundle()
                    logs.putString("arm_key", key)
                    logs.putString("arm_value", config.configs.optString(key))
                    logs.putString("personalization_id", armJson.optString("personalizationId"))
                    // armIndex falls back to -1 when absent.
                    logs.putInt("arm_index", armJson.optInt("armIndex", -1))
                    logs.putString("group", armJson.optString("group"))
                    val connector = configData as AnalyticsBridgeImpl
                    connector.logEvent("fp", "personalization_assignment", logs)

                    val config_id = Bundle()
                    config_id.putString("_fpid", configId)
                    // A second event, carrying only the choice id, is logged after the assignment
                    // event.
                    connector.logEvent("fp", "_fpc", config_id)
                }
            }
            18 -> {
                ImageDownloader.a(target as ImageDownloader, payload as String, extra as WeakReference<*>)
            }
            19 -> {
                val handler = target as com.google.firebase.messaging.f_2
                val intent = payload as Intent
                val callItem = extra as TokenCallback
                try {
                    handler.handleIntent(intent)
                } finally {
                    // complete runs in finally, so the callback finishes even when handleIntent
                    // throws; that exception still propagates out of run().
                    callItem.complete(null)
                }
            }
            20 -> {
                val store = target as LaunchDarklyLogger
                val context = extra as com.launchdarkly.sdk.c_2
                val anonKey = payload as String
                // Stores the anonymous key under the "LaunchDarkly" namespace, using "anonKey_"
                // followed by context.a as the key, so each distinct value of a keeps its own
                // entry.
                store.set("LaunchDarkly", "anonKey_" + context.a, anonKey)
            }
            21 -> {
                val factory = target as ComputationDispatcher
                val preCancelResult = payload as PreCancelResult
                val listener = extra as ThreadPoolExecutor
                try {
                    val params = AppUtils.createFontConfig(factory.context)
                    // A null font configuration is turned into an exception so that it takes the
                    // same failure path as any other error below.
                    if (params == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val loader = params.b as EmojiCompatLoader
                    // The executor is assigned under the loader's own lock before load is called.
                    synchronized(loader.lock) {
                        loader.executor = listener
                    }
                    (params.b as MetadataLoader).load(LoaderCallback(preCancelResult, listener))
                } catch (unused: Throwable) {
                    // On any failure, including the missing font provider, the result is failed
                    // and the executor is shut down. On success the executor keeps running and is
                    // passed into the loader callback.
                    preCancelResult.onFailure(unused)
                    listener.shutdown()
                }
            }
            else -> {
                // Any taskType outside 0 to 21 lands here, so an unrecognised code is treated as a
                // deep-link request, and the casts decide whether it succeeds.
                val activity = target as MainActivity
                val pendingUri = payload as Ref.ObjectRef<Uri?>
                val market = extra as Market
                activity.mainViewModel().openDeepLink(pendingUri.element, market)
                // Clearing the shared ref after opening keeps a later run from opening the same
                // pending link again.
                pendingUri.element = null
            }
        }
    }
}
