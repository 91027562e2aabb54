/*
 * Declares no members, so implementing it only gives event types a common supertype to be grouped
 * under.
 */
package app.detail.state;

public interface DetailEvent {
}
