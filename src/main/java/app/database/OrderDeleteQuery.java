package app.database;

/**
 * One placeholder, the receiptId. A null id deletes nothing.
 */
public final class OrderDeleteQuery extends r1.q_2 {
   public OrderDeleteQuery(r1.j_2 database) {
      super(database);
   }

   @Override
   public String b() {
      return "DELETE FROM orders WHERE receiptId = ?";
   }
}
