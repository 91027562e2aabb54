/*
 * Turns executors registered in a Firebase component container into coroutine dispatchers. Each
 * factory instance holds a kind code, and create looks up the Executor registered under the
 * matching Firebase concurrency qualifier and wraps it with asCoroutineDispatcher. The companion
 * keeps one shared instance per kind, so component registrations can name a dispatcher instead of
 * passing raw numbers.
 */
package app.di.executors

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorFactory(val kind: Int): ComponentFactory<CoroutineDispatcher> {

    // Wraps the executor registered under the qualifier picked by kind as a coroutine dispatcher
    override fun create(container: ComponentContainer): CoroutineDispatcher {
        // Kind 0 gives Background, 1 Lightweight and 2 Blocking; 3 and any other value fall
        // through to UiThread, so an out-of-range kind yields the UI-thread dispatcher.
        return when(kind) {
            0 -> (container.get(Qualified(Background::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            1 -> (container.get(Qualified(Lightweight::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            2 -> (container.get(Qualified(Blocking::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            else -> (container.get(Qualified(UiThread::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        }
    }

    /**
     * ioExecutor resolves Background, defaultExecutor Lightweight, computeExecutor Blocking and
     * mainExecutor UiThread.
     */
    companion object {
        @JvmField
        val ioExecutor = ExecutorFactory(0)
        @JvmField
        val defaultExecutor = ExecutorFactory(1)
        @JvmField
        val computeExecutor = ExecutorFactory(2)
        @JvmField
        val mainExecutor = ExecutorFactory(3)
    }
}
