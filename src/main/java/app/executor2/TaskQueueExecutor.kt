/*
 * Queues submitted commands in a deque and passes them to the wrapped executor one per
 * scheduleNext call, with all access under a single lock. execute wraps each command in a wrapper
 * chosen by type and passes this instance to that wrapper. It starts scheduling only while no task
 * is recorded as active, so later commands stay queued until scheduleNext runs again. When the
 * deque is empty, scheduleNext resets active to null, so the next execute call restarts the chain.
 */
package app.executor2

import app.dispatch2.RunnableDispatcher
import app.executor.ExecutorTask
import app.executor.TaskExecutor
import core.tasks.MultiTaskRunnable
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs submitted commands one after another on the wrapped executor.
 * Type 1 polls the queue under the lock, like the other types.
 */
class TaskQueueExecutor(
    val executor: Executor,
    val type: Int,
) : Executor {
    /**
     * Fixes type to 2, which selects the else branches; those cast executor to TaskExecutor, so
     * this constructor always satisfies the cast, while the primary constructor with a type other
     * than 0 or 1 and any other Executor throws ClassCastException on scheduling.
     */
    constructor(executor: TaskExecutor) : this(executor, 2)

    /**
     * Last task handed to the executor, or null once the deque was found empty; execute reads it
     * to decide whether to start scheduling.
     */
    var active: Runnable?=null
    val tasks = ArrayDeque<Runnable>();
    val lock = Object()

    fun scheduleNext() {
        when (type) {
            0 -> {
                synchronized(lock)
                {
                    val task = tasks.poll()
                    active = task
                    if (task != null) {
                        executor.execute(task)
                    }
                }
            }

            1 -> {
                synchronized(lock)
                {
                    val task = tasks.poll()
                    active = task
                    if (task != null) {
                        executor.execute(task)
                    }
                }

            }

            else -> {
                synchronized(lock)
                {
                    val task = tasks.poll()
                    active = task
                    if (task != null) {
                        (executor as TaskExecutor).execute(task)
                    }
                }
            }
        }

    }

    override fun execute(command: Runnable) {
        when (type) {
            0 -> {
                synchronized(lock)
                {
                    tasks.offer(
                        RunnableDispatcher(
                            3,
                            command,
                            this
                        )
                    )
                    // Holding the lock over both the enqueue and this check keeps another thread
                    // from polling between them.
                    if (this.active == null) {
                        scheduleNext()
                    }
                }
            }

            1 -> {
                synchronized(lock)
                {
                    tasks.add(
                        ExecutorTask(
                            16,
                            this,
                            command, false
                        )
                    )
                    if (this.active == null) {
                        scheduleNext()
                    }
                }
            }

            else -> {
                synchronized(lock)
                {
                    tasks.add(
                        MultiTaskRunnable(
                            6,
                            this,
                            command
                        )
                    )
                    if (this.active == null) {
                        scheduleNext()
                    }
                }
            }

        }

    }
}
