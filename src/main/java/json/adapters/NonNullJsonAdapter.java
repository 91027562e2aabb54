/*
 * Wraps another adapter so that it rejects JSON null in both directions: reading a null token or
 * writing a null value throws MapException with the path reported by the reader or writer. Every
 * other case goes straight to the delegate.
 */
package json.adapters;

import errors.MapException;

import json.JsonAdapter;
import json.JsonReader;
import json.JsonToken;
import json.JsonWriter;

public final class NonNullJsonAdapter extends JsonAdapter {
    public final JsonAdapter delegate;

    public NonNullJsonAdapter(JsonAdapter jsonAdapter) {
        this.delegate = jsonAdapter;
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) {
        // peek does not consume the token, so the delegate still reads the value that was checked.
        if (jsonReader.peek() == JsonToken.NULL) {
            throw new MapException("Unexpected null at " + jsonReader.getPath(), 16);
        }
        return this.delegate.fromJson(jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) {
        if (obj != null) {
            this.delegate.toJson(jsonWriter, obj);
            return;
        }
        throw new MapException("Unexpected null at " + jsonWriter.getPath(), 16);
    }

    @Override
    public final String toString() {
        // The text shows the delegate's own string followed by ".nonNull()".
        return this.delegate + ".nonNull()";
    }
}
