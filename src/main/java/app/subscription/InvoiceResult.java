/*
 * Empty abstract base type with no members, so subclasses carry all data.
 */
package app.subscription;

public abstract class InvoiceResult {}
