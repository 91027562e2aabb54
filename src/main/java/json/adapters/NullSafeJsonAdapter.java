/*
 * Wraps another adapter so that nulls never reach it: a JSON null is consumed and read as Java
 * null, a null object is written as JSON null, and all other values pass to the delegate.
 */
package json.adapters;

import json.JsonAdapter;
import json.JsonReader;
import json.JsonToken;
import json.JsonWriter;

public final class NullSafeJsonAdapter extends JsonAdapter {
    public final JsonAdapter delegate;

    public NullSafeJsonAdapter(JsonAdapter jsonAdapter) {
        this.delegate = jsonAdapter;
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) {
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null token must be consumed; without this the reader would still be on it and
            // the next read would see the same null.
            jsonReader.skipValue();
            return null;
        }
        return this.delegate.fromJson(jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            this.delegate.toJson(jsonWriter, obj);
        }
    }

    @Override
    public final String toString() {
        return this.delegate + ".nullSafe()";
    }
}
