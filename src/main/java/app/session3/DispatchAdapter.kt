/*
 * Puts many single-method callback interfaces into one class, and the constructor's kind number
 * chooses how each override behaves. A caller builds an instance with a fixed kind and hands it to
 * wherever one of the interfaces is expected. Each switching method then matches on kind and sends
 * any unmatched value to its else branch. The task continuation turns a finished task's Bundle
 * into a token or an IOException, apply turns a message into bytes, create builds components from
 * a container, and construct returns a new empty collection. Apart from kind, the only shared
 * state is the lazily created MultiHolder.shared instance.
 */
package app.session3

import android.os.Bundle
import android.util.Log
import app.holder.HolderKey
import app.holder.HolderWrapper
import app.holder.MultiHolder
import app.intake.ComponentContainer
import checks.Preconditions
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.messaging.m_2
import com.google.firebase.messaging.p_2
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.gson.internal.ObjectConstructor
import com.launchdarkly.sdk.android.y_2
import components.ComponentFactory
import components.Qualified
import deferred.DeferredProvider
import app.provider2.ProviderSetter
import events.ClientEvent
import executors.UiExecutor
import functions.Function
import messages.EventMessage
import taskutil.TaskFactory
import tasks.Continuation
import tasks.OnCompleteListener
import tasks.OnFailureListener
import tasks.SuccessContinuation
import tasks.Task
import tasks.TaskExecutionException
import tasks.TaskImpl
import transformers.Transformer
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

