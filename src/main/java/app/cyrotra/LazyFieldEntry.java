/*
 * A Map.Entry view over another entry whose value is a LazyField. Reads resolve the field through
 * its a() method, and writes replace the MessageLite the field holds rather than the map's value.
 */
package app.cyrotra;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.protobuf.LazyField;
import kotlin.reflect.jvm.internal.impl.protobuf.LazyFieldLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

public final class LazyFieldEntry implements Map.Entry {
    public Map.Entry entry;

    @Override
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override
    public final Object getValue() {
        LazyField lazyField = (LazyField) this.entry.getValue();
        // A null stored value yields null instead of failing on the call.
        if (lazyField == null) {
            return null;
        }
        return lazyField.a();
    }

    @Override
    public final Object setValue(Object obj) {
        // Only MessageLite values are accepted. The LazyField itself stays in the map; only its a
        // field changes, and the previous message is returned.
        if (obj instanceof MessageLite) {
            LazyFieldLite lazyField = (LazyField) this.entry.getValue();
            MessageLite messageLite = (MessageLite) obj;
            MessageLite previous = lazyField.a;
            lazyField.a = messageLite;
            return previous;
        }
        throw new IllegalArgumentException(
                "LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
    }
}
