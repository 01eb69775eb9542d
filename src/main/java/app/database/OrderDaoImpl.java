/*
 * Stores Order objects as flat rows of the orders table through Room and reads them back as nested
 * objects. Writes go through compiled statements that this class builds once: an insertion
 * adapter, an update adapter, a delete adapter and four shared single-statement queries. Each
 * direct write method opens its own begin, mark-successful, end transaction on Room's coroutine
 * executor. Nested parts of an Order are spread over prefixed columns on write and rebuilt on read
 * only when at least one of their columns holds a value. These parts are the pictures, the two
 * intervals, the location with its address, country and coordinates, and four prices. State and
 * sales taxes are written through the shared converters, packaging option through its enum name,
 * and all three are read back through the converters.
 */
package app.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.tgtg.model.remote.Order;
import com.app.tgtg.model.remote.item.Address;
import com.app.tgtg.model.remote.item.LatLngInfo;
import com.app.tgtg.model.remote.item.PickupCountry;
import com.app.tgtg.model.remote.item.PickupInterval;
import com.app.tgtg.model.remote.item.Picture;
import com.app.tgtg.model.remote.item.StoreLocation;
import com.app.tgtg.model.remote.item.response.PackagingOptions;
import com.app.tgtg.model.remote.order.OrderState;
import com.app.tgtg.model.remote.payment.Price;

import converters.OrderConverters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DaoOrder by binding and reading every column by hand. A change to the table's columns
 * must be made in the insert SQL, both binders, and the column lookups and object rebuilding of
 * all three readers.
 */
public final class OrderDaoImpl implements DaoOrder {
   /**
    * One converter instance shared by both binders and all three readers. It turns OrderState and
    * the sales-tax list into column text and back, and parses stored packaging option text.
    */
   public final OrderConverters converters = new OrderConverters();
   /**
    * The Room database that every adapter and shared statement is built against and on which every
    * transaction here is begun and ended.
    */
   public final RoomDatabase database;
   /**
    * Compiled INSERT OR REPLACE for a whole Order, used only by insertOrder; built once in the
    * constructor and reused on every call.
    */
   public final EntityInsertionAdapter<Order> insertAdapter;
   /**
    * Deletes by receiptId. deleteOrder uses it for one Order and updateOrders runs it over a list.
    */
   public final OrderDeleteAdapter deleteAdapter;
   /**
    * Rewrites all 58 columns of the row whose receiptId equals the order's id; used only by
    * updateOrder.
    */
   public final EntityDeletionOrUpdateAdapter<Order> updateAdapter;
   /**
    * Shared UPDATE of the state column keyed by receiptId, acquired and released by countByState.
    */
   public final OrderStateUpdateQuery updateStateQuery;
   /**
    * Shared UPDATE of the needsSync column keyed by receiptId, used by updateNeedSync.
    */
   public final OrderSyncUpdateQuery updateSyncQuery;
   /**
    * Shared DELETE of one row by receiptId, used by removeOrder, which needs only an id rather
    * than an Order.
    */
   public final OrderDeleteQuery deleteByIdQuery;
   /**
    * Shared DELETE with no WHERE clause, used by clearOrders to empty the table.
    */
   public final OrderDeleteAllQuery deleteAllQuery;

   /**
    * Only constructs the adapter and query objects around the given database. No statement is
    * executed here, so building the DAO does not read or change the table.
    */
   public OrderDaoImpl(RoomDatabase database) {
      this.database = database;
      // Binds an Order to the INSERT statement. The bind index of each value must equal the
      // position of its column in createQuery, so adding or moving a column means changing the SQL
      // and every index after it.
      this.insertAdapter = new EntityInsertionAdapter<Order>(database) {
         @Override
         public String createQuery() {
            // INSERT OR REPLACE makes an insert that collides on a unique or primary key delete
            // the existing row and insert this one instead of failing. The 58 column names and the
            // 58 placeholders must stay equal in count and order.
            return "INSERT OR REPLACE INTO `orders` (`cancelUntil`,`confirmationEmail`,`foodHandlingInstruction`,`buffetHandlingInstruction`,`canUserSupplyPackaging`,`packagingOption`,`isRated`,`itemCollectionInfo`,`itemId`,`itemName`,`salesTaxes`,`quantity`,`overallRating`,`receiptId`,`state`,`storeBranch`,`storeId`,`storeName`,`timeOfPurchase`,`wouldBuyAgain`,`isBuffet`,`canShowBestBeforeExplainer`,`showSalesTaxes`,`needsSync`,`hasCollectionTimeChanged`,`hasCollectionStateChanged`,`cover_currentUrl`,`cover_pictureId`,`logo_currentUrl`,`logo_pictureId`,`pickup_intervalStart`,`pickup_intervalEnd`,`information`,`streetAddress`,`city`,`county`,`postalCode`,`stateOrProvince`,`isoCode`,`countryName`,`latitude`,`longitude`,`currency`,`decimals`,`minorUnits`,`excl_tax_currency`,`excl_tax_decimals`,`excl_tax_minorUnits`,`incl_tax_currency`,`incl_tax_decimals`,`incl_tax_minorUnits`,`total_tax_currency`,`total_tax_decimals`,`total_tax_minorUnits`,`redeem_intervalStart`,`redeem_intervalEnd`,`store_logo_currentUrl`,`store_logo_pictureId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Order entity) {
            Order value = (Order)entity;
            if (value.getCancelUntil() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getCancelUntil());
            }

            if (value.getConfirmationEmail() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getConfirmationEmail());
            }

            if (value.getFoodHandlingInstruction() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getFoodHandlingInstruction());
            }

