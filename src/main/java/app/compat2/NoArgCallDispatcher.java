/*
 * Defers one of 30 argument-free targets until invoke, picked by the index set at construction.
 * Cases 0 to 27 each call a static method, while case 28 and the default return stored static
 * values instead. The index is final, so one instance always yields the same target.
 */
package app.compat2;

import app.locals.DefaultLocalValue;
import app.locals.FallbackLocalValue;
import app.locals.LocalKeyHolder;
import app.runtime.state.CompositionLocalKey;

import com.braze.support.ReflectionUtils;
import com.braze.support.StringUtils;
import com.braze.support.ValidationUtils;
import com.braze.support.WebContentUtils;
import com.braze.support.j_2;
import com.valranor.android.shared.account.domain.model.Profile;
import com.valranor.android.shared.account.domain.model.SNAVerify;

import kotlin.jvm.functions.Function0;

public final class NoArgCallDispatcher implements Function0 {
    /**
     * Only 0 to 28 have their own case; any other value, negative ones included, selects
     * FallbackLocalValue.value.
     */
    public final int index;

    public NoArgCallDispatcher(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Each case from 0 to 27 passes the target's result straight back, so a null
                // result or a thrown exception reaches the caller of invoke unchanged.
                return ReflectionUtils.c();
            case 1:
                return ReflectionUtils.a();
            case 2:
                return StringUtils.a();
            case 3:
                return ValidationUtils.f();
            case 4:
                return ValidationUtils.g();
            case 5:
                return ValidationUtils.d();
            case 6:
                return ValidationUtils.h();
            case 7:
                return ValidationUtils.l();
            case 8:
                return ValidationUtils.j();
            case 9:
                return WebContentUtils.f();
            case 10:
                return WebContentUtils.k();
            case 11:
                return WebContentUtils.d();
            case 12:
                return com.braze.support.c_2.a();
            case 13:
                return com.braze.support.d_2.d();
            case 14:
                return com.braze.support.d_2.c();
            case 15:
                return com.braze.support.d_2.b();
            case 16:
                return com.braze.support.d_2.a();
            case 17:
                return j_2.a();
            case 18:
                return com.braze.support.k.c();
            case 19:
                return com.braze.support.k.b();
            case 20:
                return com.braze.support.n_2.a();
            case 21:
                return com.braze.support.s.a();
            case 22:
                return Profile.userRoleListSerializer();
            case 23:
                return SNAVerify.childSerializers();
            case 24:
                return com.braze.triggers.actions.c_2.b();
            case 25:
                return com.braze.triggers.actions.c_2.c();
            case 26:
                return com.braze.triggers.actions.c_2.d();
            case 27:
                return com.braze.triggers.actions.f_2.b();
            case 28: {
                // Reading the field makes sure its holder class is initialized first.
                CompositionLocalKey localKey = LocalKeyHolder.key;
                return DefaultLocalValue.value;
            }
            default:
                // Reached for index 29 and for any index outside 0 to 28. Unlike case 28, it reads
                // no holder field first.
                return FallbackLocalValue.value;
        }
    }
}
