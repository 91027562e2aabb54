/*
 * Empty interface that declares no methods, so implementing it adds no behavior.
 */
package app.callbacks2;

public interface Marker {
}
