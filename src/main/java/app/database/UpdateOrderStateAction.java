package app.database;

import com.app.tgtg.model.remote.order.OrderState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Passed to a transaction runner, it calls updateNeedSyncAndMarkAsUsed with the given order and
 * state.
 */
public final class UpdateOrderStateAction implements Function1<Continuation<? super Unit>, Object> {
    public final OrderDaoImpl dao;
    public final String orderId;
    public final OrderState state;
    public final boolean flag;

    public UpdateOrderStateAction(OrderDaoImpl orderDaoImpl, String str, OrderState orderState) {
        this.dao = orderDaoImpl;
        this.orderId = str;
        this.state = orderState;
        // This constructor always passes false as the flag.
        this.flag = false;
    }

    @Override
    public final Object invoke(Continuation<? super Unit> continuation) {
        return DaoOrder.DefaultImpls.updateNeedSyncAndMarkAsUsed(this.dao, this.orderId, this.state, this.flag, continuation);
    }
}
