/*
 * Base for operators that wrap one upstream Flowable. A null source is rejected at construction
 * with a NullPointerException.
 */
package rx.operators;

import java.util.Objects;

import rx.Flowable;

public abstract class FlowableSource extends rx.Flowable {

    public final Flowable source;

    public FlowableSource(Flowable source) {
        Objects.requireNonNull(source, "source is null");
        this.source = source;
    }
}
