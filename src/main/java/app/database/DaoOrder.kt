/*
 * Room DAO for the orders table: reads, inserts, updates, deletes and sync-flag changes.
 * updateAndGetOrder reads a row, sets its state and needsSync, and writes it back in one
 * transaction.
 */
package app.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState

@Dao
interface DaoOrder {
    @Query("SELECT * FROM orders")
    suspend fun getOrders(): List<Order>

    @Query("SELECT * FROM Orders WHERE orderId = :orderId")
    suspend fun getOrderById(orderId: String): Order?

    @Query("SELECT * FROM orders")
    suspend fun getAllOrders(): List<Order>

    @Insert
    suspend fun insertOrder(order: Order)

    @Update
    suspend fun updateOrder(order: Order)

    @Update
    suspend fun updateOrders(orders: List<Order>)

    /**
     * With no row for the id it returns null and writes nothing.
     */
    @Transaction
    suspend fun updateAndGetOrder(id: String, state: OrderState, needsSync: Boolean): Order? {
        val order = getOrderById(id) ?: return null
        order.state = state
        order.needsSync = needsSync
        updateOrder(order)
        return order
    }

    @Query("SELECT COUNT(*) FROM Orders WHERE position = :id AND state = :state")
    suspend fun countByState(id: String, state: OrderState): Int

    /**
     * Deletes every row; removeOrder below deletes one by id.
     */
    @Query("DELETE FROM orders")
    suspend fun clearOrders()

    @Delete
    suspend fun deleteOrder(order: Order)

    @Query("DELETE FROM orders WHERE orderId = :orderId")
    suspend fun removeOrder(orderId: String)

    /**
     * Changes only this column; with no matching row nothing happens.
     */
    @Query("UPDATE orders SET needsSync = :needSync WHERE orderId = :id")
    suspend fun updateNeedSync(id: String, needSync: Boolean)

    /**
     * needSync defaults to false, so callers need only id and state.
     */
    suspend fun updateNeedSyncAndMarkAsUsed(
        id: String,
        state: OrderState,
        needSync: Boolean = false
    ) {
        updateNeedSync(id, needSync)
        countByState(id, state)
    }

    /** The order was sent to the server (or refused by it): no sync is pending any more. */
    suspend fun setOrderSynced(order: Order) {
        updateNeedSync(order.orderId, false)
    }

    /**
     * Same effect as removeOrder.
     */
    suspend fun clearOrder(orderId: String) = removeOrder(orderId)
}
