package app.json;

import com.google.gson.j_2;

/**
 * Holds one shared instance for every user of this class.
 */
public abstract class JsonHolder {
    public static final j_2 gson = new j_2();
}