            if (value.getBuffetHandlingInstruction() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getBuffetHandlingInstruction());
            }

            // A primitive boolean is stored as 1 for true and 0 for false, and the readers turn
            // any non-zero value back into true. The same int temporary is reused for the later
            // primitive flags.
            int _tmp = value.getCanUserSupplyPackaging() ? 1 : 0;
            stmt.bindLong(5, (long)_tmp);
            // The packaging option is stored by its enum name.
            PackagingOptions _tmpPackagingOption = value.getPackagingOption();
            String _tmp_1 = _tmpPackagingOption.name();
            if (_tmp_1 == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, _tmp_1);
            }

            // isRated follows the same 1 or 0 rule; it can never be NULL because the getter
            // returns a primitive.
            _tmp = value.isRated() ? 1 : 0;
            stmt.bindLong(7, (long)_tmp);
            // Item collection info, item id and item name fill indices 8 to 10 as plain nullable
            // text.
            if (value.getItemCollectionInfo() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getItemCollectionInfo());
            }

            if (value.getItemId() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getItemId());
            }

            if (value.getItemName() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.getItemName());
            }

            // Sales taxes are stored as a single text value produced by the converter. If the
            // converter returns null for the list, the column is NULL.
            String _tmp_2 = OrderDaoImpl.this.converters.fromSalesTax(value.getSalesTaxes());
            if (_tmp_2 == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, _tmp_2);
            }

            // Quantity is a nullable Integer, so a NULL column means "no quantity" rather than
            // zero. The readers keep that distinction by checking isNull before getInt.
            if (value.getQuantity() == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindLong(12, (long)value.getQuantity().intValue());
            }

            // Overall rating follows the same nullable-integer rule as quantity.
            if (value.getOverallRating() == null) {
               stmt.bindNull(13);
            } else {
               stmt.bindLong(13, (long)value.getOverallRating().intValue());
            }

            // Index 14 is the receiptId column, filled from getOrderId. The update key, both
            // delete statements and getOrderById all match rows on this same value.
            if (value.getOrderId() == null) {
               stmt.bindNull(14);
            } else {
               stmt.bindString(14, value.getOrderId());
            }

            // State is stored in the converter's text form. getAllOrders filters on that stored
            // text with the literal 'ACTIVE', so the two must agree.
            String _tmp_3 = OrderDaoImpl.this.converters.fromState(value.getState());
            if (_tmp_3 == null) {
               stmt.bindNull(15);
            } else {
               stmt.bindString(15, _tmp_3);
            }

            // Store branch, store id, store name and time of purchase fill 16 to 19 as nullable
            // text. timeOfPurchase is the column both list readers sort on.
            if (value.getStoreBranch() == null) {
               stmt.bindNull(16);
            } else {
               stmt.bindString(16, value.getStoreBranch());
            }

            if (value.getStoreId() == null) {
               stmt.bindNull(17);
            } else {
               stmt.bindString(17, value.getStoreId());
            }

            if (value.getStoreName() == null) {
               stmt.bindNull(18);
            } else {
               stmt.bindString(18, value.getStoreName());
            }

            if (value.getTimeOfPurchase() == null) {
               stmt.bindNull(19);
            } else {
               stmt.bindString(19, value.getTimeOfPurchase());
            }

            // A nullable Boolean becomes a three-way value (NULL, 1 or 0), so an unanswered
            // wouldBuyAgain stays distinct from false when read back. For example, TRUE binds 1,
            // FALSE binds 0 and null binds NULL.
            Integer _tmp_4;
            if (value.getWouldBuyAgain() == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = value.getWouldBuyAgain() ? 1 : 0;
            }

            if (_tmp_4 == null) {
               stmt.bindNull(20);
            } else {
               stmt.bindLong(20, (long)_tmp_4.intValue());
            }

            // isBuffet, canShowBestBeforeExplainer and showSalesTaxes are primitive flags at 21 to
            // 23 and always get 1 or 0.
            _tmp = value.isBuffet() ? 1 : 0;
            stmt.bindLong(21, (long)_tmp);
            _tmp = value.getCanShowBestBeforeExplainer() ? 1 : 0;
            stmt.bindLong(22, (long)_tmp);
            _tmp = value.getShowSalesTaxes() ? 1 : 0;
            stmt.bindLong(23, (long)_tmp);
            // needsSync uses the same NULL, 1 or 0 scheme, reusing the Integer temporary.
            // updateNeedSync later overwrites only this column, and it never writes NULL there.
            if (value.getNeedsSync() == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = value.getNeedsSync() ? 1 : 0;
            }

            if (_tmp_4 == null) {
               stmt.bindNull(24);
            } else {
               stmt.bindLong(24, (long)_tmp_4.intValue());
            }

            // The two collection-change flags at 25 and 26 are primitives and are always written
            // as 1 or 0.
            _tmp = value.getHasCollectionTimeChanged() ? 1 : 0;
            stmt.bindLong(25, (long)_tmp);
            _tmp = value.getHasCollectionStateChanged() ? 1 : 0;
            stmt.bindLong(26, (long)_tmp);
            // An embedded Picture fills two columns, and a null Picture binds both as NULL. A
            // Picture whose URL and id are both null is stored the same way, so the readers give
            // it back as null rather than as an empty Picture.
            Picture _tmpItemCoverImage = value.getItemCoverImage();
            if (_tmpItemCoverImage != null) {
               if (_tmpItemCoverImage.getCurrentUrl() == null) {
                  stmt.bindNull(27);
               } else {
                  stmt.bindString(27, _tmpItemCoverImage.getCurrentUrl());
               }

               if (_tmpItemCoverImage.getPictureId() == null) {
                  stmt.bindNull(28);
               } else {
                  stmt.bindString(28, _tmpItemCoverImage.getPictureId());
               }
            } else {
               stmt.bindNull(27);
               stmt.bindNull(28);
            }

            // The item logo uses the same two-column Picture layout under the logo_ names at 29
            // and 30.
            Picture _tmpItemLogo = value.getItemLogo();
            if (_tmpItemLogo != null) {
               if (_tmpItemLogo.getCurrentUrl() == null) {
                  stmt.bindNull(29);
               } else {
                  stmt.bindString(29, _tmpItemLogo.getCurrentUrl());
               }

               if (_tmpItemLogo.getPictureId() == null) {
                  stmt.bindNull(30);
               } else {
                  stmt.bindString(30, _tmpItemLogo.getPictureId());
               }
            } else {
               stmt.bindNull(29);
               stmt.bindNull(30);
            }

            // The pickup interval fills pickup_intervalStart and pickup_intervalEnd at 31 and 32.
            // A null interval writes both as NULL.
            PickupInterval _tmpPickupInterval = value.getPickupInterval();
            if (_tmpPickupInterval != null) {
               if (_tmpPickupInterval.getIntervalStart() == null) {
                  stmt.bindNull(31);
               } else {
                  stmt.bindString(31, _tmpPickupInterval.getIntervalStart());
               }

               if (_tmpPickupInterval.getIntervalEnd() == null) {
                  stmt.bindNull(32);
               } else {
                  stmt.bindString(32, _tmpPickupInterval.getIntervalEnd());
               }
            } else {
               stmt.bindNull(31);
               stmt.bindNull(32);
            }

            // The pickup location spans columns 33 to 42: information, five address strings, two
            // country strings and two coordinates. Each missing level of the nesting nulls exactly
            // the columns below it, so every one of the ten is bound on every path.
            StoreLocation _tmpPickupLocation = value.getPickupLocation();
            if (_tmpPickupLocation != null) {
               if (_tmpPickupLocation.getInformation() == null) {
                  stmt.bindNull(33);
               } else {
                  stmt.bindString(33, _tmpPickupLocation.getInformation());
               }

               // When the address is null, its seven columns are bound as NULL, including the two
               // country columns at 39 and 40. The information and coordinates are still taken
               // from the location.
               Address _tmpAddress = _tmpPickupLocation.getAddress();
               if (_tmpAddress != null) {
                  if (_tmpAddress.getStreetAddress() == null) {
                     stmt.bindNull(34);
                  } else {
                     stmt.bindString(34, _tmpAddress.getStreetAddress());
                  }

                  if (_tmpAddress.getCity() == null) {
                     stmt.bindNull(35);
                  } else {
                     stmt.bindString(35, _tmpAddress.getCity());
                  }

                  if (_tmpAddress.getCounty() == null) {
                     stmt.bindNull(36);
                  } else {
                     stmt.bindString(36, _tmpAddress.getCounty());
                  }

                  if (_tmpAddress.getPostalCode() == null) {
                     stmt.bindNull(37);
                  } else {
                     stmt.bindString(37, _tmpAddress.getPostalCode());
                  }

                  if (_tmpAddress.getStateOrProvince() == null) {
                     stmt.bindNull(38);
                  } else {
                     stmt.bindString(38, _tmpAddress.getStateOrProvince());
                  }

                  // The country fills isoCode and countryName at 39 and 40. A null country leaves
                  // just those two NULL while the street, city, county, postal code and state or
                  // province are kept.
                  PickupCountry _tmpPickupCountry = _tmpAddress.getPickupCountry_();
                  if (_tmpPickupCountry != null) {
                     if (_tmpPickupCountry.getIsoCode() == null) {
                        stmt.bindNull(39);
                     } else {
                        stmt.bindString(39, _tmpPickupCountry.getIsoCode());
                     }

                     if (_tmpPickupCountry.getCountryName() == null) {
                        stmt.bindNull(40);
                     } else {
                        stmt.bindString(40, _tmpPickupCountry.getCountryName());
                     }
                  } else {
                     stmt.bindNull(39);
                     stmt.bindNull(40);
                  }
               } else {
                  stmt.bindNull(34);
                  stmt.bindNull(35);
                  stmt.bindNull(36);
                  stmt.bindNull(37);
                  stmt.bindNull(38);
                  stmt.bindNull(39);
                  stmt.bindNull(40);
               }

               // Latitude and longitude are primitive doubles. A present LatLngInfo therefore
               // always writes two numbers, and 0.0 is stored as a real value rather than NULL.
               LatLngInfo _tmpLatLngInfo = _tmpPickupLocation.getLatLngInfo();
               if (_tmpLatLngInfo != null) {
                  stmt.bindDouble(41, _tmpLatLngInfo.getLatitude());
                  stmt.bindDouble(42, _tmpLatLngInfo.getLongitude());
               } else {
                  stmt.bindNull(41);
                  stmt.bindNull(42);
               }
            } else {
               // With no location at all, every column from information at 33 through longitude at
               // 42 becomes NULL, so the readers rebuild a null StoreLocation.
               stmt.bindNull(33);
               stmt.bindNull(34);
               stmt.bindNull(35);
               stmt.bindNull(36);
               stmt.bindNull(37);
               stmt.bindNull(38);
               stmt.bindNull(39);
               stmt.bindNull(40);
               stmt.bindNull(41);
               stmt.bindNull(42);
            }

            // Each Price fills currency, decimals and minorUnits. The two ints are widened to long
            // and written even when the currency is null. For example, Price(null, 2, 450) stores
            // NULL, 2 and 450, and the readers see non-null columns and rebuild Price(null, 2,
            // 450).
            Price _tmpPrice = value.getPrice();
            if (_tmpPrice != null) {
               if (_tmpPrice.getCurrency() == null) {
                  stmt.bindNull(43);
               } else {
                  stmt.bindString(43, _tmpPrice.getCurrency());
               }

               stmt.bindLong(44, (long)_tmpPrice.getDecimals());
               stmt.bindLong(45, (long)_tmpPrice.getMinorUnits());
            } else {
               stmt.bindNull(43);
               stmt.bindNull(44);
               stmt.bindNull(45);
            }

            // The price excluding taxes uses the same three-column layout under the excl_tax_
            // names at 46 to 48.
            Price _tmpPriceExcludingTaxes = value.getPriceExcludingTaxes();
            if (_tmpPriceExcludingTaxes != null) {
               if (_tmpPriceExcludingTaxes.getCurrency() == null) {
                  stmt.bindNull(46);
               } else {
                  stmt.bindString(46, _tmpPriceExcludingTaxes.getCurrency());
               }

               stmt.bindLong(47, (long)_tmpPriceExcludingTaxes.getDecimals());
               stmt.bindLong(48, (long)_tmpPriceExcludingTaxes.getMinorUnits());
            } else {
               stmt.bindNull(46);
               stmt.bindNull(47);
               stmt.bindNull(48);
            }

            // The price including taxes uses the incl_tax_ columns at 49 to 51 with the same null
            // rule.
            Price _tmpPriceIncludingTaxes = value.getPriceIncludingTaxes();
            if (_tmpPriceIncludingTaxes != null) {
               if (_tmpPriceIncludingTaxes.getCurrency() == null) {
                  stmt.bindNull(49);
               } else {
                  stmt.bindString(49, _tmpPriceIncludingTaxes.getCurrency());
               }

               stmt.bindLong(50, (long)_tmpPriceIncludingTaxes.getDecimals());
               stmt.bindLong(51, (long)_tmpPriceIncludingTaxes.getMinorUnits());
            } else {
               stmt.bindNull(49);
               stmt.bindNull(50);
               stmt.bindNull(51);
            }

            // The total applied taxes use the total_tax_ columns at 52 to 54. The last Price
            // occupies the highest money indices.
            Price _tmpTotalAppliedTaxes = value.getTotalAppliedTaxes();
            if (_tmpTotalAppliedTaxes != null) {
               if (_tmpTotalAppliedTaxes.getCurrency() == null) {
                  stmt.bindNull(52);
               } else {
                  stmt.bindString(52, _tmpTotalAppliedTaxes.getCurrency());
               }

               stmt.bindLong(53, (long)_tmpTotalAppliedTaxes.getDecimals());
               stmt.bindLong(54, (long)_tmpTotalAppliedTaxes.getMinorUnits());
            } else {
               stmt.bindNull(52);
               stmt.bindNull(53);
               stmt.bindNull(54);
            }

            // The redeem interval reuses the PickupInterval layout under the redeem_ names at 55
            // and 56.
            PickupInterval _tmpRedeemInterval = value.getRedeemInterval();
            if (_tmpRedeemInterval != null) {
               if (_tmpRedeemInterval.getIntervalStart() == null) {
                  stmt.bindNull(55);
               } else {
                  stmt.bindString(55, _tmpRedeemInterval.getIntervalStart());
               }

               if (_tmpRedeemInterval.getIntervalEnd() == null) {
                  stmt.bindNull(56);
               } else {
                  stmt.bindString(56, _tmpRedeemInterval.getIntervalEnd());
               }
            } else {
               stmt.bindNull(55);
               stmt.bindNull(56);
            }

            // The store logo fills the last two columns, 57 and 58. That brings the insert to
            // exactly 58 bound values, matching its placeholder count.
            Picture _tmpStoreLogo = value.getStoreLogo();
            if (_tmpStoreLogo != null) {
               if (_tmpStoreLogo.getCurrentUrl() == null) {
                  stmt.bindNull(57);
               } else {
                  stmt.bindString(57, _tmpStoreLogo.getCurrentUrl());
               }

               if (_tmpStoreLogo.getPictureId() == null) {
                  stmt.bindNull(58);
               } else {
                  stmt.bindString(58, _tmpStoreLogo.getPictureId());
               }
            } else {
               stmt.bindNull(57);
               stmt.bindNull(58);
            }

         }
      };
      this.deleteAdapter = new OrderDeleteAdapter(database);
      // Binds the same 58 values at the same indices as the insert binder, then the order id once
      // more at 59 for the WHERE clause. Both binders must change together whenever a column is
      // added, removed or moved.
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<Order>(database) {
         @Override
         public String createQuery() {
            // UPDATE OR ABORT makes a constraint violation fail this statement and back out its
            // changes. When no row has the given receiptId, nothing changes and no error is
            // raised.
            return "UPDATE OR ABORT `orders` SET `cancelUntil` = ?,`confirmationEmail` = ?,`foodHandlingInstruction` = ?,`buffetHandlingInstruction` = ?,`canUserSupplyPackaging` = ?,`packagingOption` = ?,`isRated` = ?,`itemCollectionInfo` = ?,`itemId` = ?,`itemName` = ?,`salesTaxes` = ?,`quantity` = ?,`overallRating` = ?,`receiptId` = ?,`state` = ?,`storeBranch` = ?,`storeId` = ?,`storeName` = ?,`timeOfPurchase` = ?,`wouldBuyAgain` = ?,`isBuffet` = ?,`canShowBestBeforeExplainer` = ?,`showSalesTaxes` = ?,`needsSync` = ?,`hasCollectionTimeChanged` = ?,`hasCollectionStateChanged` = ?,`cover_currentUrl` = ?,`cover_pictureId` = ?,`logo_currentUrl` = ?,`logo_pictureId` = ?,`pickup_intervalStart` = ?,`pickup_intervalEnd` = ?,`information` = ?,`streetAddress` = ?,`city` = ?,`county` = ?,`postalCode` = ?,`stateOrProvince` = ?,`isoCode` = ?,`countryName` = ?,`latitude` = ?,`longitude` = ?,`currency` = ?,`decimals` = ?,`minorUnits` = ?,`excl_tax_currency` = ?,`excl_tax_decimals` = ?,`excl_tax_minorUnits` = ?,`incl_tax_currency` = ?,`incl_tax_decimals` = ?,`incl_tax_minorUnits` = ?,`total_tax_currency` = ?,`total_tax_decimals` = ?,`total_tax_minorUnits` = ?,`redeem_intervalStart` = ?,`redeem_intervalEnd` = ?,`store_logo_currentUrl` = ?,`store_logo_pictureId` = ? WHERE `receiptId` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Order entity) {
            Order value = (Order)entity;
            // Indices 1 to 58 below mirror the insert binder field for field. Any difference would
            // make insert and update store the same field in different columns.
            if (value.getCancelUntil() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getCancelUntil());
            }

            if (value.getConfirmationEmail() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getConfirmationEmail());
            }

            if (value.getFoodHandlingInstruction() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getFoodHandlingInstruction());
            }

            if (value.getBuffetHandlingInstruction() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getBuffetHandlingInstruction());
            }

            // Primitive flags here also go in as 1 or 0, exactly as on insert.
            int _tmp = value.getCanUserSupplyPackaging() ? 1 : 0;
            stmt.bindLong(5, (long)_tmp);
            // The packaging option is stored by its enum name.
            PackagingOptions _tmpPackagingOption = value.getPackagingOption();
            String _tmp_1 = _tmpPackagingOption.name();
            if (_tmp_1 == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, _tmp_1);
            }

            _tmp = value.isRated() ? 1 : 0;
            stmt.bindLong(7, (long)_tmp);
            if (value.getItemCollectionInfo() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getItemCollectionInfo());
            }

            if (value.getItemId() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getItemId());
            }

            if (value.getItemName() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.getItemName());
            }

            // Sales taxes and state go through the same converters as on insert, so an updated row
            // reads back the same way as an inserted one.
            String _tmp_2 = OrderDaoImpl.this.converters.fromSalesTax(value.getSalesTaxes());
            if (_tmp_2 == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, _tmp_2);
            }

            if (value.getQuantity() == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindLong(12, (long)value.getQuantity().intValue());
            }

            if (value.getOverallRating() == null) {
               stmt.bindNull(13);
            } else {
               stmt.bindLong(13, (long)value.getOverallRating().intValue());
            }

            // The order id is bound twice in this statement: here as the new receiptId value and
            // at 59 as the key. The SET therefore writes back the value the row was matched on.
            if (value.getOrderId() == null) {
               stmt.bindNull(14);
            } else {
               stmt.bindString(14, value.getOrderId());
            }

            String _tmp_3 = OrderDaoImpl.this.converters.fromState(value.getState());
            if (_tmp_3 == null) {
               stmt.bindNull(15);
            } else {
               stmt.bindString(15, _tmp_3);
            }

            if (value.getStoreBranch() == null) {
               stmt.bindNull(16);
            } else {
               stmt.bindString(16, value.getStoreBranch());
            }

            if (value.getStoreId() == null) {
               stmt.bindNull(17);
            } else {
               stmt.bindString(17, value.getStoreId());
            }

            if (value.getStoreName() == null) {
               stmt.bindNull(18);
            } else {
               stmt.bindString(18, value.getStoreName());
            }

            if (value.getTimeOfPurchase() == null) {
               stmt.bindNull(19);
            } else {
               stmt.bindString(19, value.getTimeOfPurchase());
            }

            Integer _tmp_4;
            // wouldBuyAgain and, further down, needsSync keep their NULL, 1 or 0 encoding on
            // update, so a null in the Order clears a stored answer.
            if (value.getWouldBuyAgain() == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = value.getWouldBuyAgain() ? 1 : 0;
            }

            if (_tmp_4 == null) {
               stmt.bindNull(20);
            } else {
               stmt.bindLong(20, (long)_tmp_4.intValue());
            }

            _tmp = value.isBuffet() ? 1 : 0;
            stmt.bindLong(21, (long)_tmp);
            _tmp = value.getCanShowBestBeforeExplainer() ? 1 : 0;
            stmt.bindLong(22, (long)_tmp);
            _tmp = value.getShowSalesTaxes() ? 1 : 0;
            stmt.bindLong(23, (long)_tmp);
            if (value.getNeedsSync() == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = value.getNeedsSync() ? 1 : 0;
            }

            if (_tmp_4 == null) {
               stmt.bindNull(24);
            } else {
               stmt.bindLong(24, (long)_tmp_4.intValue());
            }

            _tmp = value.getHasCollectionTimeChanged() ? 1 : 0;
            stmt.bindLong(25, (long)_tmp);
            _tmp = value.getHasCollectionStateChanged() ? 1 : 0;
            stmt.bindLong(26, (long)_tmp);
            // Each embedded part that is null on the Order overwrites its stored columns with
            // NULL. An update therefore replaces nested data entirely rather than merging it.
            Picture _tmpItemCoverImage = value.getItemCoverImage();
            if (_tmpItemCoverImage != null) {
               if (_tmpItemCoverImage.getCurrentUrl() == null) {
                  stmt.bindNull(27);
               } else {
                  stmt.bindString(27, _tmpItemCoverImage.getCurrentUrl());
               }

               if (_tmpItemCoverImage.getPictureId() == null) {
                  stmt.bindNull(28);
               } else {
                  stmt.bindString(28, _tmpItemCoverImage.getPictureId());
               }
            } else {
               stmt.bindNull(27);
               stmt.bindNull(28);
            }

            Picture _tmpItemLogo = value.getItemLogo();
            if (_tmpItemLogo != null) {
               if (_tmpItemLogo.getCurrentUrl() == null) {
                  stmt.bindNull(29);
               } else {
                  stmt.bindString(29, _tmpItemLogo.getCurrentUrl());
               }

               if (_tmpItemLogo.getPictureId() == null) {
                  stmt.bindNull(30);
               } else {
                  stmt.bindString(30, _tmpItemLogo.getPictureId());
               }
            } else {
               stmt.bindNull(29);
               stmt.bindNull(30);
            }

            PickupInterval _tmpPickupInterval = value.getPickupInterval();
            if (_tmpPickupInterval != null) {
               if (_tmpPickupInterval.getIntervalStart() == null) {
                  stmt.bindNull(31);
               } else {
                  stmt.bindString(31, _tmpPickupInterval.getIntervalStart());
               }

               if (_tmpPickupInterval.getIntervalEnd() == null) {
                  stmt.bindNull(32);
               } else {
                  stmt.bindString(32, _tmpPickupInterval.getIntervalEnd());
               }
            } else {
               stmt.bindNull(31);
               stmt.bindNull(32);
            }

            // The location nulling cascade matches the insert binder: a missing location clears 33
            // to 42, a missing address clears 34 to 40, and a missing country clears 39 and 40.
            StoreLocation _tmpPickupLocation = value.getPickupLocation();
            if (_tmpPickupLocation != null) {
               if (_tmpPickupLocation.getInformation() == null) {
                  stmt.bindNull(33);
               } else {
                  stmt.bindString(33, _tmpPickupLocation.getInformation());
               }

               Address _tmpAddress = _tmpPickupLocation.getAddress();
               if (_tmpAddress != null) {
                  if (_tmpAddress.getStreetAddress() == null) {
                     stmt.bindNull(34);
                  } else {
                     stmt.bindString(34, _tmpAddress.getStreetAddress());
                  }

                  if (_tmpAddress.getCity() == null) {
                     stmt.bindNull(35);
                  } else {
                     stmt.bindString(35, _tmpAddress.getCity());
                  }

                  if (_tmpAddress.getCounty() == null) {
                     stmt.bindNull(36);
                  } else {
                     stmt.bindString(36, _tmpAddress.getCounty());
                  }

                  if (_tmpAddress.getPostalCode() == null) {
                     stmt.bindNull(37);
                  } else {
                     stmt.bindString(37, _tmpAddress.getPostalCode());
                  }

                  if (_tmpAddress.getStateOrProvince() == null) {
                     stmt.bindNull(38);
                  } else {
                     stmt.bindString(38, _tmpAddress.getStateOrProvince());
                  }

                  PickupCountry _tmpPickupCountry = _tmpAddress.getPickupCountry_();
                  if (_tmpPickupCountry != null) {
                     if (_tmpPickupCountry.getIsoCode() == null) {
                        stmt.bindNull(39);
                     } else {
                        stmt.bindString(39, _tmpPickupCountry.getIsoCode());
                     }

                     if (_tmpPickupCountry.getCountryName() == null) {
                        stmt.bindNull(40);
                     } else {
                        stmt.bindString(40, _tmpPickupCountry.getCountryName());
                     }
                  } else {
                     stmt.bindNull(39);
                     stmt.bindNull(40);
                  }
               } else {
                  stmt.bindNull(34);
                  stmt.bindNull(35);
                  stmt.bindNull(36);
                  stmt.bindNull(37);
                  stmt.bindNull(38);
                  stmt.bindNull(39);
                  stmt.bindNull(40);
               }

               LatLngInfo _tmpLatLngInfo = _tmpPickupLocation.getLatLngInfo();
               if (_tmpLatLngInfo != null) {
                  stmt.bindDouble(41, _tmpLatLngInfo.getLatitude());
                  stmt.bindDouble(42, _tmpLatLngInfo.getLongitude());
               } else {
                  stmt.bindNull(41);
                  stmt.bindNull(42);
               }
            } else {
               stmt.bindNull(33);
               stmt.bindNull(34);
               stmt.bindNull(35);
               stmt.bindNull(36);
               stmt.bindNull(37);
               stmt.bindNull(38);
               stmt.bindNull(39);
               stmt.bindNull(40);
               stmt.bindNull(41);
               stmt.bindNull(42);
            }

            // The four prices keep the three-column layout, and decimals and minorUnits are always
            // written when their Price is present.
            Price _tmpPrice = value.getPrice();
            if (_tmpPrice != null) {
               if (_tmpPrice.getCurrency() == null) {
                  stmt.bindNull(43);
               } else {
                  stmt.bindString(43, _tmpPrice.getCurrency());
               }

               stmt.bindLong(44, (long)_tmpPrice.getDecimals());
               stmt.bindLong(45, (long)_tmpPrice.getMinorUnits());
            } else {
               stmt.bindNull(43);
               stmt.bindNull(44);
               stmt.bindNull(45);
            }

            Price _tmpPriceExcludingTaxes = value.getPriceExcludingTaxes();
            if (_tmpPriceExcludingTaxes != null) {
               if (_tmpPriceExcludingTaxes.getCurrency() == null) {
                  stmt.bindNull(46);
               } else {
                  stmt.bindString(46, _tmpPriceExcludingTaxes.getCurrency());
               }

               stmt.bindLong(47, (long)_tmpPriceExcludingTaxes.getDecimals());
               stmt.bindLong(48, (long)_tmpPriceExcludingTaxes.getMinorUnits());
            } else {
               stmt.bindNull(46);
               stmt.bindNull(47);
               stmt.bindNull(48);
            }

            Price _tmpPriceIncludingTaxes = value.getPriceIncludingTaxes();
            if (_tmpPriceIncludingTaxes != null) {
               if (_tmpPriceIncludingTaxes.getCurrency() == null) {
                  stmt.bindNull(49);
               } else {
                  stmt.bindString(49, _tmpPriceIncludingTaxes.getCurrency());
               }

               stmt.bindLong(50, (long)_tmpPriceIncludingTaxes.getDecimals());
               stmt.bindLong(51, (long)_tmpPriceIncludingTaxes.getMinorUnits());
            } else {
               stmt.bindNull(49);
               stmt.bindNull(50);
               stmt.bindNull(51);
            }

            Price _tmpTotalAppliedTaxes = value.getTotalAppliedTaxes();
            if (_tmpTotalAppliedTaxes != null) {
               if (_tmpTotalAppliedTaxes.getCurrency() == null) {
                  stmt.bindNull(52);
               } else {
                  stmt.bindString(52, _tmpTotalAppliedTaxes.getCurrency());
               }

               stmt.bindLong(53, (long)_tmpTotalAppliedTaxes.getDecimals());
               stmt.bindLong(54, (long)_tmpTotalAppliedTaxes.getMinorUnits());
            } else {
               stmt.bindNull(52);
               stmt.bindNull(53);
               stmt.bindNull(54);
            }

            PickupInterval _tmpRedeemInterval = value.getRedeemInterval();
            if (_tmpRedeemInterval != null) {
               if (_tmpRedeemInterval.getIntervalStart() == null) {
                  stmt.bindNull(55);
               } else {
                  stmt.bindString(55, _tmpRedeemInterval.getIntervalStart());
               }

               if (_tmpRedeemInterval.getIntervalEnd() == null) {
                  stmt.bindNull(56);
               } else {
                  stmt.bindString(56, _tmpRedeemInterval.getIntervalEnd());
               }
            } else {
               stmt.bindNull(55);
               stmt.bindNull(56);
            }

            // The store logo at 57 and 58 is the last SET value. The key follows at 59.
            Picture _tmpStoreLogo = value.getStoreLogo();
            if (_tmpStoreLogo != null) {
               if (_tmpStoreLogo.getCurrentUrl() == null) {
                  stmt.bindNull(57);
               } else {
                  stmt.bindString(57, _tmpStoreLogo.getCurrentUrl());
               }

               if (_tmpStoreLogo.getPictureId() == null) {
                  stmt.bindNull(58);
               } else {
                  stmt.bindString(58, _tmpStoreLogo.getPictureId());
               }
            } else {
               stmt.bindNull(57);
               stmt.bindNull(58);
            }

            // Key of the WHERE clause.
            if (value.getOrderId() == null) {
               // A null id binds NULL, and receiptId = NULL is never true in SQL, so the update
               // then matches no row.
               stmt.bindNull(59);
            } else {
               stmt.bindString(59, value.getOrderId());
            }

         }
      };
      this.updateStateQuery = new OrderStateUpdateQuery(database);
      this.updateSyncQuery = new OrderSyncUpdateQuery(database);
      this.deleteByIdQuery = new OrderDeleteQuery(database);
      this.deleteAllQuery = new OrderDeleteAllQuery(database);
   }

   /**
    * Binds the converted state at 1 and itemId at 2 of the shared "UPDATE orders SET state = ?
    * WHERE receiptId = ?" statement and runs it in a transaction. It returns how many rows
    * changed. For example, an itemId with no matching receiptId yields 0.
    */
   @Override
   public Object countByState(final String itemId, final OrderState state, Continuation<? super Integer> $completion) {
      // The true flag makes Room run this callable on its transaction dispatcher; the callable
      // still begins and ends its own transaction below.
      return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            // The acquired statement is owned by this call until it is released in the finally
            // block. Without the release, the shared instance would stay marked as in use, and
            // later calls would each compile a fresh statement.
            SupportSQLiteStatement _stmt = OrderDaoImpl.this.updateStateQuery.acquire();
            // State is converted with the same converter the entity binders use. A null from the
            // converter writes NULL into the state column.
            String _tmp = OrderDaoImpl.this.converters.fromState(state);
            int _argIndex = 1;
            if (_tmp == null) {
               _stmt.bindNull(_argIndex);
            } else {
               _stmt.bindString(_argIndex, _tmp);
            }

            // The index moves to 2 for the WHERE placeholder.
            ++_argIndex;
            String _tmpItemId = itemId;
            // A null itemId binds NULL, which matches no receiptId, so the method returns 0
            // without error.
            if (_tmpItemId == null) {
               _stmt.bindNull(_argIndex);
            } else {
               _stmt.bindString(_argIndex, _tmpItemId);
            }

            // Binding happens before the transaction starts; only the execute step runs inside it.
            OrderDaoImpl.this.database.beginTransaction();

            Integer _updatedRows;
            try {
               // executeUpdateDelete returns the number of rows the UPDATE changed, which is boxed
               // and becomes the coroutine's result.
               _updatedRows = _stmt.executeUpdateDelete();
               // The transaction is marked successful only after the update returns. If the update
               // throws, endTransaction rolls back and the exception reaches the suspended caller.
               OrderDaoImpl.this.database.setTransactionSuccessful();
            } finally {
               // The transaction is ended before the statement is released, and both happen on
               // success and on failure.
               OrderDaoImpl.this.database.endTransaction();
               OrderDaoImpl.this.updateStateQuery.release(_stmt);
            }

            return _updatedRows;
         }
      }, $completion);
   }

   /**
    * Deletes every row of the orders table in one transaction and completes with Unit. An already
    * empty table is not an error.
    */
   @Override
   public Object clearOrders(Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // Shared no-argument statement, so nothing is bound before it runs.
            SupportSQLiteStatement _stmt = OrderDaoImpl.this.deleteAllQuery.acquire();
            OrderDaoImpl.this.database.beginTransaction();

            try {
               // The count of deleted rows is ignored.
               _stmt.executeUpdateDelete();
               OrderDaoImpl.this.database.setTransactionSuccessful();
               // Returning from inside try still runs the finally block, so the transaction is
               // ended and the statement released before the value reaches the caller.
               return Unit.INSTANCE;
            } finally {
               OrderDaoImpl.this.database.endTransaction();
               OrderDaoImpl.this.deleteAllQuery.release(_stmt);
            }
         }
      }, $completion);
   }

   /**
    * Sets only the needsSync column of the row with the given receiptId to 1 or 0. Every other
    * column is left as stored, unlike updateOrder, which rewrites the whole row.
    */
   @Override
   public Object updateNeedSync(final String receiptId, final boolean needsSync, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SupportSQLiteStatement _stmt = OrderDaoImpl.this.updateSyncQuery.acquire();
            // needsSync is a primitive here, so this path writes only 1 or 0, never NULL. The
            // entity binders, by contrast, write NULL for a null needsSync.
            int _tmp = needsSync ? 1 : 0;
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, (long)_tmp);
            ++_argIndex;
            String _tmpReceiptId = receiptId;
            // A null receiptId binds NULL and so changes no row.
            if (_tmpReceiptId == null) {
               _stmt.bindNull(_argIndex);
            } else {
               _stmt.bindString(_argIndex, _tmpReceiptId);
            }

            OrderDaoImpl.this.database.beginTransaction();

            try {
               // The changed-row count is dropped, so a receiptId with no row completes normally.
               _stmt.executeUpdateDelete();
               OrderDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               OrderDaoImpl.this.database.endTransaction();
               OrderDaoImpl.this.updateSyncQuery.release(_stmt);
            }
         }
      }, $completion);
   }

   /**
    * Deletes the row whose receiptId equals the argument through the shared delete query. Unlike
    * deleteOrder, it needs only the id, not a whole Order.
    */
   @Override
   public Object removeOrder(final String receiptId, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SupportSQLiteStatement _stmt = OrderDaoImpl.this.deleteByIdQuery.acquire();
            int _argIndex = 1;
            String _tmpReceiptId = receiptId;
            // A null receiptId binds NULL, which never equals a stored receiptId, so nothing is
            // deleted.
            if (_tmpReceiptId == null) {
               _stmt.bindNull(_argIndex);
            } else {
               _stmt.bindString(_argIndex, _tmpReceiptId);
            }

            OrderDaoImpl.this.database.beginTransaction();

            try {
               // The delete count is ignored, so removing an id that is not stored still completes
               // with Unit.
               _stmt.executeUpdateDelete();
               OrderDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               OrderDaoImpl.this.database.endTransaction();
               OrderDaoImpl.this.deleteByIdQuery.release(_stmt);
            }
         }
      }, $completion);
   }

   /**
    * Room's withTransaction suspends until the action finishes. It commits when the action returns
    * normally and rolls back if the action throws. The receipt id, state and sync flag are passed
    * to the action unchanged.
    */
   @Override
   public Object updateNeedSyncAndMarkAsUsed(String receiptId, OrderState state, boolean needSync, Continuation<? super Unit> $completion) {
      // Runs the interface's default update inside a database transaction.
      return RoomDatabaseKt.withTransaction(this.database, new UpdateOrderStateAction(this, receiptId, state, needSync), $completion);
   }

   /**
    * Runs no SQL of its own. It forwards to the Kotlin interface default body in
    * DaoOrder.DefaultImpls, passing this DAO as the receiver so that body can call the methods
    * implemented here.
    */
   @Override
   public Object updateAndGetOrder(String receiptId, OrderState state, boolean needsSync, Continuation<? super Order> $completion) {
      return DaoOrder.DefaultImpls.updateAndGetOrder(this, receiptId, state, needsSync, $completion);
   }

   /**
    * Writes one Order with INSERT OR REPLACE inside a transaction. Inserting an order whose key
    * already exists replaces the stored row instead of failing.
    */
   @Override
   public Object insertOrder(final Order order, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            OrderDaoImpl.this.database.beginTransaction();

            try {
               // The adapter acquires its compiled statement, binds through the insert binder
               // above, executes it and releases it.
               OrderDaoImpl.this.insertAdapter.insert(order);
               // Reached only if the insert did not throw. A failed insert is rolled back by
               // endTransaction in the finally block.
               OrderDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               OrderDaoImpl.this.database.endTransaction();
            }
         }
      }, $completion);
   }

   /**
    * Rewrites every column of the stored row whose receiptId equals the order's id. If no such row
    * exists, the table is left unchanged and the call still completes with Unit.
    */
   @Override
   public Object updateOrder(final Order order, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            OrderDaoImpl.this.database.beginTransaction();

            try {
               EntityDeletionOrUpdateAdapter<Order> adapter = OrderDaoImpl.this.updateAdapter;
               // Binding through the adapter keeps the WHERE key at index 59; handle() acquires,
               // binds, runs and releases the statement.
               adapter.handle(order);
               // The count that handle returns is not checked, so an update that matched nothing
               // is not reported.
               OrderDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               OrderDaoImpl.this.database.endTransaction();
            }
         }
      }, $completion);
   }

   /**
    * Runs the delete adapter over the whole list inside one transaction. Either every statement in
    * the loop commits or, if one throws, none do. An empty list commits without touching the
    * table.
    */
   @Override
   public Object updateOrders(final List<Order> orders, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            OrderDaoImpl.this.database.beginTransaction();

            try {
               // Runs the delete statement for every order in the list.
               OrderDaoImpl.this.deleteAdapter.handleMultiple(orders);
               OrderDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               OrderDaoImpl.this.database.endTransaction();
            }
         }
      }, $completion);
   }

   /**
    * Deletes the stored row matched on the order's id, acquiring and releasing the delete
    * statement by hand rather than through handle.
    */
   @Override
   public Object deleteOrder(final Order order, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            OrderDaoImpl.this.database.beginTransaction();

            try {
               OrderDeleteAdapter adapter = OrderDaoImpl.this.deleteAdapter;
               // The adapter's compiled DELETE is taken from its single shared slot, so it must be
               // given back before another caller can reuse it.
               SupportSQLiteStatement _stmt = adapter.acquire();
               // The inner try guarantees the release happens before the outer finally ends the
               // transaction, so the statement is free again whether the delete succeeds or
               // throws.
               try {
                  // bind writes the order id at index 1. A null id binds NULL and deletes nothing.
                  adapter.bind(_stmt, order);
                  _stmt.executeUpdateDelete();
               } finally {
                  adapter.release(_stmt);
               }
               // Only a delete that returned normally is committed.
               OrderDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               OrderDaoImpl.this.database.endTransaction();
            }
         }
      }, $completion);
   }

   /**
    * Reads every row whose state column holds the text ACTIVE and rebuilds each as an Order,
    * newest timeOfPurchase first under SQLite's comparison. An empty result gives an empty list,
    * never null.
    */
   @Override
   public Object getAllOrders(Continuation<? super List<Order>> $completion) {
      // Pooled query with zero arguments, acquired on the caller's thread and released in the
      // callable's finally block. Under DESC, rows whose timeOfPurchase is NULL sort last because
      // SQLite treats NULL as the smallest value.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM orders WHERE state == 'ACTIVE'  ORDER BY timeOfPurchase DESC", 0);
      // The false flag keeps this read off the transaction dispatcher, and no transaction is
      // opened around the query.
      return CoroutinesRoom.execute(this.database, false, new Callable<List<Order>>() {
         @Override
         public List<Order> call() throws Exception {
            // The cursor must be closed on every path, which the finally block below does.
            Cursor _cursor = OrderDaoImpl.this.database.query(_statement);

            List cancelUntil;
            try {
               // Column positions are resolved by name once, before the loop. A missing column
               // throws instead of silently reading another one.
               int _cursorIndexOfCancelUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelUntil");
               int _cursorIndexOfConfirmationEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationEmail");
               int _cursorIndexOfFoodHandlingInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "foodHandlingInstruction");
               int _cursorIndexOfBuffetHandlingInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "buffetHandlingInstruction");
               int _cursorIndexOfCanUserSupplyPackaging = CursorUtil.getColumnIndexOrThrow(_cursor, "canUserSupplyPackaging");
               int _cursorIndexOfPackagingOption = CursorUtil.getColumnIndexOrThrow(_cursor, "packagingOption");
               int _cursorIndexOfIsRated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRated");
               int _cursorIndexOfItemCollectionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCollectionInfo");
               int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
               int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
               int _cursorIndexOfSalesTaxes = CursorUtil.getColumnIndexOrThrow(_cursor, "salesTaxes");
               int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
               int _cursorIndexOfOverallRating = CursorUtil.getColumnIndexOrThrow(_cursor, "overallRating");
               // The receiptId column feeds the Order's orderId, the same value the binders take
               // from getOrderId.
               int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptId");
               int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
               int _cursorIndexOfStoreBranch = CursorUtil.getColumnIndexOrThrow(_cursor, "storeBranch");
               int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
               int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
               int _cursorIndexOfTimeOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOfPurchase");
               int _cursorIndexOfWouldBuyAgain = CursorUtil.getColumnIndexOrThrow(_cursor, "wouldBuyAgain");
               int _cursorIndexOfIsBuffet = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuffet");
               int _cursorIndexOfCanShowBestBeforeExplainer = CursorUtil.getColumnIndexOrThrow(_cursor, "canShowBestBeforeExplainer");
               int _cursorIndexOfShowSalesTaxes = CursorUtil.getColumnIndexOrThrow(_cursor, "showSalesTaxes");
               int _cursorIndexOfNeedsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needsSync");
               int _cursorIndexOfHasCollectionTimeChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollectionTimeChanged");
               int _cursorIndexOfHasCollectionStateChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollectionStateChanged");
               // The three Picture column pairs are told apart only by suffixes: none for cover,
               // _1 for logo and _2 for store logo.
               int _cursorIndexOfCurrentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_currentUrl");
               int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_pictureId");
               int _cursorIndexOfCurrentUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_currentUrl");
               int _cursorIndexOfPictureId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_pictureId");
               int _cursorIndexOfIntervalStart = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_intervalStart");
               int _cursorIndexOfIntervalEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_intervalEnd");
               int _cursorIndexOfInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "information");
               int _cursorIndexOfStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "streetAddress");
               int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
               int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
               int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
               int _cursorIndexOfStateOrProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvince");
               int _cursorIndexOfIsoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "isoCode");
               int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
               int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
               int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
               // The four prices are told apart the same way: no suffix for price, _1 excluding
               // taxes, _2 including taxes and _3 total taxes.
               int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
               int _cursorIndexOfDecimals = CursorUtil.getColumnIndexOrThrow(_cursor, "decimals");
               int _cursorIndexOfMinorUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "minorUnits");
               int _cursorIndexOfCurrency_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "excl_tax_currency");
               int _cursorIndexOfDecimals_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "excl_tax_decimals");
               int _cursorIndexOfMinorUnits_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "excl_tax_minorUnits");
               int _cursorIndexOfCurrency_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "incl_tax_currency");
               int _cursorIndexOfDecimals_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "incl_tax_decimals");
               int _cursorIndexOfMinorUnits_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "incl_tax_minorUnits");
               int _cursorIndexOfCurrency_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_currency");
               int _cursorIndexOfDecimals_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_decimals");
               int _cursorIndexOfMinorUnits_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_minorUnits");
               int _cursorIndexOfIntervalStart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "redeem_intervalStart");
               int _cursorIndexOfIntervalEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "redeem_intervalEnd");
               int _cursorIndexOfCurrentUrl_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_logo_currentUrl");
               int _cursorIndexOfPictureId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_logo_pictureId");
               // Capacity is preset from the row count so the list does not grow while it is
               // filled.
               List<Order> _result = new ArrayList(_cursor.getCount());

               // moveToNext starts before the first row, so the loop visits each row exactly once
               // and an empty cursor skips the body.
               while(_cursor.moveToNext()) {
                  String _tmpCancelUntil = _cursor.getString(_cursorIndexOfCancelUntil);
                  String _tmpConfirmationEmail = _cursor.getString(_cursorIndexOfConfirmationEmail);
                  String _tmpFoodHandlingInstruction = _cursor.getString(_cursorIndexOfFoodHandlingInstruction);
                  String _tmpBuffetHandlingInstruction = _cursor.getString(_cursorIndexOfBuffetHandlingInstruction);
                  // Any non-zero stored value reads as true and 0 reads as false, undoing the 1 or
                  // 0 written by the binders.
                  boolean _tmpCanUserSupplyPackaging = _cursor.getInt(_cursorIndexOfCanUserSupplyPackaging) != 0;
                  String _tmp = _cursor.getString(_cursorIndexOfPackagingOption);
                  // Packaging option text, written as the enum's name, is parsed back by the
                  // converter.
                  PackagingOptions _tmpPackagingOption = OrderDaoImpl.this.converters.toPackagingOptions(_tmp);
                  boolean _tmpIsRated = _cursor.getInt(_cursorIndexOfIsRated) != 0;
                  String _tmpItemCollectionInfo = _cursor.getString(_cursorIndexOfItemCollectionInfo);
                  String _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                  String _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                  String _tmp_1 = _cursor.getString(_cursorIndexOfSalesTaxes);
                  // The sales-tax text is handed to the converter, which returns the list passed
                  // to the Order.
                  ArrayList _tmpSalesTaxes = OrderDaoImpl.this.converters.toSalesTax(_tmp_1);
                  Integer _tmpQuantity;
                  // isNull is checked before getInt so a stored NULL becomes a null Integer
                  // instead of being read as a number. A stored 0 stays 0.
                  if (_cursor.isNull(_cursorIndexOfQuantity)) {
                     _tmpQuantity = null;
                  } else {
                     _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                  }

                  Integer _tmpOverallRating;
                  if (_cursor.isNull(_cursorIndexOfOverallRating)) {
                     _tmpOverallRating = null;
                  } else {
                     _tmpOverallRating = _cursor.getInt(_cursorIndexOfOverallRating);
                  }

                  String _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                  String _tmp_2 = _cursor.getString(_cursorIndexOfState);
                  // The stored state text is turned back into OrderState by the converter that
                  // produced it on write.
                  OrderState _tmpState = OrderDaoImpl.this.converters.toState(_tmp_2);
                  String _tmpStoreBranch = _cursor.getString(_cursorIndexOfStoreBranch);
                  String _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                  String _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
                  String _tmpTimeOfPurchase = _cursor.getString(_cursorIndexOfTimeOfPurchase);
                  Integer _tmpWouldBuyAgain;
                  // Reading a nullable Boolean takes two steps: the column becomes a nullable
                  // Integer, then null stays null, 0 becomes false and anything else true. For
                  // example, stored 1 gives TRUE and stored NULL gives null.
                  if (_cursor.isNull(_cursorIndexOfWouldBuyAgain)) {
                     _tmpWouldBuyAgain = null;
                  } else {
                     _tmpWouldBuyAgain = _cursor.getInt(_cursorIndexOfWouldBuyAgain);
                  }

                  Boolean _tmpWouldBuyAgain_1;
                  if (_tmpWouldBuyAgain == null) {
                     _tmpWouldBuyAgain_1 = null;
                  } else {
                     _tmpWouldBuyAgain_1 = _tmpWouldBuyAgain != 0;
                  }

                  boolean _tmpIsBuffet = _cursor.getInt(_cursorIndexOfIsBuffet) != 0;
                  boolean _tmpCanShowBestBeforeExplainer = _cursor.getInt(_cursorIndexOfCanShowBestBeforeExplainer) != 0;
                  boolean _tmpShowSalesTaxes = _cursor.getInt(_cursorIndexOfShowSalesTaxes) != 0;
                  // needsSync is decoded with the same two steps, so a row never touched by
                  // updateNeedSync can still read back as null.
                  Integer _tmpNeedsSync;
                  if (_cursor.isNull(_cursorIndexOfNeedsSync)) {
                     _tmpNeedsSync = null;
                  } else {
                     _tmpNeedsSync = _cursor.getInt(_cursorIndexOfNeedsSync);
                  }

                  Boolean _tmpNeedsSync_1;
                  if (_tmpNeedsSync == null) {
                     _tmpNeedsSync_1 = null;
                  } else {
                     _tmpNeedsSync_1 = _tmpNeedsSync != 0;
                  }

                  boolean _tmpHasCollectionTimeChanged = _cursor.getInt(_cursorIndexOfHasCollectionTimeChanged) != 0;
                  boolean _tmpHasCollectionStateChanged = _cursor.getInt(_cursorIndexOfHasCollectionStateChanged) != 0;
                  Picture _tmpItemCoverImage;
                  // The cover Picture is rebuilt only if at least one of its two columns is
                  // non-null. A Picture stored with a URL but no id reads back with a null id, and
                  // one with neither reads back as null.
                  if (!_cursor.isNull(_cursorIndexOfCurrentUrl) || !_cursor.isNull(_cursorIndexOfPictureId)) {
                     String _tmpCurrentUrl = _cursor.getString(_cursorIndexOfCurrentUrl);
                     String _tmpPictureId = _cursor.getString(_cursorIndexOfPictureId);
                     _tmpItemCoverImage = new Picture(_tmpCurrentUrl, _tmpPictureId);
                  } else {
                     _tmpItemCoverImage = null;
                  }

                  Picture _tmpItemLogo;
                  // The item logo uses the same either-column-present rule on the logo_ pair.
                  if (!_cursor.isNull(_cursorIndexOfCurrentUrl_1) || !_cursor.isNull(_cursorIndexOfPictureId_1)) {
                     String _tmpCurrentUrl_1 = _cursor.getString(_cursorIndexOfCurrentUrl_1);
                     String _tmpPictureId_1 = _cursor.getString(_cursorIndexOfPictureId_1);
                     _tmpItemLogo = new Picture(_tmpCurrentUrl_1, _tmpPictureId_1);
                  } else {
                     _tmpItemLogo = null;
                  }

                  PickupInterval _tmpPickupInterval;
                  // The pickup interval exists if either bound is stored. A row with only a start
                  // gives an interval with a null end.
                  if (!_cursor.isNull(_cursorIndexOfIntervalStart) || !_cursor.isNull(_cursorIndexOfIntervalEnd)) {
                     String _tmpIntervalStart = _cursor.getString(_cursorIndexOfIntervalStart);
                     String _tmpIntervalEnd = _cursor.getString(_cursorIndexOfIntervalEnd);
                     _tmpPickupInterval = new PickupInterval(_tmpIntervalStart, _tmpIntervalEnd);
                  } else {
                     _tmpPickupInterval = null;
                  }

                  StoreLocation _tmpPickupLocation;
                  // A StoreLocation exists if any of its ten columns is set, and inside it the
                  // Address and the coordinates are each checked on their own subset. For example,
                  // a row where only latitude is set gives a location with null information, a
                  // null Address and a coordinate object.
                  if (!_cursor.isNull(_cursorIndexOfInformation) || !_cursor.isNull(_cursorIndexOfStreetAddress) || !_cursor.isNull(_cursorIndexOfCity) || !_cursor.isNull(_cursorIndexOfCounty) || !_cursor.isNull(_cursorIndexOfPostalCode) || !_cursor.isNull(_cursorIndexOfStateOrProvince) || !_cursor.isNull(_cursorIndexOfIsoCode) || !_cursor.isNull(_cursorIndexOfCountryName) || !_cursor.isNull(_cursorIndexOfLatitude) || !_cursor.isNull(_cursorIndexOfLongitude)) {
                     String _tmpInformation = _cursor.getString(_cursorIndexOfInformation);
                     Address _tmpAddress;
                     // The Address check covers its five own columns plus the two country columns,
                     // because a stored country can only be reached through an Address.
                     if (!_cursor.isNull(_cursorIndexOfStreetAddress) || !_cursor.isNull(_cursorIndexOfCity) || !_cursor.isNull(_cursorIndexOfCounty) || !_cursor.isNull(_cursorIndexOfPostalCode) || !_cursor.isNull(_cursorIndexOfStateOrProvince) || !_cursor.isNull(_cursorIndexOfIsoCode) || !_cursor.isNull(_cursorIndexOfCountryName)) {
                        String _tmpStreetAddress = _cursor.getString(_cursorIndexOfStreetAddress);
                        String _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        String _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
                        String _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
                        String _tmpStateOrProvince = _cursor.getString(_cursorIndexOfStateOrProvince);
                        PickupCountry _tmpPickupCountry;
                        // The country is rebuilt when either isoCode or countryName is present,
                        // and is null inside an otherwise populated Address when both are NULL.
                        if (!_cursor.isNull(_cursorIndexOfIsoCode) || !_cursor.isNull(_cursorIndexOfCountryName)) {
                           String _tmpIsoCode = _cursor.getString(_cursorIndexOfIsoCode);
                           String _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                           _tmpPickupCountry = new PickupCountry(_tmpIsoCode, _tmpCountryName);
                        } else {
                           _tmpPickupCountry = null;
                        }

                        // The Address constructor takes street, city, country, county, postal
                        // code, then state or province, which differs from the column order.
                        // Arguments of the same type must not be swapped.
                        _tmpAddress = new Address(_tmpStreetAddress, _tmpCity, _tmpPickupCountry, _tmpCounty, _tmpPostalCode, _tmpStateOrProvince);
                     } else {
                        _tmpAddress = null;
                     }

                     LatLngInfo _tmpPickupCoordinate;
                     // The coordinates are rebuilt when either of the two columns is stored. The
                     // binders write both or neither.
                     if (!_cursor.isNull(_cursorIndexOfLatitude) || !_cursor.isNull(_cursorIndexOfLongitude)) {
                        double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        _tmpPickupCoordinate = new LatLngInfo(_tmpLatitude, _tmpLongitude);
                     } else {
                        _tmpPickupCoordinate = null;
                     }

                     // StoreLocation takes address, information and coordinates, in that order.
                     _tmpPickupLocation = new StoreLocation(_tmpAddress, _tmpInformation, _tmpPickupCoordinate);
                  } else {
                     _tmpPickupLocation = null;
                  }

                  Price _tmpPrice;
                  // A Price is rebuilt when any of its three columns is stored. This matches the
                  // binders, which write decimals and minorUnits whenever a Price is present, even
                  // with a null currency.
                  if (!_cursor.isNull(_cursorIndexOfCurrency) || !_cursor.isNull(_cursorIndexOfDecimals) || !_cursor.isNull(_cursorIndexOfMinorUnits)) {
                     String _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                     int _tmpDecimals = _cursor.getInt(_cursorIndexOfDecimals);
                     int _tmpMinorUnits = _cursor.getInt(_cursorIndexOfMinorUnits);
                     _tmpPrice = new Price(_tmpCurrency, _tmpDecimals, _tmpMinorUnits);
                  } else {
                     _tmpPrice = null;
                  }

                  Price _tmpExclusiveTax;
                  // The price excluding taxes is rebuilt from the excl_tax_ columns under the same
                  // any-column rule.
                  if (!_cursor.isNull(_cursorIndexOfCurrency_1) || !_cursor.isNull(_cursorIndexOfDecimals_1) || !_cursor.isNull(_cursorIndexOfMinorUnits_1)) {
                     String _tmpCurrency_1 = _cursor.getString(_cursorIndexOfCurrency_1);
                     int _tmpDecimals_1 = _cursor.getInt(_cursorIndexOfDecimals_1);
                     int _tmpMinorUnits_1 = _cursor.getInt(_cursorIndexOfMinorUnits_1);
                     _tmpExclusiveTax = new Price(_tmpCurrency_1, _tmpDecimals_1, _tmpMinorUnits_1);
                  } else {
                     _tmpExclusiveTax = null;
                  }

                  Price _tmpIncludingTax;
                  // The price including taxes comes from the incl_tax_ columns.
                  if (!_cursor.isNull(_cursorIndexOfCurrency_2) || !_cursor.isNull(_cursorIndexOfDecimals_2) || !_cursor.isNull(_cursorIndexOfMinorUnits_2)) {
                     String _tmpCurrency_2 = _cursor.getString(_cursorIndexOfCurrency_2);
                     int _tmpDecimals_2 = _cursor.getInt(_cursorIndexOfDecimals_2);
                     int _tmpMinorUnits_2 = _cursor.getInt(_cursorIndexOfMinorUnits_2);
                     _tmpIncludingTax = new Price(_tmpCurrency_2, _tmpDecimals_2, _tmpMinorUnits_2);
                  } else {
                     _tmpIncludingTax = null;
                  }

                  Price _tmpTotalTaxAmount;
                  // The total tax Price comes from the total_tax_ columns.
                  if (!_cursor.isNull(_cursorIndexOfCurrency_3) || !_cursor.isNull(_cursorIndexOfDecimals_3) || !_cursor.isNull(_cursorIndexOfMinorUnits_3)) {
                     String _tmpCurrency_3 = _cursor.getString(_cursorIndexOfCurrency_3);
                     int _tmpDecimals_3 = _cursor.getInt(_cursorIndexOfDecimals_3);
                     int _tmpMinorUnits_3 = _cursor.getInt(_cursorIndexOfMinorUnits_3);
                     _tmpTotalTaxAmount = new Price(_tmpCurrency_3, _tmpDecimals_3, _tmpMinorUnits_3);
                  } else {
                     _tmpTotalTaxAmount = null;
                  }

                  PickupInterval _tmpRedeemInterval;
                  // The redeem interval is rebuilt from the redeem_ pair with the same
                  // either-bound rule as the pickup interval.
                  if (!_cursor.isNull(_cursorIndexOfIntervalStart_1) || !_cursor.isNull(_cursorIndexOfIntervalEnd_1)) {
                     String _tmpIntervalStart_1 = _cursor.getString(_cursorIndexOfIntervalStart_1);
                     String _tmpIntervalEnd_1 = _cursor.getString(_cursorIndexOfIntervalEnd_1);
                     _tmpRedeemInterval = new PickupInterval(_tmpIntervalStart_1, _tmpIntervalEnd_1);
                  } else {
                     _tmpRedeemInterval = null;
                  }

                  Picture _tmpStoreLogo;
                  // The store logo is the last embedded part, read from the store_logo_ pair.
                  if (!_cursor.isNull(_cursorIndexOfCurrentUrl_2) || !_cursor.isNull(_cursorIndexOfPictureId_2)) {
                     String _tmpCurrentUrl_2 = _cursor.getString(_cursorIndexOfCurrentUrl_2);
                     String _tmpPictureId_2 = _cursor.getString(_cursorIndexOfPictureId_2);
                     _tmpStoreLogo = new Picture(_tmpCurrentUrl_2, _tmpPictureId_2);
                  } else {
                     _tmpStoreLogo = null;
                  }

                  // The Order constructor takes its values in its own parameter order, not the
                  // column order. For example, the cover image is ninth here while its columns are
                  // 27 and 28, so swapping two same-typed neighbours would still compile but mix
                  // up fields.
                  Order _item = new Order(_tmpCancelUntil, _tmpConfirmationEmail, _tmpFoodHandlingInstruction, _tmpBuffetHandlingInstruction, _tmpCanUserSupplyPackaging, _tmpPackagingOption, _tmpIsRated, _tmpItemCollectionInfo, _tmpItemCoverImage, _tmpItemId, _tmpItemLogo, _tmpItemName, _tmpPickupInterval, _tmpPickupLocation, _tmpPrice, _tmpExclusiveTax, _tmpIncludingTax, _tmpSalesTaxes, _tmpTotalTaxAmount, _tmpQuantity, _tmpOverallRating, _tmpOrderId, _tmpRedeemInterval, _tmpState, _tmpStoreBranch, _tmpStoreId, _tmpStoreLogo, _tmpStoreName, _tmpTimeOfPurchase, _tmpWouldBuyAgain_1, _tmpIsBuffet, _tmpCanShowBestBeforeExplainer, _tmpShowSalesTaxes, _tmpNeedsSync_1, _tmpHasCollectionTimeChanged, _tmpHasCollectionStateChanged);
                  _result.add(_item);
               }

               // The finished list is moved out of the try block so the cursor can be closed
               // before the value is returned.
               cancelUntil = _result;
            } finally {
               // The cursor is closed and the pooled query released even if a column lookup,
               // converter or constructor throws.
               _cursor.close();
               _statement.release();
            }

            return cancelUntil;
         }
      }, $completion);
   }

   /**
    * Looks up the row with the given receiptId and rebuilds it with the same column-to-object
    * rules as getAllOrders. Returns null when no row matches; when several match, only the first
    * row the cursor yields is used.
    */
   @Override
   public Object getOrderById(final String receiptId, Continuation<? super Order> $completion) {
      // One placeholder. The argument is bound right away, on the calling thread, before the
      // callable is scheduled.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM orders WHERE receiptId = ?", 1);
      int _argIndex = 1;
      // A null receiptId binds NULL, the comparison never holds, and the method returns null.
      if (receiptId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, receiptId);
      }

      // This read also runs outside any transaction.
      return CoroutinesRoom.execute(this.database, false, new Callable<Order>() {
         @Override
         public Order call() throws Exception {
            Cursor _cursor = OrderDaoImpl.this.database.query(_statement);

            Order _order;
            try {
               // The columns are looked up by name exactly as in the list readers. Any mismatch
               // with the table throws before a row is read.
               int _cursorIndexOfCancelUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelUntil");
               int _cursorIndexOfConfirmationEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationEmail");
               int _cursorIndexOfFoodHandlingInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "foodHandlingInstruction");
               int _cursorIndexOfBuffetHandlingInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "buffetHandlingInstruction");
               int _cursorIndexOfCanUserSupplyPackaging = CursorUtil.getColumnIndexOrThrow(_cursor, "canUserSupplyPackaging");
               int _cursorIndexOfPackagingOption = CursorUtil.getColumnIndexOrThrow(_cursor, "packagingOption");
               int _cursorIndexOfIsRated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRated");
               int _cursorIndexOfItemCollectionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCollectionInfo");
               int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
               int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
               int _cursorIndexOfSalesTaxes = CursorUtil.getColumnIndexOrThrow(_cursor, "salesTaxes");
               int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
               int _cursorIndexOfOverallRating = CursorUtil.getColumnIndexOrThrow(_cursor, "overallRating");
               int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptId");
               int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
               int _cursorIndexOfStoreBranch = CursorUtil.getColumnIndexOrThrow(_cursor, "storeBranch");
               int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
               int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
               int _cursorIndexOfTimeOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOfPurchase");
               int _cursorIndexOfWouldBuyAgain = CursorUtil.getColumnIndexOrThrow(_cursor, "wouldBuyAgain");
               int _cursorIndexOfIsBuffet = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuffet");
               int _cursorIndexOfCanShowBestBeforeExplainer = CursorUtil.getColumnIndexOrThrow(_cursor, "canShowBestBeforeExplainer");
               int _cursorIndexOfShowSalesTaxes = CursorUtil.getColumnIndexOrThrow(_cursor, "showSalesTaxes");
               int _cursorIndexOfNeedsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needsSync");
               int _cursorIndexOfHasCollectionTimeChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollectionTimeChanged");
               int _cursorIndexOfHasCollectionStateChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollectionStateChanged");
               int _cursorIndexOfCurrentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_currentUrl");
               int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_pictureId");
               int _cursorIndexOfCurrentUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_currentUrl");
               int _cursorIndexOfPictureId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_pictureId");
               int _cursorIndexOfIntervalStart = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_intervalStart");
               int _cursorIndexOfIntervalEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_intervalEnd");
               int _cursorIndexOfInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "information");
               int _cursorIndexOfStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "streetAddress");
               int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
               int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
               int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
               int _cursorIndexOfStateOrProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvince");
               int _cursorIndexOfIsoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "isoCode");
               int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
               int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
               int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
               int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
               int _cursorIndexOfDecimals = CursorUtil.getColumnIndexOrThrow(_cursor, "decimals");
               int _cursorIndexOfMinorUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "minorUnits");
               int _cursorIndexOfCurrency_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "excl_tax_currency");
               int _cursorIndexOfDecimals_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "excl_tax_decimals");
               int _cursorIndexOfMinorUnits_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "excl_tax_minorUnits");
               int _cursorIndexOfCurrency_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "incl_tax_currency");
               int _cursorIndexOfDecimals_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "incl_tax_decimals");
               int _cursorIndexOfMinorUnits_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "incl_tax_minorUnits");
               int _cursorIndexOfCurrency_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_currency");
               int _cursorIndexOfDecimals_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_decimals");
               int _cursorIndexOfMinorUnits_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_minorUnits");
               int _cursorIndexOfIntervalStart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "redeem_intervalStart");
               int _cursorIndexOfIntervalEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "redeem_intervalEnd");
               int _cursorIndexOfCurrentUrl_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_logo_currentUrl");
               int _cursorIndexOfPictureId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_logo_pictureId");
               // Starts as null so an empty cursor yields a null Order rather than an exception.
               Order _result = null;
               // moveToFirst returns false on an empty result, which leaves the null in place.
               if (_cursor.moveToFirst()) {
                  String _tmpCancelUntil = _cursor.getString(_cursorIndexOfCancelUntil);
                  String _tmpConfirmationEmail = _cursor.getString(_cursorIndexOfConfirmationEmail);
                  String _tmpFoodHandlingInstruction = _cursor.getString(_cursorIndexOfFoodHandlingInstruction);
                  String _tmpBuffetHandlingInstruction = _cursor.getString(_cursorIndexOfBuffetHandlingInstruction);
                  boolean _tmpCanUserSupplyPackaging = _cursor.getInt(_cursorIndexOfCanUserSupplyPackaging) != 0;
                  String _tmp = _cursor.getString(_cursorIndexOfPackagingOption);
                  PackagingOptions _tmpPackagingOption = OrderDaoImpl.this.converters.toPackagingOptions(_tmp);
                  boolean _tmpIsRated = _cursor.getInt(_cursorIndexOfIsRated) != 0;
                  String _tmpItemCollectionInfo = _cursor.getString(_cursorIndexOfItemCollectionInfo);
                  String _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                  String _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                  String _tmp_1 = _cursor.getString(_cursorIndexOfSalesTaxes);
                  ArrayList _tmpSalesTaxes = OrderDaoImpl.this.converters.toSalesTax(_tmp_1);
                  Integer _tmpQuantity;
                  if (_cursor.isNull(_cursorIndexOfQuantity)) {
                     _tmpQuantity = null;
                  } else {
                     _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                  }

                  Integer _tmpOverallRating;
                  if (_cursor.isNull(_cursorIndexOfOverallRating)) {
                     _tmpOverallRating = null;
                  } else {
                     _tmpOverallRating = _cursor.getInt(_cursorIndexOfOverallRating);
                  }

                  // The receiptId column becomes orderId, normally equal to the argument the row
                  // was matched on.
                  String _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                  String _tmp_2 = _cursor.getString(_cursorIndexOfState);
                  OrderState _tmpState = OrderDaoImpl.this.converters.toState(_tmp_2);
                  String _tmpStoreBranch = _cursor.getString(_cursorIndexOfStoreBranch);
                  String _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                  String _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
                  String _tmpTimeOfPurchase = _cursor.getString(_cursorIndexOfTimeOfPurchase);
                  // wouldBuyAgain is decoded in the same two steps as in the list readers: NULL
                  // gives null, 0 gives false, and anything else gives true.
                  Integer _tmpWouldBuyAgain;
                  if (_cursor.isNull(_cursorIndexOfWouldBuyAgain)) {
                     _tmpWouldBuyAgain = null;
                  } else {
                     _tmpWouldBuyAgain = _cursor.getInt(_cursorIndexOfWouldBuyAgain);
                  }

                  Boolean _tmpWouldBuyAgain_1;
                  if (_tmpWouldBuyAgain == null) {
                     _tmpWouldBuyAgain_1 = null;
                  } else {
                     // Written out with if and else, but the rule is the same as in the list
                     // readers: non-zero is true and zero is false.
                     boolean _wouldBuyAgainValue;
                     if (_tmpWouldBuyAgain != 0) {
                        _wouldBuyAgainValue = true;
                     } else {
                        _wouldBuyAgainValue = false;
                     }

                     _tmpWouldBuyAgain_1 = _wouldBuyAgainValue;
                  }

                  boolean _tmpIsBuffet;
                  // The primitive flags here cannot be null, and each is true exactly when its
                  // stored integer is non-zero.
                  if (_cursor.getInt(_cursorIndexOfIsBuffet) != 0) {
                     _tmpIsBuffet = true;
                  } else {
                     _tmpIsBuffet = false;
                  }

                  boolean _tmpCanShowBestBeforeExplainer;
                  if (_cursor.getInt(_cursorIndexOfCanShowBestBeforeExplainer) != 0) {
                     _tmpCanShowBestBeforeExplainer = true;
                  } else {
                     _tmpCanShowBestBeforeExplainer = false;
                  }

                  boolean _tmpShowSalesTaxes;
                  if (_cursor.getInt(_cursorIndexOfShowSalesTaxes) != 0) {
                     _tmpShowSalesTaxes = true;
                  } else {
                     _tmpShowSalesTaxes = false;
                  }

                  Integer _tmpNeedsSync;
                  if (_cursor.isNull(_cursorIndexOfNeedsSync)) {
                     _tmpNeedsSync = null;
                  } else {
                     _tmpNeedsSync = _cursor.getInt(_cursorIndexOfNeedsSync);
                  }

                  // needsSync keeps its three-way value, so a caller can tell "never set" from
                  // false.
                  Boolean _tmpNeedsSync_1;
                  if (_tmpNeedsSync == null) {
                     _tmpNeedsSync_1 = null;
                  } else {
                     boolean _needsSyncValue;
                     if (_tmpNeedsSync != 0) {
                        _needsSyncValue = true;
                     } else {
                        _needsSyncValue = false;
                     }

                     _tmpNeedsSync_1 = _needsSyncValue;
                  }

                  boolean _tmpHasCollectionTimeChanged;
                  if (_cursor.getInt(_cursorIndexOfHasCollectionTimeChanged) != 0) {
                     _tmpHasCollectionTimeChanged = true;
                  } else {
                     _tmpHasCollectionTimeChanged = false;
                  }

                  boolean _tmpHasCollectionStateChanged;
                  if (_cursor.getInt(_cursorIndexOfHasCollectionStateChanged) != 0) {
                     _tmpHasCollectionStateChanged = true;
                  } else {
                     _tmpHasCollectionStateChanged = false;
                  }

                  Picture _tmpItemCoverImage;
                  // The three Picture parts below follow the either-column-present rule used in
                  // getAllOrders.
                  if (!_cursor.isNull(_cursorIndexOfCurrentUrl) || !_cursor.isNull(_cursorIndexOfPictureId)) {
                     String _tmpCurrentUrl = _cursor.getString(_cursorIndexOfCurrentUrl);
                     String _tmpPictureId = _cursor.getString(_cursorIndexOfPictureId);
                     _tmpItemCoverImage = new Picture(_tmpCurrentUrl, _tmpPictureId);
                  } else {
                     _tmpItemCoverImage = null;
                  }

                  Picture _tmpItemLogo;
                  if (!_cursor.isNull(_cursorIndexOfCurrentUrl_1) || !_cursor.isNull(_cursorIndexOfPictureId_1)) {
                     String _tmpCurrentUrl_1 = _cursor.getString(_cursorIndexOfCurrentUrl_1);
                     String _tmpPictureId_1 = _cursor.getString(_cursorIndexOfPictureId_1);
                     _tmpItemLogo = new Picture(_tmpCurrentUrl_1, _tmpPictureId_1);
                  } else {
                     _tmpItemLogo = null;
                  }

                  PickupInterval _tmpPickupInterval;
                  if (!_cursor.isNull(_cursorIndexOfIntervalStart) || !_cursor.isNull(_cursorIndexOfIntervalEnd)) {
                     String _tmpIntervalStart = _cursor.getString(_cursorIndexOfIntervalStart);
                     String _tmpIntervalEnd = _cursor.getString(_cursorIndexOfIntervalEnd);
                     _tmpPickupInterval = new PickupInterval(_tmpIntervalStart, _tmpIntervalEnd);
                  } else {
                     _tmpPickupInterval = null;
                  }

                  StoreLocation _tmpPickupLocation;
                  // The location is rebuilt with the same nested checks as getAllOrders: any of
                  // ten columns for the location, seven for the address, two for the country and
                  // two for the coordinates.
                  if (!_cursor.isNull(_cursorIndexOfInformation) || !_cursor.isNull(_cursorIndexOfStreetAddress) || !_cursor.isNull(_cursorIndexOfCity) || !_cursor.isNull(_cursorIndexOfCounty) || !_cursor.isNull(_cursorIndexOfPostalCode) || !_cursor.isNull(_cursorIndexOfStateOrProvince) || !_cursor.isNull(_cursorIndexOfIsoCode) || !_cursor.isNull(_cursorIndexOfCountryName) || !_cursor.isNull(_cursorIndexOfLatitude) || !_cursor.isNull(_cursorIndexOfLongitude)) {
                     String _tmpInformation = _cursor.getString(_cursorIndexOfInformation);
                     Address _tmpAddress;
                     if (!_cursor.isNull(_cursorIndexOfStreetAddress) || !_cursor.isNull(_cursorIndexOfCity) || !_cursor.isNull(_cursorIndexOfCounty) || !_cursor.isNull(_cursorIndexOfPostalCode) || !_cursor.isNull(_cursorIndexOfStateOrProvince) || !_cursor.isNull(_cursorIndexOfIsoCode) || !_cursor.isNull(_cursorIndexOfCountryName)) {
                        String _tmpStreetAddress = _cursor.getString(_cursorIndexOfStreetAddress);
                        String _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        String _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
                        String _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
                        String _tmpStateOrProvince = _cursor.getString(_cursorIndexOfStateOrProvince);
                        PickupCountry _tmpPickupCountry;
                        if (!_cursor.isNull(_cursorIndexOfIsoCode) || !_cursor.isNull(_cursorIndexOfCountryName)) {
                           String _tmpIsoCode = _cursor.getString(_cursorIndexOfIsoCode);
                           String _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                           _tmpPickupCountry = new PickupCountry(_tmpIsoCode, _tmpCountryName);
                        } else {
                           _tmpPickupCountry = null;
                        }

                        // The Address argument order differs from the column order, as in the list
                        // readers.
                        _tmpAddress = new Address(_tmpStreetAddress, _tmpCity, _tmpPickupCountry, _tmpCounty, _tmpPostalCode, _tmpStateOrProvince);
                     } else {
                        _tmpAddress = null;
                     }

                     LatLngInfo _tmpPickupCoordinate;
                     if (!_cursor.isNull(_cursorIndexOfLatitude) || !_cursor.isNull(_cursorIndexOfLongitude)) {
                        double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        _tmpPickupCoordinate = new LatLngInfo(_tmpLatitude, _tmpLongitude);
                     } else {
                        _tmpPickupCoordinate = null;
                     }

                     _tmpPickupLocation = new StoreLocation(_tmpAddress, _tmpInformation, _tmpPickupCoordinate);
                  } else {
                     _tmpPickupLocation = null;
                  }

                  Price _tmpPrice;
                  // Each of the four prices exists when any of its three columns is stored.
                  if (!_cursor.isNull(_cursorIndexOfCurrency) || !_cursor.isNull(_cursorIndexOfDecimals) || !_cursor.isNull(_cursorIndexOfMinorUnits)) {
                     String _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                     int _tmpDecimals = _cursor.getInt(_cursorIndexOfDecimals);
                     int _tmpMinorUnits = _cursor.getInt(_cursorIndexOfMinorUnits);
                     _tmpPrice = new Price(_tmpCurrency, _tmpDecimals, _tmpMinorUnits);
                  } else {
                     _tmpPrice = null;
                  }

                  Price _tmpExclusiveTax;
                  if (!_cursor.isNull(_cursorIndexOfCurrency_1) || !_cursor.isNull(_cursorIndexOfDecimals_1) || !_cursor.isNull(_cursorIndexOfMinorUnits_1)) {
                     String _tmpCurrency_1 = _cursor.getString(_cursorIndexOfCurrency_1);
                     int _tmpDecimals_1 = _cursor.getInt(_cursorIndexOfDecimals_1);
                     int _tmpMinorUnits_1 = _cursor.getInt(_cursorIndexOfMinorUnits_1);
                     _tmpExclusiveTax = new Price(_tmpCurrency_1, _tmpDecimals_1, _tmpMinorUnits_1);
                  } else {
                     _tmpExclusiveTax = null;
                  }

                  Price _tmpIncludingTax;
                  if (!_cursor.isNull(_cursorIndexOfCurrency_2) || !_cursor.isNull(_cursorIndexOfDecimals_2) || !_cursor.isNull(_cursorIndexOfMinorUnits_2)) {
                     String _tmpCurrency_2 = _cursor.getString(_cursorIndexOfCurrency_2);
                     int _tmpDecimals_2 = _cursor.getInt(_cursorIndexOfDecimals_2);
                     int _tmpMinorUnits_2 = _cursor.getInt(_cursorIndexOfMinorUnits_2);
                     _tmpIncludingTax = new Price(_tmpCurrency_2, _tmpDecimals_2, _tmpMinorUnits_2);
                  } else {
                     _tmpIncludingTax = null;
                  }

                  Price _tmpTotalTaxAmount;
                  if (!_cursor.isNull(_cursorIndexOfCurrency_3) || !_cursor.isNull(_cursorIndexOfDecimals_3) || !_cursor.isNull(_cursorIndexOfMinorUnits_3)) {
                     String _tmpCurrency_3 = _cursor.getString(_cursorIndexOfCurrency_3);
                     int _tmpDecimals_3 = _cursor.getInt(_cursorIndexOfDecimals_3);
                     int _tmpMinorUnits_3 = _cursor.getInt(_cursorIndexOfMinorUnits_3);
                     _tmpTotalTaxAmount = new Price(_tmpCurrency_3, _tmpDecimals_3, _tmpMinorUnits_3);
                  } else {
                     _tmpTotalTaxAmount = null;
                  }

                  PickupInterval _tmpRedeemInterval;
                  if (!_cursor.isNull(_cursorIndexOfIntervalStart_1) || !_cursor.isNull(_cursorIndexOfIntervalEnd_1)) {
                     String _tmpIntervalStart_1 = _cursor.getString(_cursorIndexOfIntervalStart_1);
                     String _tmpIntervalEnd_1 = _cursor.getString(_cursorIndexOfIntervalEnd_1);
                     _tmpRedeemInterval = new PickupInterval(_tmpIntervalStart_1, _tmpIntervalEnd_1);
                  } else {
                     _tmpRedeemInterval = null;
                  }

                  Picture _tmpStoreLogo;
                  if (!_cursor.isNull(_cursorIndexOfCurrentUrl_2) || !_cursor.isNull(_cursorIndexOfPictureId_2)) {
                     String _tmpCurrentUrl_2 = _cursor.getString(_cursorIndexOfCurrentUrl_2);
                     String _tmpPictureId_2 = _cursor.getString(_cursorIndexOfPictureId_2);
                     _tmpStoreLogo = new Picture(_tmpCurrentUrl_2, _tmpPictureId_2);
                  } else {
                     _tmpStoreLogo = null;
                  }

                  // Built only when a row exists, with the same constructor argument order as the
                  // list readers.
                  _result = new Order(_tmpCancelUntil, _tmpConfirmationEmail, _tmpFoodHandlingInstruction, _tmpBuffetHandlingInstruction, _tmpCanUserSupplyPackaging, _tmpPackagingOption, _tmpIsRated, _tmpItemCollectionInfo, _tmpItemCoverImage, _tmpItemId, _tmpItemLogo, _tmpItemName, _tmpPickupInterval, _tmpPickupLocation, _tmpPrice, _tmpExclusiveTax, _tmpIncludingTax, _tmpSalesTaxes, _tmpTotalTaxAmount, _tmpQuantity, _tmpOverallRating, _tmpOrderId, _tmpRedeemInterval, _tmpState, _tmpStoreBranch, _tmpStoreId, _tmpStoreLogo, _tmpStoreName, _tmpTimeOfPurchase, _tmpWouldBuyAgain_1, _tmpIsBuffet, _tmpCanShowBestBeforeExplainer, _tmpShowSalesTaxes, _tmpNeedsSync_1, _tmpHasCollectionTimeChanged, _tmpHasCollectionStateChanged);
               }

               // Either the rebuilt Order or null leaves the try block here.
               _order = _result;
            } finally {
               // Closing and releasing run whether or not a row was found.
               _cursor.close();
               _statement.release();
            }

            return _order;
         }
      }, $completion);
   }

   /**
    * Same as getAllOrders without the state filter: every stored order regardless of state, newest
    * timeOfPurchase first, and an empty list when the table is empty.
    */
   @Override
   public Object getOrders(Continuation<? super List<Order>> $completion) {
      // Zero-argument pooled query. Its only difference from getAllOrders is the missing WHERE
      // clause.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM orders ORDER BY timeOfPurchase DESC", 0);
      // The read runs outside a transaction on Room's query dispatcher.
      return CoroutinesRoom.execute(this.database, false, new Callable<List<Order>>() {
         @Override
         public List<Order> call() throws Exception {
            Cursor _cursor = OrderDaoImpl.this.database.query(_statement);

            List _orders;
            try {
               // The column lookups are identical to the other two readers, so any renamed column
               // has to be changed in all three places.
               int _cursorIndexOfCancelUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelUntil");
               int _cursorIndexOfConfirmationEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationEmail");
               int _cursorIndexOfFoodHandlingInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "foodHandlingInstruction");
               int _cursorIndexOfBuffetHandlingInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "buffetHandlingInstruction");
               int _cursorIndexOfCanUserSupplyPackaging = CursorUtil.getColumnIndexOrThrow(_cursor, "canUserSupplyPackaging");
               int _cursorIndexOfPackagingOption = CursorUtil.getColumnIndexOrThrow(_cursor, "packagingOption");
               int _cursorIndexOfIsRated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRated");
               int _cursorIndexOfItemCollectionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCollectionInfo");
               int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
               int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
               int _cursorIndexOfSalesTaxes = CursorUtil.getColumnIndexOrThrow(_cursor, "salesTaxes");
               int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
               int _cursorIndexOfOverallRating = CursorUtil.getColumnIndexOrThrow(_cursor, "overallRating");
               int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptId");
               int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
               int _cursorIndexOfStoreBranch = CursorUtil.getColumnIndexOrThrow(_cursor, "storeBranch");
               int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
               int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
               int _cursorIndexOfTimeOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOfPurchase");
               int _cursorIndexOfWouldBuyAgain = CursorUtil.getColumnIndexOrThrow(_cursor, "wouldBuyAgain");
               int _cursorIndexOfIsBuffet = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuffet");
               int _cursorIndexOfCanShowBestBeforeExplainer = CursorUtil.getColumnIndexOrThrow(_cursor, "canShowBestBeforeExplainer");
               int _cursorIndexOfShowSalesTaxes = CursorUtil.getColumnIndexOrThrow(_cursor, "showSalesTaxes");
               int _cursorIndexOfNeedsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needsSync");
               int _cursorIndexOfHasCollectionTimeChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollectionTimeChanged");
               int _cursorIndexOfHasCollectionStateChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollectionStateChanged");
               int _cursorIndexOfCurrentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_currentUrl");
               int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_pictureId");
               int _cursorIndexOfCurrentUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_currentUrl");
               int _cursorIndexOfPictureId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_pictureId");
               int _cursorIndexOfIntervalStart = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_intervalStart");
               int _cursorIndexOfIntervalEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_intervalEnd");
               int _cursorIndexOfInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "information");
               int _cursorIndexOfStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "streetAddress");
               int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
               int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
               int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
               int _cursorIndexOfStateOrProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvince");
               int _cursorIndexOfIsoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "isoCode");
               int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
               int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
               int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
               int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
               int _cursorIndexOfDecimals = CursorUtil.getColumnIndexOrThrow(_cursor, "decimals");
               int _cursorIndexOfMinorUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "minorUnits");
               int _cursorIndexOfCurrency_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "excl_tax_currency");
               int _cursorIndexOfDecimals_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "excl_tax_decimals");
               int _cursorIndexOfMinorUnits_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "excl_tax_minorUnits");
               int _cursorIndexOfCurrency_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "incl_tax_currency");
               int _cursorIndexOfDecimals_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "incl_tax_decimals");
               int _cursorIndexOfMinorUnits_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "incl_tax_minorUnits");
               int _cursorIndexOfCurrency_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_currency");
               int _cursorIndexOfDecimals_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_decimals");
               int _cursorIndexOfMinorUnits_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_minorUnits");
               int _cursorIndexOfIntervalStart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "redeem_intervalStart");
               int _cursorIndexOfIntervalEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "redeem_intervalEnd");
               int _cursorIndexOfCurrentUrl_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_logo_currentUrl");
               int _cursorIndexOfPictureId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_logo_pictureId");
               // The list is sized from the cursor's row count before iterating.
               List<Order> _result = new ArrayList(_cursor.getCount());

               // Each row becomes one Order, in the order SQLite returns them.
               while(_cursor.moveToNext()) {
                  String _tmpCancelUntil = _cursor.getString(_cursorIndexOfCancelUntil);
                  String _tmpConfirmationEmail = _cursor.getString(_cursorIndexOfConfirmationEmail);
                  String _tmpFoodHandlingInstruction = _cursor.getString(_cursorIndexOfFoodHandlingInstruction);
                  String _tmpBuffetHandlingInstruction = _cursor.getString(_cursorIndexOfBuffetHandlingInstruction);
                  // Primitive flags decode as non-zero means true.
                  boolean _tmpCanUserSupplyPackaging = _cursor.getInt(_cursorIndexOfCanUserSupplyPackaging) != 0;
                  String _tmp = _cursor.getString(_cursorIndexOfPackagingOption);
                  PackagingOptions _tmpPackagingOption = OrderDaoImpl.this.converters.toPackagingOptions(_tmp);
                  boolean _tmpIsRated = _cursor.getInt(_cursorIndexOfIsRated) != 0;
                  String _tmpItemCollectionInfo = _cursor.getString(_cursorIndexOfItemCollectionInfo);
                  String _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                  String _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                  String _tmp_1 = _cursor.getString(_cursorIndexOfSalesTaxes);
                  ArrayList _tmpSalesTaxes = OrderDaoImpl.this.converters.toSalesTax(_tmp_1);
                  // Quantity and rating become null Integers when their columns are NULL.
                  Integer _tmpQuantity;
                  if (_cursor.isNull(_cursorIndexOfQuantity)) {
                     _tmpQuantity = null;
                  } else {
                     _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                  }

                  Integer _tmpOverallRating;
                  if (_cursor.isNull(_cursorIndexOfOverallRating)) {
                     _tmpOverallRating = null;
                  } else {
                     _tmpOverallRating = _cursor.getInt(_cursorIndexOfOverallRating);
                  }

                  String _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                  String _tmp_2 = _cursor.getString(_cursorIndexOfState);
                  OrderState _tmpState = OrderDaoImpl.this.converters.toState(_tmp_2);
                  String _tmpStoreBranch = _cursor.getString(_cursorIndexOfStoreBranch);
                  String _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                  String _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
                  String _tmpTimeOfPurchase = _cursor.getString(_cursorIndexOfTimeOfPurchase);
                  // wouldBuyAgain and needsSync go through the same Integer-then-Boolean decoding
                  // as getAllOrders.
                  Integer _tmpWouldBuyAgain;
                  if (_cursor.isNull(_cursorIndexOfWouldBuyAgain)) {
                     _tmpWouldBuyAgain = null;
                  } else {
                     _tmpWouldBuyAgain = _cursor.getInt(_cursorIndexOfWouldBuyAgain);
                  }

                  Boolean _tmpWouldBuyAgain_1;
                  if (_tmpWouldBuyAgain == null) {
                     _tmpWouldBuyAgain_1 = null;
                  } else {
                     _tmpWouldBuyAgain_1 = _tmpWouldBuyAgain != 0;
                  }

                  boolean _tmpIsBuffet = _cursor.getInt(_cursorIndexOfIsBuffet) != 0;
                  boolean _tmpCanShowBestBeforeExplainer = _cursor.getInt(_cursorIndexOfCanShowBestBeforeExplainer) != 0;
                  boolean _tmpShowSalesTaxes = _cursor.getInt(_cursorIndexOfShowSalesTaxes) != 0;
                  Integer _tmpNeedsSync;
                  if (_cursor.isNull(_cursorIndexOfNeedsSync)) {
                     _tmpNeedsSync = null;
                  } else {
                     _tmpNeedsSync = _cursor.getInt(_cursorIndexOfNeedsSync);
                  }

                  Boolean _tmpNeedsSync_1;
                  if (_tmpNeedsSync == null) {
                     _tmpNeedsSync_1 = null;
                  } else {
                     _tmpNeedsSync_1 = _tmpNeedsSync != 0;
                  }

                  boolean _tmpHasCollectionTimeChanged = _cursor.getInt(_cursorIndexOfHasCollectionTimeChanged) != 0;
                  boolean _tmpHasCollectionStateChanged = _cursor.getInt(_cursorIndexOfHasCollectionStateChanged) != 0;
                  Picture _tmpItemCoverImage;
                  // The embedded Picture and interval parts are rebuilt only when at least one of
                  // their columns holds a value.
                  if (!_cursor.isNull(_cursorIndexOfCurrentUrl) || !_cursor.isNull(_cursorIndexOfPictureId)) {
                     String _tmpCurrentUrl = _cursor.getString(_cursorIndexOfCurrentUrl);
                     String _tmpPictureId = _cursor.getString(_cursorIndexOfPictureId);
                     _tmpItemCoverImage = new Picture(_tmpCurrentUrl, _tmpPictureId);
                  } else {
                     _tmpItemCoverImage = null;
                  }

                  Picture _tmpItemLogo;
                  if (!_cursor.isNull(_cursorIndexOfCurrentUrl_1) || !_cursor.isNull(_cursorIndexOfPictureId_1)) {
                     String _tmpCurrentUrl_1 = _cursor.getString(_cursorIndexOfCurrentUrl_1);
                     String _tmpPictureId_1 = _cursor.getString(_cursorIndexOfPictureId_1);
                     _tmpItemLogo = new Picture(_tmpCurrentUrl_1, _tmpPictureId_1);
                  } else {
                     _tmpItemLogo = null;
                  }

                  PickupInterval _tmpPickupInterval;
                  if (!_cursor.isNull(_cursorIndexOfIntervalStart) || !_cursor.isNull(_cursorIndexOfIntervalEnd)) {
                     String _tmpIntervalStart = _cursor.getString(_cursorIndexOfIntervalStart);
                     String _tmpIntervalEnd = _cursor.getString(_cursorIndexOfIntervalEnd);
                     _tmpPickupInterval = new PickupInterval(_tmpIntervalStart, _tmpIntervalEnd);
                  } else {
                     _tmpPickupInterval = null;
                  }

                  StoreLocation _tmpPickupLocation;
                  // The nested location checks match getAllOrders, so a row with only coordinates
                  // still yields a StoreLocation.
                  if (!_cursor.isNull(_cursorIndexOfInformation) || !_cursor.isNull(_cursorIndexOfStreetAddress) || !_cursor.isNull(_cursorIndexOfCity) || !_cursor.isNull(_cursorIndexOfCounty) || !_cursor.isNull(_cursorIndexOfPostalCode) || !_cursor.isNull(_cursorIndexOfStateOrProvince) || !_cursor.isNull(_cursorIndexOfIsoCode) || !_cursor.isNull(_cursorIndexOfCountryName) || !_cursor.isNull(_cursorIndexOfLatitude) || !_cursor.isNull(_cursorIndexOfLongitude)) {
                     String _tmpInformation = _cursor.getString(_cursorIndexOfInformation);
                     Address _tmpAddress;
                     if (!_cursor.isNull(_cursorIndexOfStreetAddress) || !_cursor.isNull(_cursorIndexOfCity) || !_cursor.isNull(_cursorIndexOfCounty) || !_cursor.isNull(_cursorIndexOfPostalCode) || !_cursor.isNull(_cursorIndexOfStateOrProvince) || !_cursor.isNull(_cursorIndexOfIsoCode) || !_cursor.isNull(_cursorIndexOfCountryName)) {
                        String _tmpStreetAddress = _cursor.getString(_cursorIndexOfStreetAddress);
                        String _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        String _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
                        String _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
                        String _tmpStateOrProvince = _cursor.getString(_cursorIndexOfStateOrProvince);
                        PickupCountry _tmpPickupCountry;
                        if (!_cursor.isNull(_cursorIndexOfIsoCode) || !_cursor.isNull(_cursorIndexOfCountryName)) {
                           String _tmpIsoCode = _cursor.getString(_cursorIndexOfIsoCode);
                           String _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                           _tmpPickupCountry = new PickupCountry(_tmpIsoCode, _tmpCountryName);
                        } else {
                           _tmpPickupCountry = null;
                        }

                        _tmpAddress = new Address(_tmpStreetAddress, _tmpCity, _tmpPickupCountry, _tmpCounty, _tmpPostalCode, _tmpStateOrProvince);
                     } else {
                        _tmpAddress = null;
                     }

                     LatLngInfo _tmpPickupCoordinate;
                     if (!_cursor.isNull(_cursorIndexOfLatitude) || !_cursor.isNull(_cursorIndexOfLongitude)) {
                        double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        _tmpPickupCoordinate = new LatLngInfo(_tmpLatitude, _tmpLongitude);
                     } else {
                        _tmpPickupCoordinate = null;
                     }

                     _tmpPickupLocation = new StoreLocation(_tmpAddress, _tmpInformation, _tmpPickupCoordinate);
                  } else {
                     _tmpPickupLocation = null;
                  }

                  Price _tmpPrice;
                  // Prices are rebuilt under the any-of-three-columns rule.
                  if (!_cursor.isNull(_cursorIndexOfCurrency) || !_cursor.isNull(_cursorIndexOfDecimals) || !_cursor.isNull(_cursorIndexOfMinorUnits)) {
                     String _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                     int _tmpDecimals = _cursor.getInt(_cursorIndexOfDecimals);
                     int _tmpMinorUnits = _cursor.getInt(_cursorIndexOfMinorUnits);
                     _tmpPrice = new Price(_tmpCurrency, _tmpDecimals, _tmpMinorUnits);
                  } else {
                     _tmpPrice = null;
                  }

                  Price _tmpExclusiveTax;
                  if (!_cursor.isNull(_cursorIndexOfCurrency_1) || !_cursor.isNull(_cursorIndexOfDecimals_1) || !_cursor.isNull(_cursorIndexOfMinorUnits_1)) {
                     String _tmpCurrency_1 = _cursor.getString(_cursorIndexOfCurrency_1);
                     int _tmpDecimals_1 = _cursor.getInt(_cursorIndexOfDecimals_1);
                     int _tmpMinorUnits_1 = _cursor.getInt(_cursorIndexOfMinorUnits_1);
                     _tmpExclusiveTax = new Price(_tmpCurrency_1, _tmpDecimals_1, _tmpMinorUnits_1);
                  } else {
                     _tmpExclusiveTax = null;
                  }

                  Price _tmpIncludingTax;
                  if (!_cursor.isNull(_cursorIndexOfCurrency_2) || !_cursor.isNull(_cursorIndexOfDecimals_2) || !_cursor.isNull(_cursorIndexOfMinorUnits_2)) {
                     String _tmpCurrency_2 = _cursor.getString(_cursorIndexOfCurrency_2);
                     int _tmpDecimals_2 = _cursor.getInt(_cursorIndexOfDecimals_2);
                     int _tmpMinorUnits_2 = _cursor.getInt(_cursorIndexOfMinorUnits_2);
                     _tmpIncludingTax = new Price(_tmpCurrency_2, _tmpDecimals_2, _tmpMinorUnits_2);
                  } else {
                     _tmpIncludingTax = null;
                  }

                  Price _tmpTotalTaxAmount;
                  if (!_cursor.isNull(_cursorIndexOfCurrency_3) || !_cursor.isNull(_cursorIndexOfDecimals_3) || !_cursor.isNull(_cursorIndexOfMinorUnits_3)) {
                     String _tmpCurrency_3 = _cursor.getString(_cursorIndexOfCurrency_3);
                     int _tmpDecimals_3 = _cursor.getInt(_cursorIndexOfDecimals_3);
                     int _tmpMinorUnits_3 = _cursor.getInt(_cursorIndexOfMinorUnits_3);
                     _tmpTotalTaxAmount = new Price(_tmpCurrency_3, _tmpDecimals_3, _tmpMinorUnits_3);
                  } else {
                     _tmpTotalTaxAmount = null;
                  }

                  PickupInterval _tmpRedeemInterval;
                  if (!_cursor.isNull(_cursorIndexOfIntervalStart_1) || !_cursor.isNull(_cursorIndexOfIntervalEnd_1)) {
                     String _tmpIntervalStart_1 = _cursor.getString(_cursorIndexOfIntervalStart_1);
                     String _tmpIntervalEnd_1 = _cursor.getString(_cursorIndexOfIntervalEnd_1);
                     _tmpRedeemInterval = new PickupInterval(_tmpIntervalStart_1, _tmpIntervalEnd_1);
                  } else {
                     _tmpRedeemInterval = null;
                  }

                  Picture _tmpStoreLogo;
                  if (!_cursor.isNull(_cursorIndexOfCurrentUrl_2) || !_cursor.isNull(_cursorIndexOfPictureId_2)) {
                     String _tmpCurrentUrl_2 = _cursor.getString(_cursorIndexOfCurrentUrl_2);
                     String _tmpPictureId_2 = _cursor.getString(_cursorIndexOfPictureId_2);
                     _tmpStoreLogo = new Picture(_tmpCurrentUrl_2, _tmpPictureId_2);
                  } else {
                     _tmpStoreLogo = null;
                  }

                  // The Order constructor argument order is shared with the other readers.
                  Order _item = new Order(_tmpCancelUntil, _tmpConfirmationEmail, _tmpFoodHandlingInstruction, _tmpBuffetHandlingInstruction, _tmpCanUserSupplyPackaging, _tmpPackagingOption, _tmpIsRated, _tmpItemCollectionInfo, _tmpItemCoverImage, _tmpItemId, _tmpItemLogo, _tmpItemName, _tmpPickupInterval, _tmpPickupLocation, _tmpPrice, _tmpExclusiveTax, _tmpIncludingTax, _tmpSalesTaxes, _tmpTotalTaxAmount, _tmpQuantity, _tmpOverallRating, _tmpOrderId, _tmpRedeemInterval, _tmpState, _tmpStoreBranch, _tmpStoreId, _tmpStoreLogo, _tmpStoreName, _tmpTimeOfPurchase, _tmpWouldBuyAgain_1, _tmpIsBuffet, _tmpCanShowBestBeforeExplainer, _tmpShowSalesTaxes, _tmpNeedsSync_1, _tmpHasCollectionTimeChanged, _tmpHasCollectionStateChanged);
                  _result.add(_item);
               }

               // The list is handed out of the try block so cleanup can run first.
               _orders = _result;
            } finally {
               // The cursor and pooled query are always released, even when building an Order
               // throws.
               _cursor.close();
               _statement.release();
            }

            return _orders;
         }
      }, $completion);
   }
}
