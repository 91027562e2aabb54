/*
 * Bundles two unrelated two-argument callbacks in one class: the first constructor sets kind 0 and
 * the second kind 1, and both fill the same generic fields with different meanings that invoke
 * casts back by kind. Kind 0 takes a Z.p_2 and a changed number, then makes two app.common.L_2.a
 * calls, each with an o1.h_2 modifier, a DataEvent read from the shared state and a
 * StateUpdateLambda that writes back into that state. Kind 1 builds a log entry from the stored
 * fields and the current thread name, then passes it to the writer's c.d with type D7.c_2.CRASH.
 */
package app.wallet.ui

import app.common.ContentSwitchingLambda
import app.profile.ProfileScreenState
import app.profile.form.DataEvent
import app.screen.ConstrainReferenceLambda
import com.valranor.android.shared.account.domain.model.Profile
import kotlin.jvm.internal.Lambda

/**
 * Profile section content for kind 0; writes a crash log event for kind 1.
 */
class ProfileSectionLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {

    /**
     * Set only by the constructors, to 0 or 1; it decides how invoke casts every other field, and
     * the else branch serves kind 1.
     */
    @JvmField
    val kind: Int

    /**
     * Kind 0 stores a Z.a0_2 whose value invoke sets to Unit; kind 1 stores the v8.b_2 whose e and
     * c fields invoke uses.
     */
    @JvmField
    val target: Any?

    @JvmField
    val scopeOrTimestamp: Any?

    @JvmField
    val callbackOrLoggerName: Any?

    @JvmField
    val stateOrAttributes: Any?

    @JvmField
    val profileOrUserInfo: Any?

    @JvmField
    val text: String

    @JvmField
    val actionsOrNetworkInfo: Any?

    constructor(
        invalidation: Z.a0_2<Any?>,
        scope: o1.h_2,
        onHelpersChanged: Function0<*>,
        state: Z.a0_2<Any?>,
        profile: Profile,
        text: String,
        actions: ProfileScreenState
    ) : super(2) {
        kind = 0
        target = invalidation
        scopeOrTimestamp = scope
        callbackOrLoggerName = onHelpersChanged
        stateOrAttributes = state
        profileOrUserInfo = profile
        this.text = text
        actionsOrNetworkInfo = actions
    }

