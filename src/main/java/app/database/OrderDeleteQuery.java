/*
 * Shared compiled statement that deletes the orders row whose receiptId equals its single bound
 * argument; a NULL argument matches no row.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class OrderDeleteQuery extends SharedSQLiteStatement {
   public OrderDeleteQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM orders WHERE receiptId = ?";
   }
}
