/*
 * Deferred call that holds an int and an untyped object and, when invoke runs, passes both to the
 * static com.braze method picked by id. The object is cast to the type that target expects only at
 * that moment.
 */
package app.compat2;

import android.app.Activity;

import com.braze.enums.inappmessage.Orientation;
import com.braze.support.BrazeImageUtils;
import com.braze.support.JsonUtils;
import com.braze.ui.support.ViewUtils;

import java.net.URL;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;

public final class IntObjectInvoker implements Function0 {
    public final int id;
    public final int number;
    public final Object value;

    public IntObjectInvoker(int i, Object obj, int id) {
        this.id = id;
        this.number = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        // Because the cast waits until invoke, a value of the wrong type for the id throws
        // ClassCastException then and not at construction; a null value passes any of these casts.
        switch (this.id) {
            case 0:
                int image = this.number;
                Object obj = this.value;
                URL url = (URL) obj;
                return BrazeImageUtils.d(image, url);
            case 1:
                return JsonUtils.c(this.number, (JSONArray) this.value);
            case 2:
                return ViewUtils.b(this.number, (Activity) this.value);
            // Ids other than 0, 1 and 2 expect value to be an Orientation.
            default:
                return ViewUtils.a(this.number, (Orientation) this.value);
        }
    }
}
