package app.cache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a {@link ComposableFunctionsKt} from a JSON object.
 */
public interface ResponseParser {

    /**
     * @param serverData the JSON to parse
     */
    ComposableFunctionsKt parse(f8.b_2 name,JSONObject serverData) throws JSONException;
}
