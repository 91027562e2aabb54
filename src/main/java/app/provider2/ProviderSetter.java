/*
 * Lets a caller hand an implementing object a ValueProvider.
 */
package app.provider2;

public interface ProviderSetter {
    void setProvider(ValueProvider valueProvider);
}
