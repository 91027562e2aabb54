/*
 * Defers one of 22 JSON-taking static calls until invoke, choosing which one by the index fixed at
 * construction. Both fields are final, so an instance makes the same call with the same JSONObject
 * each time it is invoked. The result comes back as a plain Object.
 */
package app.compat2;

import com.braze.communication.dust.h_2;
import com.braze.enums.CardKey;
import com.braze.managers.n0_2;
import com.braze.support.j_2;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class JsonCallDispatcher implements Function0 {
    public final int index;
    public final JSONObject json;

    /**
     * The JSONObject comes first and the index second, the reverse of the field declarations.
     */
    public JsonCallDispatcher(JSONObject json, int index) {
        this.index = index;
        this.json = json;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // There is no range check. Only 0 to 20 have their own case, and any other index, such as
        // 21 or -1, falls to the default and calls p_2.e.
        switch (this.index) {
            case 0:
                return com.braze.support.i_2.b(this.json);
            case 1:
                return j_2.b(this.json);
            case 2:
                return j_2.a(this.json);
            case 3:
                return com.braze.support.n_2.a(this.json);
            case 4:
                return com.braze.support.n_2.b(this.json);
            case 5:
                return com.braze.support.n_2.c(this.json);
            case 6:
                return com.braze.triggers.actions.c_2.a(this.json);
            case 7:
                return com.braze.triggers.actions.f_2.a(this.json);
            case 8:
                return com.braze.triggers.utils.c_2.a(this.json);
            case 9:
                return com.braze.triggers.utils.c_2.b(this.json);
            case 10:
                return h_2.a(this.json);
            case 11:
                return CardKey.Provider.a(this.json);
            case 12:
                return n0_2.a(this.json);
            case 13:
                return com.braze.models.a_2.b(this.json);
            case 14:
                return com.braze.models.dust.c_2.b(this.json);
            case 15:
                return com.braze.models.response.g_2.a(this.json);
            case 16:
                return com.braze.models.response.g_2.b(this.json);
            case 17:
                return com.braze.models.response.m_2.k(this.json);
            case 18:
                return com.braze.storage.p_2.b(this.json);
            case 19:
                return com.braze.storage.p_2.c(this.json);
            case 20:
                return com.braze.storage.p_2.d(this.json);
            default:
                return com.braze.storage.p_2.e(this.json);
        }
    }
}
