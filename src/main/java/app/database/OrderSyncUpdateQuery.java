package app.database;

/**
 * The first placeholder is 1 or 0 and the second is the receiptId.
 */
public final class OrderSyncUpdateQuery extends r1.q_2 {
   public OrderSyncUpdateQuery(r1.j_2 database) {
      super(database);
   }

   @Override
   public String b() {
      return "UPDATE orders SET needsSync = ? WHERE receiptId = ?";
   }
}
