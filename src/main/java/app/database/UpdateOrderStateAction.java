/*
 * A Kotlin function object that captures an order id, a target OrderState and a flag. On invoke it
 * forwards them, with the continuation, to DaoOrder's default updateNeedSyncAndMarkAsUsed on the
 * captured OrderDaoImpl. The constructor calls the flag needSync.
 */
package app.database;

import com.app.tgtg.model.remote.order.OrderState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class UpdateOrderStateAction implements Function1<Continuation<? super Unit>, Object> {
    public final OrderDaoImpl dao;
    public final String orderId;
    public final OrderState state;
    public final boolean flag;

    public UpdateOrderStateAction(OrderDaoImpl orderDaoImpl, String str, OrderState orderState, boolean needSync) {
        this.dao = orderDaoImpl;
        this.orderId = str;
        this.state = orderState;
        this.flag = needSync;
    }

    @Override
    public final Object invoke(Continuation<? super Unit> continuation) {
        return DaoOrder.DefaultImpls.updateNeedSyncAndMarkAsUsed(this.dao, this.orderId, this.state, this.flag, continuation);
    }
}
