/*
 * Adapts callbacks to the observer contract in one of three kinds chosen by the constructor. Kinds
 * 0 and 1 call consumers for items, errors and completion and drop signals once this reference
 * holds xl.b_2.DISPOSED. Callback failures go through onError or to C1_2.C. Kind 0 also removes
 * itself from a container on termination or dispose. Kind 2 combines each item with the object
 * this reference holds and forwards results, errors and completion to a target.
 */
package observers;

import com.google.android.gms.internal.measurement.C1_2;

import app.common.u_2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import tl.s;

public final class LambdaObserver extends AtomicReference implements s, ul.b_2 {

    /**
     * Set to 0, 1 or 2 by the constructor used. Every method switches on it, and the default
     * branches serve kind 2.
     */
    public final int kind;
    /**
     * Slot meanings depend on kind, so the casts in each method must match what that kind's
     * constructor stored.
     */
    public final Object onNextOrEvent, onErrorAction, onCompleteAction, onSubscribeAction;

    /**
     * @param onNext     the Consumer called when onNext is invoked.
     * @param onError    the Consumer called when onError is invoked.
     * @param onComplete the Action called when onComplete is invoked.
     * @param container  the container this observer removes itself from once terminated or disposed
     */
    public LambdaObserver(wl.f_2 onNext,
                          wl.f_2 onError,
                          wl.a_2 onComplete,
                          ul.c_2 container) {
        // Kind 0 puts the onError consumer in onNextOrEvent and the onNext consumer in
        // onErrorAction, the reverse of the names. onNext and onError read them in that same
        // reversed way, so both sides must change together.
        this.kind = 0;
        this.onCompleteAction = onComplete;
        // The container sits in an AtomicReference so getAndSet(null) lets only the first terminal
        // signal or dispose remove this observer.
        this.onSubscribeAction = new AtomicReference<>(container);
        this.onNextOrEvent = onError;
        this.onErrorAction = onNext;
    }

    public LambdaObserver(wl.f_2 onNext, wl.f_2 onError, wl.a_2 onComplete) {
        this.kind = 1;
        // Kind 1 keeps yl.f_2.d in the subscribe slot, and onSubscribe only checks that it is
        // non-null.
        g8.d_2 empty = yl.f_2.d;
        this.onNextOrEvent = onNext;
        this.onErrorAction = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeAction = empty;
    }

    public LambdaObserver(Ol.c_2 target, wl.c_2 combiner) {
        kind = 2;
        // Kind 2 uses two separate Disposable slots. onSubscribeAction takes the upstream given to
        // onSubscribe, and onCompleteAction is cleared on error, completion and dispose.
        this.onSubscribeAction = new AtomicReference<>();
        this.onCompleteAction = new AtomicReference<>();
        this.onNextOrEvent = target;
        this.onErrorAction = combiner;
    }

    @Override
    public void onSubscribe(ul.b_2 d) {
        switch (kind) {
            case 0:
                xl.b_2.l(this, d);
                break;
            case 1:
                if (xl.b_2.l(this, d)) {
                    try {
                        // This is only a null check. If it throws, upstream is disposed and the
                        // error goes through onError, which marks this disposed.
                        Objects.requireNonNull(((g8.d_2) onSubscribeAction));
                    } catch (Throwable ex) {
                        u_2.p(ex);
                        d.dispose();
                        onError(ex);
                    }
                }
                break;
            default:
                xl.b_2.l(((AtomicReference) onSubscribeAction), d);
        }

    }

    @Override
    public void onNext(Object t) {
        switch (kind) {
            case 0:
                // Items after dispose or termination are dropped.
                if (get() != xl.b_2.DISPOSED) {
                    try {
                        ((wl.f_2) onErrorAction).accept(t);
                    } catch (Throwable e) {
                        // A throwing consumer disposes the current upstream and becomes an
                        // onError, so no further items are delivered.
                        u_2.p(e);
                        ((ul.b_2) get()).dispose();
                        onError(e);
                    }
                }
                break;
            case 1:
                if (get() != xl.b_2.DISPOSED) {
                    try {
                        ((wl.f_2) onNextOrEvent).accept(t);
                    } catch (Throwable e) {
                        u_2.p(e);
                        ((ul.b_2) get()).dispose();
                        onError(e);
                    }
                }
                break;
            default:
                Ol.c_2 target = (Ol.c_2) onNextOrEvent;
                // While the held object is null, items are dropped with no signal. Example: with a
                // held 3 and an adding combiner, an item 4 sends 7 to target.
                Object latest = get();
                if (latest != null) {
                    Object r;
                    try {
                        r = ((wl.c_2) onErrorAction).apply(t, latest);
                        // A null from the combiner becomes a NullPointerException and is handled
                        // like a thrown combiner.
                        Objects.requireNonNull(r, "The combiner returned a null value");
                    } catch (Throwable ex) {
                        u_2.p(ex);
                        // Both slots are disposed before the error reaches target, and the return
                        // keeps target from seeing onNext.
                        dispose();
                        target.onError(ex);
                        return;
                    }
                    target.onNext(r);
                }
        }
    }