// kind selects which of the shared callbacks this instance acts as
class DispatchAdapter(val kind: Int) :
    SuccessContinuation,
    Continuation,
    ComponentFactory,
    Function,
    Transformer,
    ObjectConstructor<Any>,
    OnCompleteListener,
    OnFailureListener,
    y_2,
    ProviderSetter {

    /**
     * Ignores its argument and sets kind to 9, which matches no case, so every switch takes its
     * else branch.
     */
    constructor(m: m_2) : this(9)

    /**
     * Ignores its input and returns a task that is already complete and holds null.
     */
    override fun then(unused: Any?): Task =
        TaskFactory.forResult(null)

    @Throws(java.io.IOException::class)
    override fun then(task: Task): Any {
        // Kinds 6 and 7 return fixed values without reading the task; every other kind casts the
        // task to TaskImpl and unpacks its result as a Bundle.
        when (kind) {
            6 -> return 403
            7 -> return -1
            else -> {
                val pending = task as TaskImpl

                val result: Any?
                synchronized(pending.lock) {
                    // Holding the lock makes complete, canceled, exception and result read as one
                    // consistent snapshot; calling this before the task finishes fails the
                    // checkState.
                    Preconditions.checkState("Task is not yet complete", pending.complete)
                    if (pending.canceled) {
                        throw CancellationException("Task is already canceled.")
                    }
                    val cause = pending.exception
                    // An IOException cause is rethrown unchanged so callers see the original
                    // error, while any other cause is wrapped in TaskExecutionException.
                    if (cause is java.io.IOException) {
                        throw cause as Throwable
                    }
                    if (cause != null) {
                        throw TaskExecutionException(pending.exception!!)
                    }
                    result = pending.result
                }
                // A null result is reported as SERVICE_NOT_AVAILABLE.
                val br = result as Bundle? ?: throw java.io.IOException("SERVICE_NOT_AVAILABLE")
                // Keys are checked in this order: registration_id, then unregistered, then error.
                // The first one present decides the outcome, so a Bundle holding both
                // registration_id and error still returns the token.
                var token = br.getString("registration_id")
                if (token != null) return token

                token = br.getString("unregistered")
                if (token != null) return token

                val err = br.getString("error")
                // An error value of RST becomes INSTANCE_ID_RESET, and any other error string
                // becomes the IOException message as it stands.
                if ("RST" == err) throw java.io.IOException("INSTANCE_ID_RESET")
                if (err != null) throw java.io.IOException(err)

                // A Bundle with none of the three keys is logged with a stack trace and then
                // reported as SERVICE_NOT_AVAILABLE.
                Log.w("FirebaseMessaging", "Unexpected response: $br", Throwable())
                throw java.io.IOException("SERVICE_NOT_AVAILABLE")
            }
        }
    }

    override fun apply(input: Any?): Any {
        when (kind) {
            // Kind 2 sizes the buffer from event.h(null), writes the message into it through f_2,
            // and requires output.f to equal that size. An IOException is rethrown unchecked as a
            // RuntimeException.
            2 -> {
                val event = input as EventMessage
                try {
                    var size = event.h(null)
                    var buf = ByteArray(size)
                    val output = com.google.protobuf.f_2(size, buf).also { event.i(it) }
                    if (size - output.f != 0) {
                        throw IllegalStateException("Did not write as much data as expected.")
                    }
                    return buf
                } catch (e: java.io.IOException) {
                    throw RuntimeException("Serializing ${EventMessage::class.java.name} to a byte array threw an IOException (should never happen).", e)
                }
            }
            else -> {
                // Every other kind encodes a ClientEvent with p_2.a into an in-memory stream. An
                // IOException during encoding is caught, so the method returns whatever bytes were
                // written before it.
                val msg = input as ClientEvent
                val wireProto = p_2.a
                val stream = java.io.ByteArrayOutputStream()
                try {
                    wireProto.encode(msg, stream)
                } catch (ignored: java.io.IOException) { }
                return stream.toByteArray()
            }
        }
    }

    override fun create(container: ComponentContainer): Any {
        val reg = container
        when (kind) {
            1 -> return AbtRegistrar.a(reg)
            // Kind 4 pairs the container's set of HolderKey instances with the one
            // MultiHolder.shared instance.
            4 -> {
                val bi = Qualified.of(HolderKey::class.java)
                val raw = reg.setOf(bi)
                // lazily created shared instance
                var reader = MultiHolder.shared
                // The unlocked read skips the lock once the instance exists, and the second read
                // inside synchronized means two threads that both pass the first check still store
                // only one MultiHolder.
                if (reader == null) {
                    synchronized(MultiHolder::class.java) {
                        reader = MultiHolder.shared
                        if (reader == null) {
                            reader = MultiHolder(0)
                            MultiHolder.shared = reader
                        }
                    }
                }
                return HolderWrapper(raw, reader!!)
            }
            22 -> return ExecutorsRegistrar.a_4.get()
            23 -> return ExecutorsRegistrar.c.get()
            24 -> return ExecutorsRegistrar.b.get()
            25 -> {
                val lazyExecutor = ExecutorsRegistrar.a_4
                return UiExecutor.INSTANCE
            }
            28 -> return FirebaseSessionsRegistrar.b(reg)
            else -> return FirebaseSessionsRegistrar.a(reg)
        }
    }

    /**
     * Kinds 11 to 18 each return a new empty collection of a different type, and any other kind
     * returns an ArrayDeque. The kind must therefore match the collection type the caller needs.
     */
    override fun construct(): Any =
        when (kind) {
            11 -> com.google.gson.internal.m_2(true)
            12 -> LinkedHashMap<Any?, Any?>()
            13 -> TreeMap<Any?, Any?>()
            14 -> ConcurrentHashMap<Any, Any>()
            15 -> ConcurrentSkipListMap<Any, Any>()
            16 -> ArrayList<Any?>()
            17 -> LinkedHashSet<Any?>()
            18 -> TreeSet<Any?>()
            else -> ArrayDeque<Any?>()
        }

    /**
     * These callbacks do nothing, whatever the kind.
     */
    override fun invoke() {}

    /**
     * A failure is only logged under the FirebaseCrashlytics tag and is not rethrown.
     */
    override fun onFailure(exception: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exception)
    }

    override fun onComplete(task: Task) {}

    override fun setProvider(provider: DeferredProvider) {}
}
