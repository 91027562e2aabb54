/*
 * Abstract base with no members; it only gives subclasses a common supertype.
 */
package app.translations2;

public abstract class ModelBase {
}
