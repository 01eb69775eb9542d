package app.database;

/**
 * The first placeholder is the state text and the second is the receiptId.
 */
public final class OrderStateUpdateQuery extends r1.q_2 {
   public OrderStateUpdateQuery(r1.j_2 database) {
      super(database);
   }

   @Override
   public String b() {
      return "UPDATE orders SET state = ? WHERE receiptId = ?";
   }
}
