/*
 * Shared compiled statement that removes every row of orders. It takes no arguments, so callers
 * only acquire, execute and release it.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class OrderDeleteAllQuery extends SharedSQLiteStatement {
   public OrderDeleteAllQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM orders";
   }
}
