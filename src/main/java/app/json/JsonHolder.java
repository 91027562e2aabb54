/*
 * Exposes one shared Gson instance, created once when the class loads.
 */
package app.json;

import com.google.gson.Gson;

public abstract class JsonHolder {
    public static final Gson gson = new Gson();
}
