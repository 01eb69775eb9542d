package app.database;

/**
 * No placeholders. Every row is removed, whatever its state.
 */
public final class OrderDeleteAllQuery extends r1.q_2 {
   public OrderDeleteAllQuery(r1.j_2 database) {
      super(database);
   }

   @Override
   public String b() {
      return "DELETE FROM orders";
   }
}
