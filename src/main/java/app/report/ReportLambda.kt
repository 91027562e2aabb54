/*
 * Runs one of six jobs picked by kind: calling LayoutHost.content (0), turning an application exit
 * into an ANR error event (1), calling ThemeProvider.provide (2), composing an icon item in a
 * constraint layout (3), writing a crash log and releasing a latch (4), and composing a box whose
 * alpha follows a transition (any other kind). The four Any? fields carry each job's inputs and
 * invoke casts them per branch, so whoever builds an instance must pair kind with matching
 * contents. Composable branches read a Composer and change flags from the two arguments, while
 * reporting branches read a context and a batch writer.
 */
package app.report

import android.app.ApplicationExitInfo
import app.animation.AnimationSpecProvider
import app.animation.Converters
import app.animation.FiniteSpec
import app.animation.StateTransition
import app.animation.Transitions
import app.anr.AnrEventFactory
import app.anr.ReporterMessages
import app.blocks.LayoutBlocks
import app.chain.BetweenConstraintBlock
import app.composable.ContentLambda
import app.constraint.ConstraintScope
import app.crash.CrashInfo
import app.crash.ThreadDump
import app.crashlog.CrashLogHandler
import app.device.DatadogContext
import app.foundation.BoxPolicies
import app.foundation.Spacers
import app.foundation.TransitionSpecLambda
import app.icons.DrawableIcon
import app.icons.Icons
import app.image.Painters
import app.input.ItemSemanticsBlock
import app.internal.InternalLogs
import app.internal.LogEvents
import app.keys.KeyHashUpdater
import app.layer.AlphaLayerBlock
import app.logging.LogLevel
import app.logging.LogTarget
import app.model.IconItem
import app.node.NodeSetters
import app.refs.RefConstraintBlock
import app.rum.ErrorCategory
import app.rum.ErrorSourceType
import app.rum.ViewEvent
import app.runtime.state.Composer
import app.runtime.state.ComposerEmpty
import app.runtime.state.ComposerUtils
import app.runtime.state.MutableState
import app.semantics.SemanticsModifiers
import app.storage.DataWriter
import app.storage.EventBatchWriter
import app.storage.EventType
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.ThemeLocals
import app.theme.ColorPalette
import ui.theme.ShapeSet
import ui.theme.TextComposable
import app.theme.ThemeProvider
import app.theme.TypeScale
import app.tracedump.AnrException
import app.tracedump.ParserMessages
import app.tracedump.ThreadDumpParser
import app.ui.Alignment
import app.ui.Modifier
import app.ui.ModifierCompanion
import app.ui.ModifierFactory

import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Lambda

class ReportLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Fixes kind 3 and puts state in primary, scope in secondary and item in tertiary, which is
     * where branch 3 casts them from; onShown goes to payload.
     */
    constructor(state: MutableState, scope: ConstraintScope, onShown: Function0<*>, item: IconItem?) :
        this(3, onShown, state, scope, item)

    /**
     * Takes kind as the last argument and moves it to the front for the primary constructor.
     */
    constructor(payload: Any?, primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) :
        this(kind, payload, primary, secondary, tertiary)

    /**
     * Narrows tertiary to a Function2 at the call site, the type branch 0 casts it back to.
     */
    constructor(payload: Any?, primary: Any?, secondary: Any?, tertiary: Function2<*, *, *>, unused: Int, kind: Int) :
        this(kind, payload, primary, secondary, tertiary)

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Compared by identity with each rememberedValue result below; a match means the slot
        // holds nothing yet, so a new block is built and stored with updateRememberedValue.
        val empty = ComposerEmpty.EMPTY
        val baseModifier = ModifierCompanion.INSTANCE
        when (kind) {
            0 -> {
                val composer = arg1 as Composer
                (arg2 as Number).toInt()
                // Calls LayoutHost.content with the four captured values and the composer passed
                // in, with a fixed value run through updateChangedFlags as the flags.
                LayoutHost.content(
                    payload as Function0<*>, primary as Modifier, secondary as RequestHolder,
                    tertiary as Function2<*, *, *>, composer, ComposerUtils.updateChangedFlags(1)
                )
            }
            1 -> {
                val datadogContext = arg1 as DatadogContext
                val eventBatchWriter = arg2 as EventBatchWriter
                val writer = tertiary as DataWriter
                val viewEvent = payload as ViewEvent
                val viewSessionId = viewEvent.session.id
                val factory = primary as AnrEventFactory
                val store = factory.store
                // featuresContext must be a map. A missing rum entry gives null, which the next
                // line swaps for an empty map, so session_id then reads as null.
                val rumContext = (datadogContext.featuresContext as Map<*, *>)["rum"] as Map<*, *>?
                val sessionId = (rumContext ?: emptyMap<Any?, Any?>())["session_id"]
                // An event is built only when the stored view's session differs from the current
                // rum session; a missing or non-string session_id compares as null.
                if (viewSessionId != sessionId as? String) {
                    val lastTimestamp = store.lastAnrTimestamp()
                    val exitInfo = secondary as ApplicationExitInfo
                    val timestamp = exitInfo.timestamp
                    // Stops for an exit whose timestamp equals the one saved at the end of this
                    // branch, so one exit is reported once; with nothing saved yet every exit
                    // passes.
                    if (lastTimestamp == null || timestamp != lastTimestamp) {
                        val traceInputStream = exitInfo.traceInputStream
                        val threads: List<ThreadDump>
                        // Without a trace stream the exit yields no threads, so the warning is the
                        // only effect and nothing is written or saved.
                        if (traceInputStream == null) {
                            InternalLogs.log(
                                store.logger(), LogLevel.WARN, LogTarget.USER,
                                ReporterMessages.MISSING_TRACE, null, null, 56
                            )
                            threads = emptyList()
                        } else {
                            val parser = factory.parser
                            val dump = try {
                                // use closes the stream whether reading succeeds or throws; a read
                                // IOException is logged and gives a blank dump, which the next
                                // check treats as no threads.
                                traceInputStream.use { InputStreamReader(it, Charsets.UTF_8).readText() }
                            } catch (e: IOException) {
                                InternalLogs.log(
                                    parser.logger, LogLevel.ERROR, LogTarget.USER,
                                    ParserMessages.READ_FAILED, e, null, 48
                                )
                                ""
                            }
                            if (dump.isBlank()) {
                                threads = emptyList()
                            } else {
                                val list = ArrayList<ThreadDump>()
                                val currentThreadStack = StringBuilder()
                                var inThread = false
                                var threadName: String? = null
                                var threadState: String? = null
                                // Line-by-line state machine: a header line opens a thread, stack
                                // lines are collected while one is open, and a blank line closes
                                // it. inThread is the only guard, so frames before the first
                                // header are ignored.
                                for (line in dump.lines()) {
                                    // a blank line closes the current thread block
                                    if (line.isBlank() && inThread) {
                                        // Threads with no stack lines or no matched name are
                                        // dropped. The state comes from the header's last
                                        // space-separated word, and TimedWaiting is rewritten
                                        // before lowercasing, so it ends up as timed_waiting while
                                        // a last word Native becomes native. The last field is
                                        // true only for a thread named main.
                                        if (currentThreadStack.isNotEmpty() && threadName != null) {
                                            var state = threadState ?: ""
                                            if (state == "TimedWaiting") {
                                                state = "Timed_Waiting"
                                            }
                                            list.add(
                                                ThreadDump(
                                                    threadName, state.lowercase(Locale.US),
                                                    currentThreadStack.toString(), threadName == "main"
                                                )
                                            )
                                        }
                                        // The buffer is cleared even when the thread was dropped,
                                        // so its frames never join the next thread; name and state
                                        // are left as they are until the next header overwrites
                                        // them.
                                        currentThreadStack.setLength(0)
                                        inThread = false
                                        continue
                                    }
                                    // a thread header line opens a new thread block
                                    if (line.contains(" prio=") && line.contains(" tid=")) {
                                        // A header the name pattern does not match sets threadName
                                        // to null, and the closing check above then drops that
                                        // thread.
                                        threadState = line.split(" ").last()
                                        threadName = ThreadDumpParser.THREAD_NAME_PATTERN.find(line)
                                            ?.groupValues?.getOrNull(1)
                                        inThread = true
                                        continue
                                    }
                                    // Inside a thread, only lines whose trimmed text starts with
                                    // at or native: are kept, joined by newlines, and each one is
                                    // kept with its original indentation.
                                    if (inThread) {
                                        val trimmed = line.trimStart()
                                        if (trimmed.startsWith("at ") || trimmed.startsWith("native: ")) {
                                            if (currentThreadStack.isNotEmpty()) {
                                                currentThreadStack.append('\n')
                                            }
                                            currentThreadStack.append(line)
                                        }
                                    }
                                }
                                // The list stays empty when there were no headers, no named
                                // threads with frames, or only a final block with no blank line
                                // after it; that case is logged to the maintainer and telemetry
                                // targets, and nothing is written.
                                if (list.isEmpty()) {
                                    InternalLogs.logToTargets(
                                        parser.logger, LogLevel.ERROR,
                                        listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                                        ParserMessages.NO_THREADS, null, 56
                                    )
                                }
                                threads = list
                            }
                        }
                        // Writing and saving the timestamp happen only for a non-empty thread
                        // list, so an exit that yielded no threads passes the timestamp check
                        // again on a later call.
                        if (threads.isNotEmpty()) {
                            val source = ErrorSourceType.ANDROID
                            val category = ErrorCategory.ANR
                            val exitTimestamp = exitInfo.timestamp
                            // The main thread's frames become the error stack; with no thread
                            // named main the stack is left blank.
                            val mainThread = threads.firstOrNull { it.name == "main" }
                            val mainStack = mainThread?.stack
                            val stack = mainStack ?: ""
                            // canonicalName is nullable, hence the fallback in the call below.
                            val canonicalName = AnrException::class.java.canonicalName
                            // The error event carries every parsed thread as well as the view
                            // event, and the exit timestamp is its time.
                            val errorEvent = AnrEventFactory.createErrorEvent(
                                factory, datadogContext, source, category, "Application Not Responding",
                                exitTimestamp, null, stack, canonicalName ?: "", threads, viewEvent
                            )
                            val eventType = EventType.CRASH
                            writer.write(eventBatchWriter, errorEvent, eventType)
                            // The view event is also written, again as CRASH, only while the gap
                            // from its date to the current wall-clock time is under
                            // MAX_VIEW_EVENT_AGE_MS.
                            if (System.currentTimeMillis() - viewEvent.date < AnrEventFactory.MAX_VIEW_EVENT_AGE_MS) {
                                writer.write(eventBatchWriter, AnrEventFactory.createViewEvent(factory, viewEvent), eventType)
                            }
                            // Saved only after the writes and from the same field compared above,
                            // so a later call for this exit stops at the timestamp check.
                            store.saveLastAnrTimestamp(exitInfo.timestamp)
                        }
                    }
                }
            }
            2 -> {
                val composer = arg1 as Composer
                (arg2 as Number).toInt()
                // Calls ThemeProvider.provide with the captured palette, shape set, type scale and
                // content, with a fixed value run through updateChangedFlags as the flags.
                ThemeProvider.provide(
                    payload as ColorPalette, primary as ShapeSet, secondary as TypeScale,
                    tertiary as ContentLambda, composer, ComposerUtils.updateChangedFlags(391)
                )
            }
            3 -> {
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                val item = tertiary as IconItem?
                val scope = secondary as ConstraintScope
                // Skips only when the low two flag bits equal 2 and the composer reports skipping;
                // for example changed 6 (binary 110) gives 2 and may skip, while changed 1 gives 1
                // and always runs the body.
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (primary as MutableState).setValue(Unit)
                    scope.reset()
                    // This group must be closed on both paths of the null check below: by the
                    // end(false) after the title for an item, and by the lone end(false) for a
                    // null item.
                    composer.startReplaceGroup(-637227064)
                    // All four refs are created in the same order on every run, even when item is
                    // null and none of them is used.
                    val refs = scope.createRefs().scope as ConstraintScope
                    val imageRef = refs.createRef()
                    val spacerRef = refs.createRef()
                    val titleRef = refs.createRef()
                    val badgeRef = refs.createRef()
                    if (item != null) {
                        val painter = Painters.painterFor(item.image, composer)
                        val imageSize = 150f
                        val imageModifier = androidx.compose.foundation.layout.c_2.f(
                            androidx.compose.foundation.layout.c_2.o(baseModifier, imageSize), imageSize
                        )
                        // The image constraint block depends on no ref, so it is stored once in an
                        // empty slot and reused on every later run.
                        var imageBlock = composer.rememberedValue()
                        if (imageBlock === empty) {
                            imageBlock = LayoutBlocks.IMAGE
                            composer.updateRememberedValue(imageBlock)
                        }
                        androidx.compose.foundation.q_2.b(
                            painter, "",
                            ConstraintScope.constrainAs(imageModifier, imageRef, imageBlock as (Any?) -> Unit),
                            null, null, 0.0f, null, composer, 48, 120
                        )
                        // Each path opens a group with its own key, so the badge and no-badge
                        // layouts keep separate slots; the end(false) after the if-else closes
                        // whichever group was opened.
                        if (item.showBadge) {
                            composer.startReplaceGroup(-636626037)
                            val badgeModifier = androidx.compose.foundation.layout.c_2.f(baseModifier, 31f)
                            val imageChanged = composer.changed(imageRef)
                            var badgeBlock = composer.rememberedValue()
                            // The badge block captures imageRef, so it is rebuilt when the
                            // composer reports imageRef changed or when the slot is still empty.
                            if (imageChanged || badgeBlock === empty) {
                                badgeBlock = RefConstraintBlock(imageRef, 8)
                                composer.updateRememberedValue(badgeBlock)
                            }
                            Icons.icon(
                                ConstraintScope.constrainAs(badgeModifier, badgeRef, badgeBlock as (Any?) -> Unit),
                                null, DrawableIcon(2131231195), null, null, false, null, false, false,
                                composer, 0, 506
                            )
                        } else {
                            composer.startReplaceGroup(-639372575)
                        }
                        composer.end(false)
                        val spacerModifier = androidx.compose.foundation.layout.c_2.f(baseModifier, 10f)
                        // The non-short-circuit or calls changed for both refs on every run, so
                        // the composer sees the same sequence of checks whether or not the first
                        // ref changed.
                        val refsChanged = composer.changed(imageRef) or composer.changed(titleRef)
                        var spacerBlock = composer.rememberedValue()
                        // The spacer block captures both the image and the title refs, so a change
                        // to either one rebuilds it.
                        if (refsChanged || spacerBlock === empty) {
                            spacerBlock = BetweenConstraintBlock(3, imageRef, titleRef)
                            composer.updateRememberedValue(spacerBlock)
                        }
                        Spacers.spacer(
                            composer,
                            ConstraintScope.constrainAs(spacerModifier, spacerRef, spacerBlock as (Any?) -> Unit)
                        )
                        val title = item.title
                        // Style and color are read from the theme locals on each run, so theme
                        // changes reach the title text.
                        val style = (composer.consume(ThemeLocals.TYPOGRAPHY) as AppTypography).bodyStyle
                        val color = (composer.consume(ThemeLocals.COLORS) as AppColors).textColor
                        val itemChanged = composer.changedInstance(item)
                        var semanticsBlock = composer.rememberedValue()
                        // changedInstance compares the item instance, so a new item object
                        // rebuilds the semantics block even if its fields are equal.
                        if (itemChanged || semanticsBlock === empty) {
                            semanticsBlock = ItemSemanticsBlock(item, 5)
                            composer.updateRememberedValue(semanticsBlock)
                        }
                        val titleModifier =
                            SemanticsModifiers.semantics(baseModifier, false, semanticsBlock as (Any?) -> Unit)
                        val spacerChanged = composer.changed(spacerRef)
                        var titleBlock = composer.rememberedValue()
                        // The title is constrained against spacerRef, so its block is rebuilt when
                        // that ref changes.
                        if (spacerChanged || titleBlock === empty) {
                            titleBlock = RefConstraintBlock(spacerRef, 9)
                            composer.updateRememberedValue(titleBlock)
                        }
                        TextComposable.text(
                            title,
                            ConstraintScope.constrainAs(titleModifier, titleRef, titleBlock as (Any?) -> Unit),
                            color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65528
                        )
                        composer.end(false)
                    } else {
                        composer.end(false)
                    }
                }
            }
            4 -> {
                val datadogContext = arg1 as DatadogContext
                val eventBatchWriter = arg2 as EventBatchWriter
                val handler = payload as CrashLogHandler
                val logGenerator = handler.logGenerator
                val crash = primary as CrashInfo
                // Builds a crash log from the captured CrashInfo, using the map in secondary as
                // attributes and the crash's own timestamp, thread name and threads.
                val logEvent = LogEvents.createLog(
                    logGenerator, 9, crash.message, crash.throwable, secondary as Map<*, *>,
                    emptySet<Any?>(), crash.timestamp, crash.threadName, datadogContext, true, "crash",
                    true, true, null, null, crash.threads, 8192
                )
                // The latch is counted down only after write returns; an exception from createLog
                // or write leaves it at its current count.
                handler.writer.write(eventBatchWriter, logEvent, EventType.CRASH)
                (tertiary as CountDownLatch).countDown()
            }
            else -> {
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                val noChanges = 0
                // shouldExecute is given whether the low two flag bits differ from 2 and the
                // lowest bit; when it returns false, the group is skipped.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val transition = payload as StateTransition
                    val specProvider = primary as AnimationSpecProvider
                    val specLambda = TransitionSpecLambda(specProvider, 7)
                    val converter = Converters.FLOAT
                    val currentState = transition.transitionState.currentState()
                    composer.startReplaceGroup(-438678252)
                    // Alpha is 1 when a state equals secondary and 0 otherwise, computed for the
                    // current and the target state. For example, current equal to secondary and
                    // target different animates from 1 to 0. Each value is read inside its own
                    // group, opened and closed at once with the same key.
                    val initialAlpha = if (currentState == secondary) 1.0f else 0.0f
                    composer.end(false)
                    val targetState = transition.targetState.getValue()
                    composer.startReplaceGroup(-438678252)
                    val targetAlpha = if (targetState == secondary) 1.0f else 0.0f
                    composer.end(false)
                    // The spec comes from TransitionSpecLambda applied to the transition's
                    // segment, and FLOAT converts the animated value.
                    val alpha = Transitions.animateValue(
                        transition, initialAlpha, targetAlpha,
                        specLambda.createSpec(transition.segment(), composer, noChanges) as FiniteSpec,
                        converter, composer, 0
                    )
                    val alphaChanged = composer.changed(alpha)
                    var layerBlock = composer.rememberedValue()
                    // The layer block captures the animated alpha, so it is rebuilt whenever the
                    // composer reports alpha changed.
                    if (alphaChanged || layerBlock === empty) {
                        layerBlock = AlphaLayerBlock(alpha, 21)
                        composer.updateRememberedValue(layerBlock)
                    }
                    val layerModifier = androidx.compose.ui.graphics.a_2.a(baseModifier, layerBlock as (Any?) -> Unit)
                    val content = tertiary as ContentLambda
                    val measurePolicy = BoxPolicies.boxMeasurePolicy(Alignment.TOP_START, false)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierFactory.materialize(composer, layerModifier)
                    val nodeFactory = NodeSetters.CONSTRUCTOR
                    // The node sequence must keep this order: start a reusable node, create it
                    // when inserting or reuse it otherwise, apply the policy, locals, key hash and
                    // modifier setters, render content, and close the node group with end(true).
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.set(composer, measurePolicy, NodeSetters.SET_MEASURE_POLICY)
                    ComposerUtils.set(composer, localMap, NodeSetters.SET_LOCAL_MAP)
                    val keyHashSetter = NodeSetters.SET_KEY_HASH
                    // The key hash is written when inserting, or when the remembered value differs
                    // from the current compound key hash.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashUpdater.update(keyHash, composer, keyHash, keyHashSetter)
                    }
                    ComposerUtils.set(composer, materialized, NodeSetters.SET_MODIFIER)
                    // Content is rendered inside the node with secondary as its argument, before
                    // the node group is closed.
                    content.render(secondary, composer, noChanges)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch ends here, so invoke returns Unit for every kind, including both reporting
        // branches.
        return Unit
    }
}
