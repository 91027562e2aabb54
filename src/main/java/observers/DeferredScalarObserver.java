package observers;

import tl.s;

public class DeferredScalarObserver extends BasicIntQueueSubscription {
    public final s downstream;
    public Object value;

    public DeferredScalarObserver(s downstream) {
        this.downstream = downstream;
    }

    public void onSuccess(Object v) {
        complete(v);
    }

    /**
     * Disposal is state 4; complete then emits nothing, since 4 is among the blocking bits.
     */
    @Override
    public void dispose() {
        set(4);
        value = null;
    }

    @Override
    public final boolean isEmpty() {
        // Only state 16 holds an unread value.
        return get() != 16;
    }

    @Override
    public final Object poll() {
        if (get() == 16) {
            Object v = value;
            value = null;
            // State 32 marks the value taken, so a second poll returns null.
            lazySet(32);
            return v;
        }
        return null;
    }

    @Override
    public final void clear() {
        lazySet(32);
        value = null;
    }

    @Override
    public final int k(int mode) {
        // Fusion is granted only when async mode 2 was asked: state 8, reported mode 2.
        if ((mode & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }

    public final void complete(Object v) {
        // 0x36 = 2|4|16|32, so only state 0 (unfused) or 8 (fused) lets a value through.
        int state = get();
        // Nothing more is emitted once the value was handed over, consumed or disposed.
        if ((state & 0x36) == 0) {
            s downstream = this.downstream;
            if (state == 8) {
                // Fused: keep the value for poll() and only signal its availability.
                value = v;
                lazySet(16);
                downstream.onNext(null);
            } else {
                lazySet(2);
                downstream.onNext(v);
            }
            // Skips completion if the downstream disposed during onNext.
            if (get() != 4) {
                downstream.onComplete();
            }
        }
    }

    public final boolean isCancelled() {
        return get() == 4;
    }
}
