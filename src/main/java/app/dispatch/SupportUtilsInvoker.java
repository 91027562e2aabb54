/*
 * Deferred call with no argument, picked only by id. Id 0 creates a new f0_2. Id 1 builds a
 * service map with one registered binding. Ids 2 to 28 call parameterless static methods on
 * com.braze support classes, and any other id calls ReflectionUtils.f. The only state is id, so
 * two instances with the same id behave the same, and each invoke repeats the call, returning new
 * objects for ids 0 and 1.
 */
package app.dispatch;

import app.services.ServiceMapBuilder;

import androidx.lifecycle.f0_2;

import com.braze.support.BrazeFileUtils;
import com.braze.support.BrazeImageUtils;
import com.braze.support.BrazeLogger;
import com.braze.support.DateTimeUtils;
import com.braze.support.IntentUtils;
import com.braze.support.JsonUtils;
import com.braze.support.PermissionUtils;
import com.braze.support.ReflectionUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class SupportUtilsInvoker implements Function0 {
    public final int id;

    public SupportUtilsInvoker(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return new f0_2();
            case 1:
                // The 2 is passed to the builder as given. Only one entry is added before build.
                ServiceMapBuilder serviceMapBuilder = new ServiceMapBuilder(2);
                // Registers TargetBinding, with its key produced by Reflection.a.b, against a new
                // LambdaDispatcher built with id 0.
                serviceMapBuilder.add(Reflection.a.b(TargetBinding.class), new LambdaDispatcher(0));
                // The built map is returned as the result of invoke, and the builder is not kept.
                return serviceMapBuilder.build();
            case 2:
                return BrazeFileUtils.a();
            case 3:
                return BrazeFileUtils.b();
            case 4:
                return BrazeFileUtils.d();
            case 5:
                return BrazeFileUtils.f();
            case 6:
                return BrazeImageUtils.w();
            case 7:
                return BrazeImageUtils.n();
            case 8:
                return BrazeImageUtils.u();
            case 9:
                return BrazeImageUtils.o();
            case 10:
                return BrazeImageUtils.e();
            case 11:
                return BrazeImageUtils.a();
            case 12:
                return BrazeLogger.d();
            case 13:
                return DateTimeUtils.c();
            case 14:
                return DateTimeUtils.a();
            case 15:
                return IntentUtils.a();
            case 16:
                return JsonUtils.f();
            case 17:
                return JsonUtils.b();
            case 18:
                return JsonUtils.e();
            case 19:
                return PermissionUtils.i();
            case 20:
                return PermissionUtils.j();
            case 21:
                return PermissionUtils.g();
            case 22:
                return PermissionUtils.c();
            case 23:
                return PermissionUtils.l();
            case 24:
                return PermissionUtils.a();
            case 25:
                return PermissionUtils.e();
            case 26:
                return PermissionUtils.k();
            case 27:
                return ReflectionUtils.d();
            case 28:
                return ReflectionUtils.g();
            default:
                // Ids above 28 and below 0 all reach this call.
                return ReflectionUtils.f();
        }
    }
}
