/*
 * Empty abstract base that adds no fields or methods, only a common supertype.
 */
package app.auth;

public abstract class BaseRequest {
}
