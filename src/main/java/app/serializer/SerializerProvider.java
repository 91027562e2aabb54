/*
 * Returns this package's shared ComposableFunctionsKt INSTANCE as the serializer, the same object
 * on every call.
 */
package app.serializer;

import app.serialization.KSerializer;

public final class SerializerProvider {

    public final KSerializer serializer() {
        return ComposableFunctionsKt.INSTANCE;
    }
}
