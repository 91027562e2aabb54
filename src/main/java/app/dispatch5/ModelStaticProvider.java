/*
 * Maps an integer code onto thirty deferred values behind a Kotlin Function0. Most codes run a
 * static no-argument call on a manager or model class, and code 15 builds a new CacheKey. Nothing
 * is cached, so each invoke repeats the call, and code 15 returns a fresh CacheKey object every
 * time. Codes 0 to 28 have their own case, and any other code runs the default.
 */
package app.dispatch5;

import app.storage.CacheKey;

import com.braze.managers.t0_2;
import com.braze.managers.t_2;
import com.braze.managers.v_2;
import com.braze.managers.y_2;
import com.braze.managers.z_2;
import com.braze.models.Banner;
import com.braze.models.FeatureFlag;
import com.braze.models.cards.Card;
import com.braze.models.inappmessage.InAppMessageBase;

import kotlin.jvm.functions.Function0;

public final class ModelStaticProvider implements Function0 {
    public final int type;

    public ModelStaticProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch(this.type) {
            case 0:
                return t_2.i();
            case 1:
                return t_2.a();
            case 2:
                return t0_2.a();
            case 3:
                return t0_2.b();
            case 4:
                return t0_2.c();
            case 5:
                return t0_2.d();
            case 6:
                return t0_2.e();
            case 7:
                return t0_2.f();
            case 8:
                return v_2.a();
            case 9:
                return y_2.c();
            case 10:
                return y_2.d();
            case 11:
                return y_2.e();
            case 12:
                return y_2.b();
            case 13:
                return z_2.a();
            case 14:
                return z_2.b();
            case 15:
                // Builds a new key from a literal name on every invoke. Whether keys from separate
                // calls are equal depends on CacheKey, not on this class.
                return new CacheKey("base_server_date_times");
            case 16:
                return Banner.b();
            case 17:
                return FeatureFlag.b();
            case 18:
                return com.braze.models.a_2.a();
            case 19:
                return com.braze.models.a_2.b();
            case 20:
                return com.braze.models.n_2.b();
            case 21:
                return Card.j();
            case 22:
                return Card.k();
            case 23:
                return Card.b();
            case 24:
                return Card.g();
            case 25:
                return InAppMessageBase.g();
            case 26:
                return InAppMessageBase.j();
            case 27:
                return InAppMessageBase.i();
            case 28:
                return InAppMessageBase.e();
            // Code 29 and every unlisted code, such as -1 or 42, land here.
            default:
                return InAppMessageBase.h();
        }
    }
}
