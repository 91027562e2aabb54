/*
 * Function1 that turns a SubscriptionListDto into domain Subscriptions, using the plan title from
 * the captured MarketConfiguration for each conversion. switch_field decides the shape of the
 * result: 0 returns a List, and every other value returns one Subscription or null. Callers must
 * therefore cast the result according to the value they constructed the mapper with. Cases 1, 2
 * and default run identical code.
 */
package app.subscription7;

import com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionDto;
import com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionListDto;
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription;
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class SubscriptionMapper implements Function1{
    // 0 maps the whole list, any other value maps only the first subscription
    public final int switch_field;
   public final MarketConfiguration marketConfiguration;

    public SubscriptionMapper(SubscriptionRepository subscriptionRepository, MarketConfiguration marketConfiguration, int i) {
        this.switch_field = i;
        this.marketConfiguration = marketConfiguration;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Subscription subscription;
        boolean hasSubscriptions = true;
        int i = this.switch_field;
        ArrayList list = null;
        // The cast accepts null, which every branch treats as empty input; any other
        // non-SubscriptionListDto type fails with a ClassCastException.
        SubscriptionListDto subscriptionListDto = (SubscriptionListDto) obj;
        switch (i) {
            case 0:
                if (subscriptionListDto != null) {
                    List<SubscriptionDto> subscriptions = subscriptionListDto.getSubscriptions();
                    if (subscriptions != null) {
                        Iterable<SubscriptionDto> iterable = subscriptions;
                        list = new ArrayList();
                        // getPlanTitle is called again for each element. DTOs that the mapper
                        // turns into null are dropped, so three DTOs with one unmappable entry
                        // yield a two-element list.
                        for (SubscriptionDto it : iterable) {
                            Subscription mapped = com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionDtoMapper.toSubscription(it, SubscriptionRepository.getPlanTitle(marketConfiguration));
                            if (mapped != null) {
                                list.add(mapped);
                            }
                        }
                    }
                }
                // list is null only when the DTO or its subscriptions are null, and that case
                // returns EmptyList. An empty subscriptions list still returns a new, empty
                // ArrayList.
                if (list != null) {
                    return list;
                }
                return EmptyList.INSTANCE;
            case 1:
                // The short-circuit order matters: the DTO null check guards getSubscriptions, and
                // the list null check guards isEmpty. The double negation reduces to isEmpty().
                if (subscriptionListDto == null || subscriptionListDto.getSubscriptions() == null || !(!subscriptionListDto.getSubscriptions().isEmpty())) {
                    hasSubscriptions = false;
                }
                if (hasSubscriptions) {
                    // Only element 0 is mapped, so for [a, b] the result is the Subscription for a
                    // and b is ignored; the mapper itself may still return null.
                    subscription = com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionDtoMapper.toSubscription(subscriptionListDto.getSubscriptions().get(0), SubscriptionRepository.getPlanTitle(marketConfiguration));
                } else {
                    subscription = null;
                }
                return subscription;
            case 2:
                // Same rule as case 1: a null DTO, a null list or an empty list produces a null
                // result.
                if (subscriptionListDto == null || subscriptionListDto.getSubscriptions() == null || !(!subscriptionListDto.getSubscriptions().isEmpty())) {
                    hasSubscriptions = false;
                }
                if (hasSubscriptions) {
                    subscription = com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionDtoMapper.toSubscription(subscriptionListDto.getSubscriptions().get(0), SubscriptionRepository.getPlanTitle(marketConfiguration));
                } else {
                    subscription = null;
                }
                return subscription;
            default:
                if (subscriptionListDto == null || subscriptionListDto.getSubscriptions() == null || !(!subscriptionListDto.getSubscriptions().isEmpty())) {
                    hasSubscriptions = false;
                }
                if (hasSubscriptions) {
                    subscription = com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionDtoMapper.toSubscription(subscriptionListDto.getSubscriptions().get(0), SubscriptionRepository.getPlanTitle(marketConfiguration));
                } else {
                    subscription = null;
                }
                return subscription;
        }
    }
}
