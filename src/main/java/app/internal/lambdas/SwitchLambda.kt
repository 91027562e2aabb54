/*
 * Bundles many unrelated parameterless factories and actions into one function object. The kind
 * chosen at construction picks a branch of invoke, and payload supplies that branch's single
 * input, cast to the type the branch expects. The branches build scroller positions, packed
 * values, log messages, database open helpers and input-method services; read reflection metadata;
 * invalidate nodes; dispatch positioned callbacks; walk a directory; group keyed entries; and
 * resume a recomposer frame awaiter. Nothing is cached, so each invoke redoes its branch's work.
 */
package app.internal.lambdas

import android.database.sqlite.SQLiteOpenHelper
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.o0_2

import collection.ArrayConstants
import collection.ObjectList
import collection.ScatterMap

import com.google.android.gms.internal.measurement.f2_2

import components.ContentAccessor
import components.ContentFlags
import components.ContentSource
import components.StateOwner
import coroutines.CancellableContinuationImpl
import deserialization.EnumEntryNames
import deserialization.LazyEntry
import draw.DrawingNode
import fileactions.FileAction
import filemessages.FileMessage
import filemove.DeferredFileCall
import filemove.DirectoryMove
import fileops.IsDirectoryCheck
import gestures.Orientation
import invalidation.NodeInvalidation
import logging.LogLevel
import logging.LogTarget
import loggingext.LoggerExtensions
import movable.MultiValueMap
import nodes.CachingLayoutNode
import nodes.CachingNode
import owners.OwnerProducer
import positioning.OnPositionedDispatcher
import providers.ProvidedValue
import refs.ObjectRef
import refs.ViewRef
import runtime.ComposeScope
import app.runtime.state.Composer
import runtime.CompositeKey
import runtime.KeyedEntry
import runtime.MovableContentGroup
import runtime.Recomposer
import runtime.RecomposerState
import sets.SetOperations
import sqlite.DatabaseOpenHelper
import sqlite.DatabaseReference
import sqlite.OpenHelper
import textinput.InputConnectionSource
import textinput.InputMethodHolder
import typesystem.SupertypeList
import unit.PackedValue
import unit.PackedValueSource

import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException

import app.comparisons.ComparisonsKt
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Named
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterUtilsKt
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ResolutionScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImplKt
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

/**
 * A payload of the wrong type for its kind is accepted at construction and fails with
 * ClassCastException only when invoked.
 */
