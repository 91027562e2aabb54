/*
 * Wraps one no-argument factory or library call in a Kotlin Function0, chosen by an integer fixed
 * at construction, so the value is built only when invoke runs. Some selectors build serializers
 * for line items, an enum and order types. Others call static library methods, one makes a cache
 * key, and several just return Unit. Every invoke builds or fetches again and nothing is cached
 * here, so two calls with selector 2 give two separate ListSerializer objects.
 */
package app.braze;

import app.bag.model.LineItemSerializer;
import app.bag.model.NewLineItemSerializer;
import app.bag3.ErrorCode;
import app.runtime.state.StateRecordFactory;
import app.serialization.ListSerializer;
import app.serialization.SerializationHelper;
import app.state.StateRecordDefaults;
import app.storage.CacheKey;

import com.braze.models.push.BrazeNotificationPayload;
import com.braze.models.response.m_2;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.push.BrazeNotificationActionUtils;
import com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmation;
import com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmationData;
import com.valranor.android.features.clickandcollect.domain.bag.model.SelectedPPUUpSells;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredFactoryCall implements Function0 {
    public final int callType;

    public DeferredFactoryCall(int callType) {
        this.callType = callType;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Values outside 0 to 28 fall through to the default call, so an unknown selector never
        // raises an error here.
        switch (callType) {
            case 0:
                return com.braze.models.outgoing.event.a_2.c();
            case 1:
                return com.braze.models.outgoing.event.b_2.b();
            case 2:
                // Selectors 2 and 3 build the same list serializer. Every list serializer in this
                // switch gets 0 as its second constructor argument.
                return new ListSerializer(LineItemSerializer.INSTANCE, 0);
            case 3:
                return new ListSerializer(LineItemSerializer.INSTANCE, 0);
            case 4:
                // The enum is named by a string, and its constants come from ErrorCode.values() in
                // declaration order.
                return SerializationHelper.createEnumSerializer("com.valranor.android.features.clickandcollect.domain.bag.model.mapper.SubscriptionError", ErrorCode.values());
            case 5:
                return new ListSerializer(NewLineItemSerializer.INSTANCE, 0);
            case 6:
                return OrderConfirmation.getChildSerializers();
            case 7:
                return OrderConfirmationData.getChildSerializers();
            case 8:
                return SelectedPPUUpSells.getChildSerializers();
            case 9:
                return BrazeNotificationPayload.Companion.h();
            case 10:
                return BrazeNotificationPayload.Companion.e();
            case 11:
                return new CacheKey("cache_data");
            case 12:
                {
                    // reads the shared default, which initialises its holder class
                    StateRecordFactory factory = StateRecordDefaults.DEFAULT;
                    // Only the side effect of loading StateRecordDefaults matters here. The value
                    // is dropped and invoke returns null, so callers must accept a null result for
                    // selector 12.
                    return null;
                }
            case 13:
                return m_2.d();
            case 14:
                return m_2.i();
            case 15:
                return m_2.h();
            case 16:
                return m_2.f();
            case 17:
                return m_2.e();
            case 18:
                return m_2.b();
            case 19:
                return m_2.c();
            case 20:
                return m_2.a();
            case 21:
                return m_2.g();
            // Selectors 22 to 25 do no work and produce Unit.
            case 22:
                return Unit.INSTANCE;
            case 23:
                return Unit.INSTANCE;
            case 24:
                return Unit.INSTANCE;
            case 25:
                return Unit.INSTANCE;
            case 26:
                return BrazeFirebaseMessagingService.Companion.d();
            case 27:
                return BrazeFirebaseMessagingService.Companion.k();
            case 28:
                return BrazeFirebaseMessagingService.Companion.j();
            // Selector 29 and any unknown value end here.
            default:
                return BrazeNotificationActionUtils.i();
        }
    }
}
