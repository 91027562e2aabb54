/*
 * Exposes one shared TypedArrayWrapper, built once with argument 0 when the class initializes.
 */
package app.defaults2;

public abstract class DefaultsHolder {
   public static final TypedArrayWrapper empty = new TypedArrayWrapper(0);
}
