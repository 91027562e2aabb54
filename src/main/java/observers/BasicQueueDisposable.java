/*
 * Abstract Pl.b_2 base whose offer always throws UnsupportedOperationException.
 */
package observers;

public abstract class BasicQueueDisposable implements Pl.b_2 {

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
