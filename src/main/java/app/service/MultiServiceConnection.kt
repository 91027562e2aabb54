/*
 * Routes Android service bind callbacks to one of three owners, chosen by kind. Kind 0 posts tasks
 * to the manager's handler. Kind 1 stores the drop-in service and flushes the requests queued on
 * the activity. Any other kind wraps the binder in a Messenger and hands the queued messages to a
 * coroutine. If kind and target do not match, the first callback throws ClassCastException.
 */
package app.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.lifecycle.c0_2
import com.adyen.checkout.dropin.ui.DropInActivity
import com.google.firebase.messaging.t_2
import coroutines.Launcher
import coroutines.Scopes
import dropin.DropInTags
import dropin.ServiceEventsCollector
import dropinservice.DropInBinder
import dropinservice.DropInServiceTags
import sessions.QueuedMessagesSender
import tasks.ServiceConnectedTask
import java.util.concurrent.LinkedBlockingDeque
import kotlin.comparisons.t
import kotlin.comparisons.w
import kotlin.coroutines.CoroutineContext

/** Service connection shared by three clients; [kind] tells which one [target] is. */
class MultiServiceConnection(private val target: Any, private val kind: Int) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        when (kind) {
            0 -> onServiceConnected(target as ServiceConnectionManager, name, binder)
            1 -> onServiceConnected(target as DropInActivity, name, binder)
            else -> onServiceConnected(target as t_2, name, binder)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            0 -> onServiceDisconnected(target as ServiceConnectionManager, name)
            1 -> onServiceDisconnected(target as DropInActivity, name)
            else -> onServiceDisconnected(target as t_2, name)
        }
    }

    /**
     * The queued fields are checked in a fixed order, f, g, h, i and then j, and each is acted on
     * only if it is set.
     */
    private fun onServiceConnected(target: DropInActivity, name: ComponentName?, binder: IBinder?) {
        val tag = DropInTags.TAG
        t(tag, "onServiceConnected")

        // A null binder, or one of any other type, ends the call here, and every queued field is
        // left as it is.
        val serviceBinder: DropInBinder = (binder as? DropInBinder) ?: return

        /** Save service so it can be used to send requests. */
        target.d = serviceBinder.service

        c0_2.g(target).b(ServiceEventsCollector(target, null))

        /** If a payment request is queued, send it. */
        target.f?.let {
            t(tag, "Sending queued payment request")
            target.n(it)
            // Each field is cleared right after it is handed on, so a later reconnect does not
            // send the same request again.
            target.f = null
        }

        /** If an action request is queued, send it. */
        target.g?.let {
            t(tag, "Sending queued action request")
            target.m(it)
            target.g = null
        }

        /** If an action request is queued, send it. */
        target.h?.let {
            t(tag, "Sending queued action request")
            target.k(it)
            target.h = null
        }

        /** If an orders request is queued, request the orders. */
        if (target.i != null) {
            t(tag, "Sending queued order request")
            t(tag, "requestOrdersCall")

            val ordersService = target.d
            if (ordersService == null) {
                w(tag, "requestOrdersCall - service is disconnected")
                target.i = Unit
            } else {
                target.f().t(true)
                target.p(true)

                val service = target.d
                if (service !== null) {
                    t(DropInServiceTags.TAG, "requestOrdersCall")
                    throw NotImplementedError("Method createOrder is not implemented")
                }
            }
            // Either branch that returns normally ends with this field null, so the order request
            // is not retried on the next connect.
            target.i = null
        }

        /** If one cancel order request is queued, send it. */
        target.j?.let {
            t(tag, "Sending queued cancel order request")
            target.l(it)
            target.j = null
        }
    }

    private fun onServiceDisconnected(target: DropInActivity, name: ComponentName?) {
        t(DropInTags.TAG, "onServiceDisconnected")
        // Only the stored service is cleared; any queued request fields stay in place until the
        // next connect.
        target.d = null
    }

    private fun onServiceConnected(target: ServiceConnectionManager, name: ComponentName?, binder: IBinder?) {
        target.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name)

        // The work is posted to the manager's handler rather than done here, so it runs on that
        // handler's thread in posting order.
        target.handler().post(ServiceConnectedTask(this, binder))
    }

    private fun onServiceDisconnected(target: ServiceConnectionManager, name: ComponentName?) {
        target.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name)

        // The disconnect is posted the same way, so it runs after any connect task that is already
        // queued.
        target.handler().post(ConnectionTask(this, 1))
    }

    private fun onServiceConnected(target: t_2, className: ComponentName?, service: IBinder?) {
        // Throws ClassCastException unless this field holds a LinkedBlockingDeque.
        val messageQueue = target.c as LinkedBlockingDeque<Message>
        Log.d("SessionLifecycleClient", "Connected to SessionLifecycleService. Queue size ${messageQueue.size}")
        // The messenger is set before the queue is drained, so it exists by the time the drained
        // messages are handed on.
        target.b = Messenger(service)
        /** Drain out the queue into a list. */
        val queueClone = mutableListOf<Message>()
        // drainTo moves the messages into the list in queue order; a deque of 3 messages ends with
        // size 0 and a list of 3.
        messageQueue.drainTo(queueClone)
        // The sender gets only the drained list, so messages added to the deque after this point
        // are not part of this batch.
        Launcher.launch(Scopes.create(target.a as CoroutineContext), null, null, QueuedMessagesSender(target, queueClone, null), 3)
    }

    private fun onServiceDisconnected(target: t_2, className: ComponentName?) {
        Log.d("SessionLifecycleClient", "Disconnected from SessionLifecycleService")
        // Only the messenger is cleared; the deque and any messages in it are left untouched.
        target.b = null
    }
}
