package app.subscription;

/**
 * Empty abstract marker; all fields and behaviour belong to its subclasses.
 */
public abstract class PaymentSourcesResult {}
