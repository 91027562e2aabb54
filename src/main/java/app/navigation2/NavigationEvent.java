/*
 * An empty abstract base type that NavigateUp extends.
 */
package app.navigation2;

public abstract class NavigationEvent {}
