/*
 * Deferred call that holds one String and, when invoke runs, returns the result of a call picked
 * by id. Id 0 wraps the string in a new TextWrapper. Ids 1 to 28 call static methods on com.braze
 * support and trigger-manager classes. Every other id, negatives included, calls
 * com.braze.triggers.managers.b_2.e. The string is forwarded unchanged, so a null value reaches
 * the target as null.
 */
package app.dispatch;

import com.braze.support.BrazeFileUtils;
import com.braze.support.BrazeImageUtils;
import com.braze.support.BrazeLogger;
import com.braze.support.DateTimeUtils;
import com.braze.support.JsonUtils;
import com.braze.support.PermissionUtils;
import com.braze.support.ReflectionUtils;
import com.braze.support.ValidationUtils;
import com.braze.support.WebContentUtils;

import kotlin.jvm.functions.Function0;

import app.text.TextWrapper;

public final class StringArgInvoker implements Function0 {
    public final int id;
    public final String value;

    /**
     * The string comes first and the id last, the same order as the other single-argument invokers
     * in this document.
     */
    public StringArgInvoker(String str, int id) {
        this.id = id;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached between calls: each invoke runs the chosen call again, so any side
        // effect repeats and branch 0 builds a new wrapper each time.
        switch (this.id) {
            case 0:
                // This is the only branch that constructs an object instead of calling a static
                // method.
                return new TextWrapper(this.value);
            case 1:
                return BrazeFileUtils.c(this.value);
            case 2:
                return BrazeFileUtils.h(this.value);
            case 3:
                return BrazeImageUtils.p(this.value);
            case 4:
                return BrazeLogger.g(this.value);
            case 5:
                return BrazeLogger.h(this.value);
            case 6:
                return BrazeLogger.e(this.value);
            case 7:
                return BrazeLogger.a(this.value);
            case 8:
                return BrazeLogger.c(this.value);
            case 9:
                return DateTimeUtils.b(this.value);
            case 10:
                return JsonUtils.a(this.value);
            case 11:
                return JsonUtils.d(this.value);
            case 12:
                return PermissionUtils.h(this.value);
            case 13:
                return ReflectionUtils.b(this.value);
            case 14:
                return ValidationUtils.a(this.value);
            case 15:
                return ValidationUtils.k(this.value);
            case 16:
                return ValidationUtils.i(this.value);
            case 17:
                return WebContentUtils.l(this.value);
            case 18:
                return WebContentUtils.h(this.value);
            case 19:
                return WebContentUtils.g(this.value);
            case 20:
                // Classes with suffixed names such as c_2, d_2 and f_2 are written with their full
                // package and are not imported.
                return com.braze.support.c_2.a(this.value);
            case 21:
                return com.braze.support.d_2.b(this.value);
            case 22:
                return com.braze.support.d_2.a(this.value);
            case 23:
                return com.braze.support.f_2.a(this.value);
            case 24:
                return com.braze.support.l_2.b(this.value);
            case 25:
                // Cases 25 to 28 and the default all target classes in
                // com.braze.triggers.managers, namely a_2 and b_2.
                return com.braze.triggers.managers.a_2.c(this.value);
            case 26:
                return com.braze.triggers.managers.a_2.a(this.value);
            case 27:
                return com.braze.triggers.managers.b_2.c(this.value);
            case 28:
                return com.braze.triggers.managers.b_2.d(this.value);
            default:
                return com.braze.triggers.managers.b_2.e(this.value);
        }
    }
}