class SwitchLambda(@JvmField val payload: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
  constructor(composer: Composer, scope: ComposeScope) : this(composer, 24)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? {
    return when (this.kind) {
        0 -> ScrollerPosition(payload as Orientation, 0.0f)
        1 -> {
            val packed = (payload as PackedValueSource).packedValue()
            PackedValue(packed)
        }
        // Locale.US makes the formatting independent of the device's default locale.
        2 -> String.format(
            Locale.US,
            "The computed duration for your resource: %s was 0 or negative. In order to keep the resource event we forced it to 1ns.",
            *arrayOf<Any?>((payload as com.datadog.android.rum.internal.domain.scope.c_2).b)
        )
        3 -> {
            val owner = payload as DatabaseOpenHelper
            val context = owner.context
            val name = owner.name
            val helper: SQLiteOpenHelper
            // Only a named database with useNoBackupDirectory set is relocated: its name becomes
            // an absolute path inside the context's noBackupFilesDir. An unnamed database, or a
            // named one without the option, keeps name exactly as given, null included.
            if (name != null && owner.useNoBackupDirectory) {
                val noBackupFilesDir = context.noBackupFilesDir
                val absolutePath = File(noBackupFilesDir, name).absolutePath
                // Each call creates a new DatabaseReference, so helpers built by separate
                // invocations never share one.
                val reference = DatabaseReference()
                val callback = owner.callback
                val allowDataLossOnRecovery = owner.allowDataLossOnRecovery
                helper = OpenHelper(context, absolutePath, reference, callback, allowDataLossOnRecovery)
            } else {
                val plainName = owner.name
                val reference = DatabaseReference()
                val callback = owner.callback
                val allowDataLossOnRecovery = owner.allowDataLossOnRecovery
                helper = OpenHelper(context, plainName, reference, callback, allowDataLossOnRecovery)
            }
            // The write-ahead logging flag is applied after construction, on whichever of the two
            // helpers was built.
            helper.setWriteAheadLoggingEnabled(owner.writeAheadLoggingEnabled)
            helper
        }
        // Same InputMethodManager lookup as the final else branch, reached through a different
        // holder type.
        4 -> ((payload as InputMethodHolder).view as View).context.getSystemService("input_method") as InputMethodManager
        5 -> {
            val view = (payload as InputConnectionSource).view
            // The false argument asks BaseInputConnection for a connection without full editor
            // behaviour.
            BaseInputConnection(view, false)
        }
        6 -> {
            val entry = payload as LazyEntry
            // Builds the value by handing the entry's own key to its factory.
            entry.factory.create(entry.key)
        }
        7 -> TypeParameterUtilsKt.b(payload as DeserializedClassDescriptor)
        8 -> {
            // For each KotlinType from the type constructor's a() list, this collects the names of
            // the function and property descriptors returned by ResolutionScope.DefaultImpls.a. It
            // then adds one value per function and per property in the class proto, produced by
            // NameResolverUtilKt.b. The HashSet drops duplicates between the two sources.
            val entryNames = payload as EnumEntryNames
            val set = HashSet<Any?>()
            val descriptor = entryNames.classDescriptor
            val typeConstructor = descriptor.o
            val context = descriptor.m
            val classProto = descriptor.f
            val supertypes = typeConstructor.a().iterator()
            while (supertypes.hasNext()) {
                val descriptors = ResolutionScope.DefaultImpls.a((supertypes.next() as KotlinType).p(), null, 3).iterator()
                while (descriptors.hasNext()) {
                    val named: Named = descriptors.next() as DeclarationDescriptor
                    // Only function and property descriptors contribute a name; every other
                    // descriptor is skipped.
                    if (named !is SimpleFunctionDescriptor && named !is PropertyDescriptor) {
                        continue
                    }
                    set.add(named.name)
                }
            }
            val functions = classProto.q
            for (function in functions as Iterable<ProtoBuf.Function>) {
                set.add(NameResolverUtilKt.b(context.b, function.f))
            }
            val properties = classProto.r
            for (property in properties as Iterable<ProtoBuf.Property>) {
                set.add(NameResolverUtilKt.b(context.b, property.f))
            }
            SetOperations.union(set, set)
        }
        9 -> {
            val scope = payload as DeserializedMemberScope
            val set = scope.n()
            // Yields null when scope.n() returns null; otherwise yields the union of three
            // collections.
            if (set != null) SetOperations.union(SetOperations.union(scope.m(), scope.c.e() as Iterable<*>), set as Iterable<*>) else null
        }
        10 -> {
            val node = payload as CachingNode
            // The cache is cleared first, then measure, layout and draw are invalidated in that
            // order, and the branch returns true. Branch 11 does the same for a CachingLayoutNode.
            node.cache = null
            NodeInvalidation.invalidateMeasure(node)
            NodeInvalidation.invalidateLayout(node)
            NodeInvalidation.invalidateDraw(node)
            true
        }
        11 -> {
            val node = payload as CachingLayoutNode
            node.cache = null
            NodeInvalidation.invalidateMeasure(node)
            NodeInvalidation.invalidateLayout(node)
            NodeInvalidation.invalidateDraw(node)
            true
        }
        12 -> {
            val dispatcher = payload as OnPositionedDispatcher
            // The pending callback is cleared before dispatching. The trace section is closed in
            // finally, so a dispatch that throws still leaves the trace balanced.
            dispatcher.pendingCallback = null
            Trace.beginSection("OnPositionedDispatch")
            try {
                dispatcher.dispatch()
            } finally {
                Trace.endSection()
            }
            Unit
        }
        13 -> {
            val collection = (payload as AbstractTypeConstructor).g()
            SupertypeList(collection)
        }
        14 -> StarProjectionImplKt.b((payload as StarProjectionImpl).a)
        15 -> ErrorUtils.c(ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND, (payload as TypeParameterUpperBoundEraser).toString())
        // Reads the StateOwner held by the reference at call time, so a value stored into the
        // ObjectRef after construction is the one used.
        16 -> ((payload as ObjectRef).value as StateOwner).state.read()
        17 -> {
            val source = payload as ContentSource
            ContentAccessor(source)
        }
        18 -> ContentAccessor.targetOf(payload as ContentAccessor).combine(ContentFlags.DEFAULT)
        19 -> {
            val factory = (payload as NewCapturedTypeConstructor).b
            // Yields null when the constructor holds no factory; otherwise yields the factory's
            // result cast to a list.
            if (factory != null) factory.invoke() as List<*> else null
        }
        20 -> (payload as OwnerProducer).invoke() as o0_2
        21 -> {
            // Checks sourceDir and destinationDir, then runs a FileAction aimed at destinationDir
            // for every entry of sourceDir, and returns whether all steps passed. Each error path
            // logs to both the MAINTAINER and TELEMETRY targets with its own FileMessage kind.
            val move = payload as DirectoryMove
            val mover = move.fileMover
            val sourceDir = move.sourceDir
            val destinationDir = move.destinationDir
            val logger = mover.logger
            var moved = false
            // A missing source directory counts as success.
            if (ComparisonsKt.y(sourceDir, logger)) {
                val fallback = false
                val isDirectory = IsDirectoryCheck.INSTANCE
                // The source must pass the IsDirectoryCheck, with false as the fallback result.
                // Otherwise FileMessage kind 8 is logged and the branch yields false.
                if (!(ComparisonsKt.b0(sourceDir, fallback, logger, isDirectory) as Boolean)) {
                    LoggerExtensions.logToTargets(mover.logger, LogLevel.ERROR, f2_2.Q(*arrayOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY)),
                            FileMessage(sourceDir, 8), null, 56)
                } else {
                    // If the first check on destinationDir fails, the Y call must succeed, or kind
                    // 9 is logged and false returned. If the check passes, destinationDir must
                    // pass the directory check, or kind 10 is logged and false returned.
                    if (!ComparisonsKt.y(destinationDir, logger)) {
                        if (!ComparisonsKt.Y(destinationDir, logger)) {
                            LoggerExtensions.logToTargets(mover.logger, LogLevel.ERROR,
                                    f2_2.Q(*arrayOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY)),
                                    FileMessage(sourceDir, 9), null, 56)
                            return moved
                        }
                    } else if (!(ComparisonsKt.b0(destinationDir, fallback, logger, isDirectory) as Boolean)) {
                        LoggerExtensions.logToTargets(mover.logger, LogLevel.ERROR,
                                f2_2.Q(*arrayOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY)),
                                FileMessage(destinationDir, 10), null, 56)
                        return moved
                    }
                    var files: Array<File>? = ComparisonsKt.W(sourceDir, logger)
                    if (files == null) {
                        // A null listing is treated as an empty one, which runs no file actions
                        // and ends with success.
                        files = arrayOf()
                    }
                    val length = files.size
                    for (index in 0 until length) {
                        val file = files[index]
                        val name = file.name
                        val target = File(destinationDir, name)
                        // The first file whose action fails stops the loop and returns false;
                        // nothing done for earlier files is undone.
                        if (!(ComparisonsKt.b0(file, false, logger, FileAction(target, 13)) as Boolean)) {
                            return moved
                        }
                    }
                    moved = true
                }
            } else {
                // Logged at INFO to the MAINTAINER target only, unlike the error paths, which also
                // reach TELEMETRY.
                LoggerExtensions.logToTarget(mover.logger, LogLevel.INFO, LogTarget.MAINTAINER, FileMessage(sourceDir, 7), null, null, 56)
                moved = true
            }
            moved
        }
        22 -> {
            val call = payload as DeferredFileCall
            // Runs the deferred action on its stored argument and yields whatever it returns.
            call.action.execute(call.argument)
        }
        23 -> {
            NodeInvalidation.invalidateDraw(payload as DrawingNode)
            Unit
        }
        24 -> throw NullPointerException()
        25 -> {
            // Groups the entries by key; several entries under one key are kept together in a list.
            val entries = (payload as MovableContentGroup).entries
            val size = entries.size
            val map = ScatterMap(size)
            val count = entries.size
            for (i in 0 until count) {
                val entry = entries[i] as KeyedEntry
                var value: Any? = entry
                val objectKey = entry.objectKey
                val key = entry.key
                val mapKey: Any?
                if (objectKey != null) {
                    // A non-null objectKey is combined with key, so entries that share a key but
                    // differ in objectKey land in separate groups.
                    mapKey = CompositeKey(key, entry.objectKey)
                } else {
                    mapKey = key
                }
                // A negative result marks the key as absent and holds the inverse of a free slot;
                // for example, -3 means absent, and index.inv() gives slot 2. A non-negative
                // result is the slot already holding the key.
                val index = map.findInsertIndex(mapKey)
                val absent = index < 0
                val existing: Any?
                if (absent) {
                    existing = null
                } else {
                    existing = map.values[index]
                }
                // The first entry under a key is stored bare. A second turns it into an ObjectList
                // holding both, and later ones are appended, so a key seen three times maps to a
                // list of three entries in input order.
                if (existing != null) {
                    if (existing is ObjectList) {
                        existing.add(value)
                        value = existing
                    } else {
                        val emptyObjects = ArrayConstants.EMPTY_OBJECTS
                        val list = ObjectList(2)
                        list.add(existing)
                        list.add(value)
                        value = list
                    }
                }
                if (absent) {
                    val slot = index.inv()
                    map.keys[slot] = mapKey
                    map.values[slot] = value
                } else {
                    map.values[index] = value
                }
            }
            MultiValueMap(map)
        }
        26 -> {
            val recomposer = payload as Recomposer
            // The awaiter is taken and the state checked while holding stateLock, but it is
            // resumed only after the lock is released.
            val awaiter = synchronized(recomposer.stateLock) {
                val pending = recomposer.takeFrameAwaiter()
                // Any state at or before ShuttingDown in enum order throws a CancellationException
                // with closeCause as its cause, and the awaiter already taken is then never
                // resumed.
                if ((recomposer.state.getValue() as RecomposerState).compareTo(RecomposerState.ShuttingDown) <= 0) {
                    val closeCause = recomposer.closeCause
                    val exception: Throwable = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                    exception.initCause(closeCause)
                    throw exception
                }
                pending
            }
            if (awaiter != null) {
                (awaiter as CancellableContinuationImpl<Unit>).resumeWith(Result.success(Unit))
            }
            Unit
        }
        27 -> payload as ProvidedValue
        // Runs another SwitchLambda and casts its result; that nested instance's kind decides what
        // is produced.
        28 -> (payload as SwitchLambda).invoke() as o0_2
        else -> ((payload as ViewRef).view as View).context.getSystemService("input_method") as InputMethodManager
    }
  }
}
