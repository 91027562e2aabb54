/*
 * Single-method callback that receives one event as an untyped Object.
 */
package analytics.event;

public interface EventCallback {
    void accept(Object event);
}
