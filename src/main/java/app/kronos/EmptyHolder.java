/*
 * Declares a final class with no fields or methods.
 */
package app.kronos;

public final class EmptyHolder {}
