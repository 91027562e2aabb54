/*
 * Returns the serializer cached in AccountDestination.serializerLazy, built on first access and
 * then reused.
 */
package account.deletion;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class ScreenSerializers {

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) AccountDestination.serializerLazy).getValue();
    }
}
