/*
 * Empty abstract class with no fields or methods of its own.
 */
package signup;

public abstract class ResetState {}