    @Override
    public void onError(Throwable t) {
        switch (kind) {
            case 0:
                if(get() != xl.b_2.DISPOSED) {
                    // Marks DISPOSED before calling the consumer, so any repeated onError goes to
                    // C1_2.C instead.
                    lazySet(xl.b_2.DISPOSED);
                    try {
                        ((wl.f_2) onNextOrEvent).accept(t);
                    } catch (Throwable e) {
                        u_2.p(e);
                        // The original error and the consumer's exception travel together in one
                        // vl.b_2.
                        C1_2.C(new vl.b_2(t, e));
                    }
                } else {
                    C1_2.C(t);
                }
                // Runs whether or not this call delivered the error. getAndSet makes the container
                // removal happen at most once.
                ul.c_2 c = (ul.c_2) ((AtomicReference) onSubscribeAction).getAndSet(null);
                if (c != null) {
                    c.a(this);
                }
                break;
            case 1:
                Object current = get();
                xl.b_2 disposed = xl.b_2.DISPOSED;
                if (current != disposed) {
                    lazySet(disposed);
                    try {
                        ((wl.f_2) onErrorAction).accept(t);
                    } catch (Throwable e) {
                        u_2.p(e);
                        C1_2.C(new vl.b_2(t, e));
                    }
                } else {
                    C1_2.C(t);
                }
                break;
            default:
                // Kind 2 disposes the second slot, then forwards the error to target each time
                // this is called.
                xl.b_2.c(((AtomicReference) onCompleteAction));
                ((Ol.c_2) onNextOrEvent).onError(t);

        }
    }

    @Override
    public void onComplete() {
        switch (kind) {
            case 0:
                if (get() != xl.b_2.DISPOSED) {
                    // Marking DISPOSED before running the action makes any later onComplete or
                    // onError skip the callbacks.
                    lazySet(xl.b_2.DISPOSED);
                    try {
                        ((wl.a_2) onCompleteAction).run();
                    } catch (Throwable e) {
                        u_2.p(e);
                        C1_2.C(e);
                    }
                }
                // Runs even if already disposed. The getAndSet ensures the container sees at most
                // one removal.
                ul.c_2 c = (ul.c_2) ((AtomicReference) onSubscribeAction).getAndSet(null);
                if (c != null) {
                    c.a(this);
                }
                break;
            case 1:
                if (get() != xl.b_2.DISPOSED) {
                    lazySet(xl.b_2.DISPOSED);
                    try {
                        ((wl.a_2) onCompleteAction).run();
                    } catch (Throwable e) {
                        u_2.p(e);
                        C1_2.C(e);
                    }
                }
                break;
            default:
                // Kind 2 disposes the second slot, then forwards completion to target each time
                // this is called.
                xl.b_2.c(((AtomicReference) onCompleteAction));
                ((Ol.c_2) onNextOrEvent).onComplete();
        }
    }

    @Override
    public void dispose() {
        switch (kind) {
            case 0:
                // Disposes the upstream held in this reference, then removes itself from the
                // container if it has not been removed yet.
                xl.b_2.c(this);
                ul.c_2 c = (ul.c_2) ((AtomicReference) onSubscribeAction).getAndSet(null);
                if (c != null) {
                    c.a(this);
                }
                break;
            case 1:
                xl.b_2.c(this);
                break;
            default:
                // Kind 2 disposes both slots, and the target receives no signal.
                xl.b_2.c(((AtomicReference) onSubscribeAction));
                xl.b_2.c(((AtomicReference) onCompleteAction));

        }
    }
}
