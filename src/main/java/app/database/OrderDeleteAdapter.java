/*
 * Deletes the orders row whose receiptId equals an Order's id. Room's adapter base acquires the
 * statement, calls bind with the entity, runs it and releases it. A null id binds NULL and so
 * deletes no row.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.tgtg.model.remote.Order;

public final class OrderDeleteAdapter extends EntityDeletionOrUpdateAdapter<Order> {
   public OrderDeleteAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM `orders` WHERE `receiptId` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement stmt, Order entity) {
      Order value = entity;
      if (value.getOrderId() == null) {
         stmt.bindNull(1);
      } else {
         stmt.bindString(1, value.getOrderId());
      }

   }
}
