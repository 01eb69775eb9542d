package app.database;

import com.app.tgtg.model.remote.Order;

/**
 * Deletes one row matched by the entity's order id, which is stored in the `receiptId` column.
 */
public final class OrderDeleteAdapter extends r1.c_2 {
   public OrderDeleteAdapter(r1.j_2 database) {
      super(database);
   }

   @Override
   public String b() {
      return "DELETE FROM `orders` WHERE `receiptId` = ?";
   }

   @Override
   public void d(w1.e_2 stmt, Object entity) {
      Order value = (Order)entity;
      // A null id binds NULL, which matches no row.
      if (value.getOrderId() == null) {
         stmt.d(1);
      } else {
         stmt.h(1, value.getOrderId());
      }

   }
}
