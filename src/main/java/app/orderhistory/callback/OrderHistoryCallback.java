package app.orderhistory.callback;

import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * fetchItems is a suspending call that takes a Continuation.
 */
public interface OrderHistoryCallback {
    void selectItem(OrderHistoryItem item);

    Object fetchItems(Continuation continuation);

    void showItems(List items);
}
