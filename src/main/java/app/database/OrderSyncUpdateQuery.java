/*
 * Shared compiled statement that sets needsSync on rows matching receiptId; the caller binds 1 or
 * 0 at 1 and the key at 2.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class OrderSyncUpdateQuery extends SharedSQLiteStatement {
   public OrderSyncUpdateQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "UPDATE orders SET needsSync = ? WHERE receiptId = ?";
   }
}