    constructor(
        logsWriter: v8.b_2,
        message: String,
        attributes: LinkedHashMap<*, *>,
        timestamp: Long,
        loggerName: String,
        userInfo: A7.i_2,
        networkInfo: A7.f_2
    ) : super(2) {
        // The Long timestamp is boxed into an Any? field; a wrong type in any field set here only
        // shows up as a ClassCastException when invoke casts it back.
        kind = 1
        target = logsWriter
        text = message
        stateOrAttributes = attributes
        scopeOrTimestamp = timestamp
        callbackOrLoggerName = loggerName
        profileOrUserInfo = userInfo
        actionsOrNetworkInfo = networkInfo
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Z.p_2
                val changed = (p2 as Number).toInt()
                val profile = profileOrUserInfo as Profile
                val state = stateOrAttributes as Z.a0_2<Any?>
                val scope = scopeOrTimestamp as o1.h_2
                // When the low two bits of changed equal 2 and composer.B() returns true, only
                // composer.R() runs; for example changed = 6 is binary 110, and 6 and 3 = 2, so
                // B() decides.
                if ((changed and 3) == 2 && composer.B()) {
                    composer.R()
                } else {
                    (target as Z.a0_2<Any?>).value = Unit
                    scope.d()
                    composer.X(-1975276052)
                    val reference = (scope.c().b as o1.h_2).b()
                    val value = state.value as DataEvent
                    // Cached-slot pattern used throughout: L() reads a value, and only when it
                    // equals Z.l_2.a is a new object built and stored with i0; otherwise the value
                    // read is reused.
                    var cachedConstrainBlock = composer.L()
                    val empty = Z.l_2.a
                    if (cachedConstrainBlock == empty) {
                        // The shared kind 1 instance, so this block runs k3.s.r and k3.l_2.j
                        // against the scope it receives.
                        cachedConstrainBlock = ConstraintBlockLambda.fillWidthConstraints
                        composer.i0(cachedConstrainBlock)
                    }
                    val constrainBlock = cachedConstrainBlock as Function1<o1.a_2, Unit>
                    val baseModifier = l0.m_2.b
                    val firstModifier = o1.h_2.a(baseModifier, reference, constrainBlock)
                    var cachedFirstUpdate = composer.L()
                    if (cachedFirstUpdate == empty) {
                        // Each call writes event.snapshot() into the same state that both L_2.a
                        // calls read their value from.
                        cachedFirstUpdate = StateUpdateLambda(state, 0)
                        composer.i0(cachedFirstUpdate)
                    }
                    val onFirstChange = cachedFirstUpdate as Function1<*, *>
                    val label = text
                    val firstContent = h0.g_2.d(-989606147, EmployeeProfileContent(profile, label, 0), composer)
                    val trailingContent = defaultTrailingContent
                    app.common.L_2.a(
                        firstModifier,
                        value,
                        l0.c_2.c,
                        0,
                        onFirstChange,
                        firstContent,
                        trailingContent,
                        composer,
                        1794432,
                        8
                    )
                    val secondReference = (scope.c().b as o1.h_2).b()
                    val secondValue = state.value as DataEvent
                    // This slot is also rebuilt when composer.g(reference) returns true, because
                    // ConstrainReferenceLambda captures reference; the fillWidth block needs no
                    // such check since it captures only its kind.
                    val referenceChanged = composer.g(reference)
                    var cachedReferenceBlock = composer.L()
                    if (referenceChanged || cachedReferenceBlock == empty) {
                        cachedReferenceBlock = ConstrainReferenceLambda(reference, 7)
                        composer.i0(cachedReferenceBlock)
                    }
                    val secondModifier = o1.h_2.a(
                        baseModifier,
                        secondReference,
                        cachedReferenceBlock as Function1<o1.a_2, Unit>
                    )
                    var cachedSecondUpdate = composer.L()
                    if (cachedSecondUpdate == empty) {
                        cachedSecondUpdate = StateUpdateLambda(state, 1)
                        composer.i0(cachedSecondUpdate)
                    }
                    // Unlike the first call, this one passes null in the third slot and takes its
                    // content from ContentSwitchingLambda case 22 and from EmployeeProfileContent
                    // with 1 where the first call used 0.
                    app.common.L_2.a(
                        secondModifier,
                        secondValue,
                        null,
                        0,
                        cachedSecondUpdate as Function1<*, *>,
                        h0.g_2.d(762943028, ContentSwitchingLambda(actionsOrNetworkInfo as ProfileScreenState, 22), composer),
                        h0.g_2.d(1549293685, EmployeeProfileContent(profile, label, 1), composer),
                        composer,
                        1794048,
                        12
                    )
                    composer.p(false)
                }
                return Unit
            }
            else -> {
                // p1 must be an A7.a_2 and p2 a D7.b_2; a wrong type throws ClassCastException
                // before anything is written.
                val datadogContext = p1 as A7.a_2
                val eventBatchWriter = p2 as D7.b_2
                val logsWriter = target as v8.b_2
                val sdkCore = logsWriter.e
                // The name of the thread running invoke, which need not be the thread that built
                // this object.
                val name = Thread.currentThread().name
                val tags = emptySet<String>()
                val attributes = stateOrAttributes as LinkedHashMap<*, *>
                val timestamp = scopeOrTimestamp as Long
                val loggerName = callbackOrLoggerName as String
                val userInfo = profileOrUserInfo as A7.i_2
                val networkInfo = actionsOrNetworkInfo as A7.f_2
                val log: B8.l_2 = app.common.C_2.I(
                    sdkCore, 9, text, null, attributes, tags, timestamp, name, datadogContext, true,
                    loggerName, false, false, userInfo, networkInfo, null, 40960
                )
                // The batch writer comes from p2, not from a field, so each call can target a
                // different writer.
                logsWriter.c.d(eventBatchWriter, log, D7.c_2.CRASH)
                return Unit
            }
        }
    }
}
