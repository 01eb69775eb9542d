/*
 * Shared compiled statement that sets state on rows matching receiptId; the caller binds the state
 * text at 1 and the key at 2.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class OrderStateUpdateQuery extends SharedSQLiteStatement {
   public OrderStateUpdateQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "UPDATE orders SET state = ? WHERE receiptId = ?";
   }
}
