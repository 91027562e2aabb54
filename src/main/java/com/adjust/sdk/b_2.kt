/*
 * Runs one deferred action chosen by the integer kind a: kinds 0 to 8 pass the stored
 * ActivityHandler and flag to one of nine static ActivityHandler methods, and kind 9 attaches or
 * detaches a frame-metrics delegate on a window. For attach, it reuses the FrameMetricsAggregator
 * cached in the window's decor view tag, or creates and registers one. Every aggregator receives
 * callbacks on one static Handler whose thread is started on first use. Detach removes the
 * delegate and unregisters the aggregator once its listener list is empty.
 * FrameMetricsState.startNanos records whether the state is currently attached.
 */
package com.adjust.sdk

import android.os.Handler
import android.os.HandlerThread
import com.google.android.gms.internal.measurement.f2_2
import metrics.FrameMetricsAggregator
import metrics.FrameMetricsState

class b_2 : Runnable {
    /**
     * Selects the branch in run. Values 0 to 8 cast b to ActivityHandler and any other value casts
     * it to FrameMetricsState, so a and b must be set together by one constructor.
     */
    @JvmField
    val a: Int
    @JvmField
    val b: Any?
    @JvmField
    val c: Boolean

    /**
     * kind must be 0 to 8 for the cast in run to match the handler stored in b.
     */
    constructor(handler: ActivityHandler, attach: Boolean, kind: Int) {
        this.a = kind
        this.b = handler
        this.c = attach
    }

    constructor(attach: Boolean, state: FrameMetricsState) {
        // Fixed at 9 so run takes the frame-metrics branch.
        this.a = 9
        this.c = attach
        this.b = state
    }

    override fun run() {
        when (this.a) {
            0 -> ActivityHandler.k(this.b as ActivityHandler, this.c)
            1 -> ActivityHandler.l(this.b as ActivityHandler, this.c)
            2 -> ActivityHandler.n(this.b as ActivityHandler, this.c)
            3 -> ActivityHandler.p(this.b as ActivityHandler, this.c)
            4 -> ActivityHandler.c(this.b as ActivityHandler, this.c)
            5 -> ActivityHandler.T(this.b as ActivityHandler, this.c)
            6 -> ActivityHandler.R(this.b as ActivityHandler, this.c)
            7 -> ActivityHandler.Z(this.b as ActivityHandler, this.c)
            8 -> ActivityHandler.e(this.b as ActivityHandler, this.c)
            else -> {
                val state = this.b as FrameMetricsState
                if (this.c) {
                    // A startNanos of 0 means not attached, so repeating attach on a started state
                    // does nothing.
                    if (state.startNanos == 0L) {
                        val window = state.window
                        val delegate = state.delegate
                        val existing =
                            window.decorView.getTag(R.id.keep_screen_on) as FrameMetricsAggregator?
                        if (existing == null) {
                            val list = f2_2.V(delegate)
                            val aggregator = FrameMetricsAggregator(list)
                            // The handler is created on first use and then shared by every later
                            // aggregator.
                            if (FrameMetricsAggregator.handler == null) {
                                val thread = HandlerThread("FrameMetricsAggregator")
                                thread.start()
                                FrameMetricsAggregator.handler = Handler(thread.looper)
                            }
                            window.decorView.setTag(R.id.keep_screen_on, aggregator)
                            window.addOnFrameMetricsAvailableListener(
                                aggregator,
                                FrameMetricsAggregator.handler
                            )
                        } else {
                            // Locks the aggregator while changing its listener list, the same lock
                            // the detach path takes.
                            synchronized(existing) {
                                existing.listeners.add(delegate)
                            }
                        }
                        state.startNanos = System.nanoTime()
                    }
                } else {
                    val window = state.window
                    val delegate = state.delegate
                    val aggregator =
                        window.decorView.getTag(R.id.keep_screen_on) as FrameMetricsAggregator?
                    if (aggregator != null) {
                        synchronized(aggregator) {
                            aggregator.listeners.remove(delegate)
                        }
                        // Only after the last delegate is removed is the listener unregistered and
                        // the tag cleared, so a later attach builds a fresh aggregator.
                        if (aggregator.listeners.isEmpty()) {
                            window.removeOnFrameMetricsAvailableListener(aggregator)
                            window.decorView.setTag(R.id.keep_screen_on, null)
                        }
                    }
                    // Reset even when no aggregator was found, so the next attach run registers
                    // again.
                    state.startNanos = 0L
                }
            }
        }
    }
}
