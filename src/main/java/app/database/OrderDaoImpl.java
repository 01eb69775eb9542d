package app.database;

import android.database.Cursor;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps Order rows of the `orders` table to and from SQL. Every write runs between c() and g() on
 * the database. l() is reached only when the statement did not throw, and g() always runs in a
 * finally block. Column positions in each statement must match the bind indexes used below.
 */
public final class OrderDaoImpl implements DaoOrder {
   /**
    * Shared by every adapter and query here. The same instance turns sales taxes, state and
    * packaging options into column text and back.
    */
   public final OrderConverters converters = new OrderConverters();
   public final r1.j_2 database;
   public final r1.d_2 insertAdapter;
   public final OrderDeleteAdapter deleteAdapter;
   public final r1.c_2 updateAdapter;
   public final OrderStateUpdateQuery updateStateQuery;
   public final OrderSyncUpdateQuery updateSyncQuery;
   public final OrderDeleteQuery deleteByIdQuery;
   public final OrderDeleteAllQuery deleteAllQuery;

   public OrderDaoImpl(r1.j_2 database) {
      this.database = database;
      // Writes one full row. Because of INSERT OR REPLACE, an existing row with the same key is
      // replaced rather than rejected.
      this.insertAdapter = new r1.d_2(database) {
         @Override
         public String b() {
            // Lists 58 columns and has 58 placeholders. Adding or moving a column means
            // renumbering every bind in d() below and every read in the three queries.
            return "INSERT OR REPLACE INTO `orders` (`cancelUntil`,`confirmationEmail`,`foodHandlingInstruction`,`buffetHandlingInstruction`,`canUserSupplyPackaging`,`packagingOption`,`isRated`,`itemCollectionInfo`,`itemId`,`itemName`,`salesTaxes`,`quantity`,`overallRating`,`receiptId`,`state`,`storeBranch`,`storeId`,`storeName`,`timeOfPurchase`,`wouldBuyAgain`,`isBuffet`,`canShowBestBeforeExplainer`,`showSalesTaxes`,`needsSync`,`hasCollectionTimeChanged`,`hasCollectionStateChanged`,`cover_currentUrl`,`cover_pictureId`,`logo_currentUrl`,`logo_pictureId`,`pickup_intervalStart`,`pickup_intervalEnd`,`information`,`streetAddress`,`city`,`county`,`postalCode`,`stateOrProvince`,`isoCode`,`countryName`,`latitude`,`longitude`,`currency`,`decimals`,`minorUnits`,`excl_tax_currency`,`excl_tax_decimals`,`excl_tax_minorUnits`,`incl_tax_currency`,`incl_tax_decimals`,`incl_tax_minorUnits`,`total_tax_currency`,`total_tax_decimals`,`total_tax_minorUnits`,`redeem_intervalStart`,`redeem_intervalEnd`,`store_logo_currentUrl`,`store_logo_pictureId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void d(w1.e_2 stmt, Object entity) {
            Order value = (Order)entity;
            if (value.getCancelUntil() == null) {
               stmt.d(1);
            } else {
               stmt.h(1, value.getCancelUntil());
            }

            if (value.getConfirmationEmail() == null) {
               stmt.d(2);
            } else {
               stmt.h(2, value.getConfirmationEmail());
            }

            if (value.getFoodHandlingInstruction() == null) {
               stmt.d(3);
            } else {
               stmt.h(3, value.getFoodHandlingInstruction());
            }

            if (value.getBuffetHandlingInstruction() == null) {
               stmt.d(4);
            } else {
               stmt.h(4, value.getBuffetHandlingInstruction());
            }

            // A primitive boolean is stored as 1 or 0, so this column is never NULL.
            int _tmp = value.getCanUserSupplyPackaging() ? 1 : 0;
            stmt.c(5, (long)_tmp);
            // The packaging option is stored by its enum name.
            PackagingOptions _tmpPackagingOption = value.getPackagingOption();
            String _tmp_1 = _tmpPackagingOption.name();
            if (_tmp_1 == null) {
               stmt.d(6);
            } else {
               stmt.h(6, _tmp_1);
            }

            _tmp = value.isRated() ? 1 : 0;
            stmt.c(7, (long)_tmp);
            if (value.getItemCollectionInfo() == null) {
               stmt.d(8);
            } else {
               stmt.h(8, value.getItemCollectionInfo());
            }

            if (value.getItemId() == null) {
               stmt.d(9);
            } else {
               stmt.h(9, value.getItemId());
            }

            if (value.getItemName() == null) {
               stmt.d(10);
            } else {
               stmt.h(10, value.getItemName());
            }

            // The list is stored as one text value made by the shared converter. If the converter
            // returns null, the column is NULL.
            String _tmp_2 = OrderDaoImpl.this.converters.fromSalesTax(value.getSalesTaxes());
            if (_tmp_2 == null) {
               stmt.d(11);
            } else {
               stmt.h(11, _tmp_2);
            }

            // A null quantity stays NULL rather than becoming 0, so reads can tell "unknown" apart
            // from zero.
            if (value.getQuantity() == null) {
               stmt.d(12);
            } else {
               stmt.c(12, (long)value.getQuantity().intValue());
            }

            if (value.getOverallRating() == null) {
               stmt.d(13);
            } else {
               stmt.c(13, (long)value.getOverallRating().intValue());
            }

            // The order id goes into the `receiptId` column. That column is also the key used by
            // every update and delete in this class.
            if (value.getOrderId() == null) {
               stmt.d(14);
            } else {
               stmt.h(14, value.getOrderId());
            }

            // State is stored as the converter's text. Queries that filter on a literal state,
            // such as 'ACTIVE', depend on that exact text.
            String _tmp_3 = OrderDaoImpl.this.converters.fromState(value.getState());
            if (_tmp_3 == null) {
               stmt.d(15);
            } else {
               stmt.h(15, _tmp_3);
            }

            if (value.getStoreBranch() == null) {
               stmt.d(16);
            } else {
               stmt.h(16, value.getStoreBranch());
            }

            if (value.getStoreId() == null) {
               stmt.d(17);
            } else {
               stmt.h(17, value.getStoreId());
            }

            if (value.getStoreName() == null) {
               stmt.d(18);
            } else {
               stmt.h(18, value.getStoreName());
            }

            if (value.getTimeOfPurchase() == null) {
               stmt.d(19);
            } else {
               stmt.h(19, value.getTimeOfPurchase());
            }

            // A nullable Boolean is kept three-valued: true is 1, false is 0 and null is NULL.
            // Folding null into 0 would read back as false.
            Integer _tmp_4;
            if (value.getWouldBuyAgain() == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = value.getWouldBuyAgain() ? 1 : 0;
            }

            if (_tmp_4 == null) {
               stmt.d(20);
            } else {
               stmt.c(20, (long)_tmp_4.intValue());
            }

            _tmp = value.isBuffet() ? 1 : 0;
            stmt.c(21, (long)_tmp);
            _tmp = value.getCanShowBestBeforeExplainer() ? 1 : 0;
            stmt.c(22, (long)_tmp);
            _tmp = value.getShowSalesTaxes() ? 1 : 0;
            stmt.c(23, (long)_tmp);
            // Same three-valued encoding as wouldBuyAgain.
            if (value.getNeedsSync() == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = value.getNeedsSync() ? 1 : 0;
            }

            if (_tmp_4 == null) {
               stmt.d(24);
            } else {
               stmt.c(24, (long)_tmp_4.intValue());
            }

            _tmp = value.getHasCollectionTimeChanged() ? 1 : 0;
            stmt.c(25, (long)_tmp);
            _tmp = value.getHasCollectionStateChanged() ? 1 : 0;
            stmt.c(26, (long)_tmp);
            // Nested objects are flattened into prefixed columns. A missing object writes NULL to
            // all of its columns, so a read rebuilds it as null.
            Picture _tmpItemCoverImage = value.getItemCoverImage();
            if (_tmpItemCoverImage != null) {
               if (_tmpItemCoverImage.getCurrentUrl() == null) {
                  stmt.d(27);
               } else {
                  stmt.h(27, _tmpItemCoverImage.getCurrentUrl());
               }

               if (_tmpItemCoverImage.getPictureId() == null) {
                  stmt.d(28);
               } else {
                  stmt.h(28, _tmpItemCoverImage.getPictureId());
               }
            } else {
               // Both cover columns are bound explicitly, because a reused statement could
               // otherwise keep values from an earlier bind.
               stmt.d(27);
               stmt.d(28);
            }

            Picture _tmpItemLogo = value.getItemLogo();
            if (_tmpItemLogo != null) {
               if (_tmpItemLogo.getCurrentUrl() == null) {
                  stmt.d(29);
               } else {
                  stmt.h(29, _tmpItemLogo.getCurrentUrl());
               }

               if (_tmpItemLogo.getPictureId() == null) {
                  stmt.d(30);
               } else {
                  stmt.h(30, _tmpItemLogo.getPictureId());
               }
            } else {
               stmt.d(29);
               stmt.d(30);
            }

            PickupInterval _tmpPickupInterval = value.getPickupInterval();
            if (_tmpPickupInterval != null) {
               if (_tmpPickupInterval.getIntervalStart() == null) {
                  stmt.d(31);
               } else {
                  stmt.h(31, _tmpPickupInterval.getIntervalStart());
               }

               if (_tmpPickupInterval.getIntervalEnd() == null) {
                  stmt.d(32);
               } else {
                  stmt.h(32, _tmpPickupInterval.getIntervalEnd());
               }
            } else {
               stmt.d(31);
               stmt.d(32);
            }

            // The pickup location covers columns 33 to 42. A null location nulls all ten, and a
            // null address inside it nulls 34 to 40, country included.
            StoreLocation _tmpPickupLocation = value.getPickupLocation();
            if (_tmpPickupLocation != null) {
               if (_tmpPickupLocation.getInformation() == null) {
                  stmt.d(33);
               } else {
                  stmt.h(33, _tmpPickupLocation.getInformation());
               }

               Address _tmpAddress = _tmpPickupLocation.getAddress();
               if (_tmpAddress != null) {
                  if (_tmpAddress.getStreetAddress() == null) {
                     stmt.d(34);
                  } else {
                     stmt.h(34, _tmpAddress.getStreetAddress());
                  }

                  if (_tmpAddress.getCity() == null) {
                     stmt.d(35);
                  } else {
                     stmt.h(35, _tmpAddress.getCity());
                  }

                  if (_tmpAddress.getCounty() == null) {
                     stmt.d(36);
                  } else {
                     stmt.h(36, _tmpAddress.getCounty());
                  }

                  if (_tmpAddress.getPostalCode() == null) {
                     stmt.d(37);
                  } else {
                     stmt.h(37, _tmpAddress.getPostalCode());
                  }

                  if (_tmpAddress.getStateOrProvince() == null) {
                     stmt.d(38);
                  } else {
                     stmt.h(38, _tmpAddress.getStateOrProvince());
                  }

                  // The country is nested one level deeper and uses columns 39 and 40.
                  PickupCountry _tmpPickupCountry = _tmpAddress.getPickupCountry_();
                  if (_tmpPickupCountry != null) {
                     if (_tmpPickupCountry.getIsoCode() == null) {
                        stmt.d(39);
                     } else {
                        stmt.h(39, _tmpPickupCountry.getIsoCode());
                     }

                     if (_tmpPickupCountry.getCountryName() == null) {
                        stmt.d(40);
                     } else {
                        stmt.h(40, _tmpPickupCountry.getCountryName());
                     }
                  } else {
                     stmt.d(39);
                     stmt.d(40);
                  }
               } else {
                  // The address is missing, so its five fields and both country columns are nulled
                  // together.
                  stmt.d(34);
                  stmt.d(35);
                  stmt.d(36);
                  stmt.d(37);
                  stmt.d(38);
                  stmt.d(39);
                  stmt.d(40);
               }

               LatLngInfo _tmpLatLngInfo = _tmpPickupLocation.getLatLngInfo();
               // Latitude and longitude are primitives, so both are always bound when the info
               // exists. They are NULL only when the whole LatLngInfo is null.
               if (_tmpLatLngInfo != null) {
                  stmt.b(41, _tmpLatLngInfo.getLatitude());
                  stmt.b(42, _tmpLatLngInfo.getLongitude());
               } else {
                  stmt.d(41);
                  stmt.d(42);
               }
            } else {
               // The location is missing, so every column it owns is nulled, 33 through 42.
               stmt.d(33);
               stmt.d(34);
               stmt.d(35);
               stmt.d(36);
               stmt.d(37);
               stmt.d(38);
               stmt.d(39);
               stmt.d(40);
               stmt.d(41);
               stmt.d(42);
            }

            // decimals and minorUnits are primitives and are always written when the price exists.
            // Only the currency can be NULL on its own.
            Price _tmpPrice = value.getPrice();
            if (_tmpPrice != null) {
               if (_tmpPrice.getCurrency() == null) {
                  stmt.d(43);
               } else {
                  stmt.h(43, _tmpPrice.getCurrency());
               }

               stmt.c(44, (long)_tmpPrice.getDecimals());
               stmt.c(45, (long)_tmpPrice.getMinorUnits());
            } else {
               stmt.d(43);
               stmt.d(44);
               stmt.d(45);
            }

            // The same three-column layout as price, under the excl_tax_ prefix.
            Price _tmpPriceExcludingTaxes = value.getPriceExcludingTaxes();
            if (_tmpPriceExcludingTaxes != null) {
               if (_tmpPriceExcludingTaxes.getCurrency() == null) {
                  stmt.d(46);
               } else {
                  stmt.h(46, _tmpPriceExcludingTaxes.getCurrency());
               }

               stmt.c(47, (long)_tmpPriceExcludingTaxes.getDecimals());
               stmt.c(48, (long)_tmpPriceExcludingTaxes.getMinorUnits());
            } else {
               stmt.d(46);
               stmt.d(47);
               stmt.d(48);
            }

            // The same three-column layout as price, under the incl_tax_ prefix.
            Price _tmpPriceIncludingTaxes = value.getPriceIncludingTaxes();
            if (_tmpPriceIncludingTaxes != null) {
               if (_tmpPriceIncludingTaxes.getCurrency() == null) {
                  stmt.d(49);
               } else {
                  stmt.h(49, _tmpPriceIncludingTaxes.getCurrency());
               }

               stmt.c(50, (long)_tmpPriceIncludingTaxes.getDecimals());
               stmt.c(51, (long)_tmpPriceIncludingTaxes.getMinorUnits());
            } else {
               stmt.d(49);
               stmt.d(50);
               stmt.d(51);
            }

            // The same three-column layout as price, under the total_tax_ prefix.
            Price _tmpTotalAppliedTaxes = value.getTotalAppliedTaxes();
            if (_tmpTotalAppliedTaxes != null) {
               if (_tmpTotalAppliedTaxes.getCurrency() == null) {
                  stmt.d(52);
               } else {
                  stmt.h(52, _tmpTotalAppliedTaxes.getCurrency());
               }

               stmt.c(53, (long)_tmpTotalAppliedTaxes.getDecimals());
               stmt.c(54, (long)_tmpTotalAppliedTaxes.getMinorUnits());
            } else {
               stmt.d(52);
               stmt.d(53);
               stmt.d(54);
            }

            // The redeem interval uses the same two-column shape as the pickup interval, under the
            // redeem_ prefix.
            PickupInterval _tmpRedeemInterval = value.getRedeemInterval();
            if (_tmpRedeemInterval != null) {
               if (_tmpRedeemInterval.getIntervalStart() == null) {
                  stmt.d(55);
               } else {
                  stmt.h(55, _tmpRedeemInterval.getIntervalStart());
               }

               if (_tmpRedeemInterval.getIntervalEnd() == null) {
                  stmt.d(56);
               } else {
                  stmt.h(56, _tmpRedeemInterval.getIntervalEnd());
               }
            } else {
               stmt.d(55);
               stmt.d(56);
            }

            // The store logo is separate from the item logo and uses columns 57 and 58.
            Picture _tmpStoreLogo = value.getStoreLogo();
            if (_tmpStoreLogo != null) {
               if (_tmpStoreLogo.getCurrentUrl() == null) {
                  stmt.d(57);
               } else {
                  stmt.h(57, _tmpStoreLogo.getCurrentUrl());
               }

               if (_tmpStoreLogo.getPictureId() == null) {
                  stmt.d(58);
               } else {
                  stmt.h(58, _tmpStoreLogo.getPictureId());
               }
            } else {
               stmt.d(57);
               stmt.d(58);
            }

         }
      };
      this.deleteAdapter = new OrderDeleteAdapter(database);
      // Rewrites every column of the row whose receiptId matches the entity's order id. With OR
      // ABORT, a constraint failure stops the statement and surfaces as an exception.
      this.updateAdapter = new r1.c_2(database) {
         @Override
         public String b() {
            // Has 58 SET placeholders plus a 59th for the WHERE key. Columns and binds must stay
            // in step with the insert.
            return "UPDATE OR ABORT `orders` SET `cancelUntil` = ?,`confirmationEmail` = ?,`foodHandlingInstruction` = ?,`buffetHandlingInstruction` = ?,`canUserSupplyPackaging` = ?,`packagingOption` = ?,`isRated` = ?,`itemCollectionInfo` = ?,`itemId` = ?,`itemName` = ?,`salesTaxes` = ?,`quantity` = ?,`overallRating` = ?,`receiptId` = ?,`state` = ?,`storeBranch` = ?,`storeId` = ?,`storeName` = ?,`timeOfPurchase` = ?,`wouldBuyAgain` = ?,`isBuffet` = ?,`canShowBestBeforeExplainer` = ?,`showSalesTaxes` = ?,`needsSync` = ?,`hasCollectionTimeChanged` = ?,`hasCollectionStateChanged` = ?,`cover_currentUrl` = ?,`cover_pictureId` = ?,`logo_currentUrl` = ?,`logo_pictureId` = ?,`pickup_intervalStart` = ?,`pickup_intervalEnd` = ?,`information` = ?,`streetAddress` = ?,`city` = ?,`county` = ?,`postalCode` = ?,`stateOrProvince` = ?,`isoCode` = ?,`countryName` = ?,`latitude` = ?,`longitude` = ?,`currency` = ?,`decimals` = ?,`minorUnits` = ?,`excl_tax_currency` = ?,`excl_tax_decimals` = ?,`excl_tax_minorUnits` = ?,`incl_tax_currency` = ?,`incl_tax_decimals` = ?,`incl_tax_minorUnits` = ?,`total_tax_currency` = ?,`total_tax_decimals` = ?,`total_tax_minorUnits` = ?,`redeem_intervalStart` = ?,`redeem_intervalEnd` = ?,`store_logo_currentUrl` = ?,`store_logo_pictureId` = ? WHERE `receiptId` = ?";
         }

         @Override
         public void d(w1.e_2 stmt, Object entity) {
            Order value = (Order)entity;
            if (value.getCancelUntil() == null) {
               stmt.d(1);
            } else {
               stmt.h(1, value.getCancelUntil());
            }

            if (value.getConfirmationEmail() == null) {
               stmt.d(2);
            } else {
               stmt.h(2, value.getConfirmationEmail());
            }

            if (value.getFoodHandlingInstruction() == null) {
               stmt.d(3);
            } else {
               stmt.h(3, value.getFoodHandlingInstruction());
            }

            if (value.getBuffetHandlingInstruction() == null) {
               stmt.d(4);
            } else {
               stmt.h(4, value.getBuffetHandlingInstruction());
            }

            int _tmp = value.getCanUserSupplyPackaging() ? 1 : 0;
            stmt.c(5, (long)_tmp);
            // The packaging option is stored by its enum name.
            PackagingOptions _tmpPackagingOption = value.getPackagingOption();
            String _tmp_1 = _tmpPackagingOption.name();
            if (_tmp_1 == null) {
               stmt.d(6);
            } else {
               stmt.h(6, _tmp_1);
            }

            _tmp = value.isRated() ? 1 : 0;
            stmt.c(7, (long)_tmp);
            if (value.getItemCollectionInfo() == null) {
               stmt.d(8);
            } else {
               stmt.h(8, value.getItemCollectionInfo());
            }

            if (value.getItemId() == null) {
               stmt.d(9);
            } else {
               stmt.h(9, value.getItemId());
            }

            if (value.getItemName() == null) {
               stmt.d(10);
            } else {
               stmt.h(10, value.getItemName());
            }

            String _tmp_2 = OrderDaoImpl.this.converters.fromSalesTax(value.getSalesTaxes());
            if (_tmp_2 == null) {
               stmt.d(11);
            } else {
               stmt.h(11, _tmp_2);
            }

            if (value.getQuantity() == null) {
               stmt.d(12);
            } else {
               stmt.c(12, (long)value.getQuantity().intValue());
            }

            if (value.getOverallRating() == null) {
               stmt.d(13);
            } else {
               stmt.c(13, (long)value.getOverallRating().intValue());
            }

            // The key is bound twice: once at 14 as the new column value and again at 59 for the
            // WHERE clause. A row whose id changes in memory therefore matches nothing.
            if (value.getOrderId() == null) {
               stmt.d(14);
            } else {
               stmt.h(14, value.getOrderId());
            }

            String _tmp_3 = OrderDaoImpl.this.converters.fromState(value.getState());
            if (_tmp_3 == null) {
               stmt.d(15);
            } else {
               stmt.h(15, _tmp_3);
            }

            if (value.getStoreBranch() == null) {
               stmt.d(16);
            } else {
               stmt.h(16, value.getStoreBranch());
            }

            if (value.getStoreId() == null) {
               stmt.d(17);
            } else {
               stmt.h(17, value.getStoreId());
            }

            if (value.getStoreName() == null) {
               stmt.d(18);
            } else {
               stmt.h(18, value.getStoreName());
            }

            if (value.getTimeOfPurchase() == null) {
               stmt.d(19);
            } else {
               stmt.h(19, value.getTimeOfPurchase());
            }

            Integer _tmp_4;
            if (value.getWouldBuyAgain() == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = value.getWouldBuyAgain() ? 1 : 0;
            }

            if (_tmp_4 == null) {
               stmt.d(20);
            } else {
               stmt.c(20, (long)_tmp_4.intValue());
            }

            _tmp = value.isBuffet() ? 1 : 0;
            stmt.c(21, (long)_tmp);
            _tmp = value.getCanShowBestBeforeExplainer() ? 1 : 0;
            stmt.c(22, (long)_tmp);
            _tmp = value.getShowSalesTaxes() ? 1 : 0;
            stmt.c(23, (long)_tmp);
            if (value.getNeedsSync() == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = value.getNeedsSync() ? 1 : 0;
            }

            if (_tmp_4 == null) {
               stmt.d(24);
            } else {
               stmt.c(24, (long)_tmp_4.intValue());
            }

            _tmp = value.getHasCollectionTimeChanged() ? 1 : 0;
            stmt.c(25, (long)_tmp);
            _tmp = value.getHasCollectionStateChanged() ? 1 : 0;
            stmt.c(26, (long)_tmp);
            Picture _tmpItemCoverImage = value.getItemCoverImage();
            if (_tmpItemCoverImage != null) {
               if (_tmpItemCoverImage.getCurrentUrl() == null) {
                  stmt.d(27);
               } else {
                  stmt.h(27, _tmpItemCoverImage.getCurrentUrl());
               }

               if (_tmpItemCoverImage.getPictureId() == null) {
                  stmt.d(28);
               } else {
                  stmt.h(28, _tmpItemCoverImage.getPictureId());
               }
            } else {
               stmt.d(27);
               stmt.d(28);
            }

            Picture _tmpItemLogo = value.getItemLogo();
            if (_tmpItemLogo != null) {
               if (_tmpItemLogo.getCurrentUrl() == null) {
                  stmt.d(29);
               } else {
                  stmt.h(29, _tmpItemLogo.getCurrentUrl());
               }

               if (_tmpItemLogo.getPictureId() == null) {
                  stmt.d(30);
               } else {
                  stmt.h(30, _tmpItemLogo.getPictureId());
               }
            } else {
               stmt.d(29);
               stmt.d(30);
            }

            PickupInterval _tmpPickupInterval = value.getPickupInterval();
            if (_tmpPickupInterval != null) {
               if (_tmpPickupInterval.getIntervalStart() == null) {
                  stmt.d(31);
               } else {
                  stmt.h(31, _tmpPickupInterval.getIntervalStart());
               }

               if (_tmpPickupInterval.getIntervalEnd() == null) {
                  stmt.d(32);
               } else {
                  stmt.h(32, _tmpPickupInterval.getIntervalEnd());
               }
            } else {
               stmt.d(31);
               stmt.d(32);
            }

            StoreLocation _tmpPickupLocation = value.getPickupLocation();
            if (_tmpPickupLocation != null) {
               if (_tmpPickupLocation.getInformation() == null) {
                  stmt.d(33);
               } else {
                  stmt.h(33, _tmpPickupLocation.getInformation());
               }

               Address _tmpAddress = _tmpPickupLocation.getAddress();
               if (_tmpAddress != null) {
                  if (_tmpAddress.getStreetAddress() == null) {
                     stmt.d(34);
                  } else {
                     stmt.h(34, _tmpAddress.getStreetAddress());
                  }

                  if (_tmpAddress.getCity() == null) {
                     stmt.d(35);
                  } else {
                     stmt.h(35, _tmpAddress.getCity());
                  }

                  if (_tmpAddress.getCounty() == null) {
                     stmt.d(36);
                  } else {
                     stmt.h(36, _tmpAddress.getCounty());
                  }

                  if (_tmpAddress.getPostalCode() == null) {
                     stmt.d(37);
                  } else {
                     stmt.h(37, _tmpAddress.getPostalCode());
                  }

                  if (_tmpAddress.getStateOrProvince() == null) {
                     stmt.d(38);
                  } else {
                     stmt.h(38, _tmpAddress.getStateOrProvince());
                  }

                  PickupCountry _tmpPickupCountry = _tmpAddress.getPickupCountry_();
                  if (_tmpPickupCountry != null) {
                     if (_tmpPickupCountry.getIsoCode() == null) {
                        stmt.d(39);
                     } else {
                        stmt.h(39, _tmpPickupCountry.getIsoCode());
                     }

                     if (_tmpPickupCountry.getCountryName() == null) {
                        stmt.d(40);
                     } else {
                        stmt.h(40, _tmpPickupCountry.getCountryName());
                     }
                  } else {
                     stmt.d(39);
                     stmt.d(40);
                  }
               } else {
                  stmt.d(34);
                  stmt.d(35);
                  stmt.d(36);
                  stmt.d(37);
                  stmt.d(38);
                  stmt.d(39);
                  stmt.d(40);
               }

               LatLngInfo _tmpLatLngInfo = _tmpPickupLocation.getLatLngInfo();
               if (_tmpLatLngInfo != null) {
                  stmt.b(41, _tmpLatLngInfo.getLatitude());
                  stmt.b(42, _tmpLatLngInfo.getLongitude());
               } else {
                  stmt.d(41);
                  stmt.d(42);
               }
            } else {
               stmt.d(33);
               stmt.d(34);
               stmt.d(35);
               stmt.d(36);
               stmt.d(37);
               stmt.d(38);
               stmt.d(39);
               stmt.d(40);
               stmt.d(41);
               stmt.d(42);
            }

            Price _tmpPrice = value.getPrice();
            if (_tmpPrice != null) {
               if (_tmpPrice.getCurrency() == null) {
                  stmt.d(43);
               } else {
                  stmt.h(43, _tmpPrice.getCurrency());
               }

               stmt.c(44, (long)_tmpPrice.getDecimals());
               stmt.c(45, (long)_tmpPrice.getMinorUnits());
            } else {
               stmt.d(43);
               stmt.d(44);
               stmt.d(45);
            }

            Price _tmpPriceExcludingTaxes = value.getPriceExcludingTaxes();
            if (_tmpPriceExcludingTaxes != null) {
               if (_tmpPriceExcludingTaxes.getCurrency() == null) {
                  stmt.d(46);
               } else {
                  stmt.h(46, _tmpPriceExcludingTaxes.getCurrency());
               }

               stmt.c(47, (long)_tmpPriceExcludingTaxes.getDecimals());
               stmt.c(48, (long)_tmpPriceExcludingTaxes.getMinorUnits());
            } else {
               stmt.d(46);
               stmt.d(47);
               stmt.d(48);
            }

            Price _tmpPriceIncludingTaxes = value.getPriceIncludingTaxes();
            if (_tmpPriceIncludingTaxes != null) {
               if (_tmpPriceIncludingTaxes.getCurrency() == null) {
                  stmt.d(49);
               } else {
                  stmt.h(49, _tmpPriceIncludingTaxes.getCurrency());
               }

               stmt.c(50, (long)_tmpPriceIncludingTaxes.getDecimals());
               stmt.c(51, (long)_tmpPriceIncludingTaxes.getMinorUnits());
            } else {
               stmt.d(49);
               stmt.d(50);
               stmt.d(51);
            }

            Price _tmpTotalAppliedTaxes = value.getTotalAppliedTaxes();
            if (_tmpTotalAppliedTaxes != null) {
               if (_tmpTotalAppliedTaxes.getCurrency() == null) {
                  stmt.d(52);
               } else {
                  stmt.h(52, _tmpTotalAppliedTaxes.getCurrency());
               }

               stmt.c(53, (long)_tmpTotalAppliedTaxes.getDecimals());
               stmt.c(54, (long)_tmpTotalAppliedTaxes.getMinorUnits());
            } else {
               stmt.d(52);
               stmt.d(53);
               stmt.d(54);
            }

            PickupInterval _tmpRedeemInterval = value.getRedeemInterval();
            if (_tmpRedeemInterval != null) {
               if (_tmpRedeemInterval.getIntervalStart() == null) {
                  stmt.d(55);
               } else {
                  stmt.h(55, _tmpRedeemInterval.getIntervalStart());
               }

               if (_tmpRedeemInterval.getIntervalEnd() == null) {
                  stmt.d(56);
               } else {
                  stmt.h(56, _tmpRedeemInterval.getIntervalEnd());
               }
            } else {
               stmt.d(55);
               stmt.d(56);
            }

            Picture _tmpStoreLogo = value.getStoreLogo();
            if (_tmpStoreLogo != null) {
               if (_tmpStoreLogo.getCurrentUrl() == null) {
                  stmt.d(57);
               } else {
                  stmt.h(57, _tmpStoreLogo.getCurrentUrl());
               }

               if (_tmpStoreLogo.getPictureId() == null) {
                  stmt.d(58);
               } else {
                  stmt.h(58, _tmpStoreLogo.getPictureId());
               }
            } else {
               stmt.d(57);
               stmt.d(58);
            }

            // Key of the WHERE clause.
            if (value.getOrderId() == null) {
               // With a null id the clause becomes `receiptId = NULL`, which SQL treats as never
               // true, so no row is updated.
               stmt.d(59);
            } else {
               stmt.h(59, value.getOrderId());
            }

         }
      };
      this.updateStateQuery = new OrderStateUpdateQuery(database);
      this.updateSyncQuery = new OrderSyncUpdateQuery(database);
      this.deleteByIdQuery = new OrderDeleteQuery(database);
      this.deleteAllQuery = new OrderDeleteAllQuery(database);
   }

   @Override
   public Object countByState(final String itemId, final OrderState state, bl.d_2<? super Integer> $completion) {
      // Runs the callable with the database. Writes here pass true and reads pass false.
      return oa.a_2.l(this.database, true, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            // Uses the statement "UPDATE orders SET state = ? WHERE receiptId = ?". The first bind
            // is the state text and the second is the itemId argument.
            w1.e_2 _stmt = OrderDaoImpl.this.updateStateQuery.a();
            // The state must go through the same converter used when writing rows, or the text
            // will not match.
            String _tmp = OrderDaoImpl.this.converters.fromState(state);
            int _argIndex = 1;
            if (_tmp == null) {
               _stmt.d(_argIndex);
            } else {
               _stmt.h(_argIndex, _tmp);
            }

            ++_argIndex;
            String _tmpItemId = itemId;
            if (_tmpItemId == null) {
               _stmt.d(_argIndex);
            } else {
               _stmt.h(_argIndex, _tmpItemId);
            }

            // The bound statement is run inside its own transaction.
            OrderDaoImpl.this.database.c();

            Integer _updatedRows;
            try {
               // p() returns the number of rows changed, and that number is the result. Zero means
               // no row had a receiptId equal to itemId.
               _updatedRows = _stmt.p();
               OrderDaoImpl.this.database.l();
            } finally {
               OrderDaoImpl.this.database.g();
               // Returns the shared statement to the query in finally, so a failure does not leave
               // it held.
               OrderDaoImpl.this.updateStateQuery.c(_stmt);
            }

            return _updatedRows;
         }
      }, $completion);
   }

   /**
    * Empties the `orders` table in one transaction. A failure before l() leaves the rows in place.
    */
   @Override
   public Object clearOrders(bl.d_2<? super yk.q_2> $completion) {
      return oa.a_2.l(this.database, true, new Callable<yk.q_2>() {
         @Override
         public yk.q_2 call() throws Exception {
            w1.e_2 _stmt = OrderDaoImpl.this.deleteAllQuery.a();
            OrderDaoImpl.this.database.c();

            try {
               _stmt.p();
               OrderDaoImpl.this.database.l();
               return yk.q_2.a;
            } finally {
               OrderDaoImpl.this.database.g();
               OrderDaoImpl.this.deleteAllQuery.c(_stmt);
            }
         }
      }, $completion);
   }

   /**
    * Changes only the needsSync column of one row. Binds follow the SQL order: the flag as 1 or 0
    * at index 1, the receipt id at index 2.
    */
   public Object updateNeedsSync(final String receiptId, final boolean needsSync, bl.d_2<? super yk.q_2> $completion) {
      return oa.a_2.l(this.database, true, new Callable<yk.q_2>() {
         @Override
         public yk.q_2 call() throws Exception {
            w1.e_2 _stmt = OrderDaoImpl.this.updateSyncQuery.a();
            int _tmp = needsSync ? 1 : 0;
            int _argIndex = 1;
            // Written as 1 or 0, never NULL, even though the column can hold NULL through a full
            // insert.
            _stmt.c(_argIndex, (long)_tmp);
            ++_argIndex;
            String _tmpReceiptId = receiptId;
            // A null receipt id binds NULL and so matches no row.
            if (_tmpReceiptId == null) {
               _stmt.d(_argIndex);
            } else {
               _stmt.h(_argIndex, _tmpReceiptId);
            }

            OrderDaoImpl.this.database.c();

            try {
               _stmt.p();
               OrderDaoImpl.this.database.l();
               return yk.q_2.a;
            } finally {
               OrderDaoImpl.this.database.g();
               OrderDaoImpl.this.updateSyncQuery.c(_stmt);
            }
         }
      }, $completion);
   }

   /**
    * Deletes by id alone, without building an Order. A null or unknown id deletes nothing.
    */
   @Override
   public Object removeOrder(final String receiptId, bl.d_2<? super yk.q_2> $completion) {
      return oa.a_2.l(this.database, true, new Callable<yk.q_2>() {
         @Override
         public yk.q_2 call() throws Exception {
            w1.e_2 _stmt = OrderDaoImpl.this.deleteByIdQuery.a();
            int _argIndex = 1;
            String _tmpReceiptId = receiptId;
            if (_tmpReceiptId == null) {
               _stmt.d(_argIndex);
            } else {
               _stmt.h(_argIndex, _tmpReceiptId);
            }

            OrderDaoImpl.this.database.c();

            try {
               _stmt.p();
               OrderDaoImpl.this.database.l();
               return yk.q_2.a;
            } finally {
               OrderDaoImpl.this.database.g();
               OrderDaoImpl.this.deleteByIdQuery.c(_stmt);
            }
         }
      }, $completion);
   }

   /**
    * The receipt id and state are handed to the transaction object, so both updates commit or fail
    * together.
    */
   @Override
   public Object updateNeedSyncAndMarkAsUsed(String receiptId, OrderState state, bl.d_2 $completion) {
      // Runs the interface's default update inside a database transaction.
      return r1.m_2.b(this.database, new MarkAsUsedTransaction(this, receiptId, state), $completion);
   }

   /**
    * Delegates to the interface default. This class adds no transaction of its own around it.
    */
   @Override
   public Object updateAndGetOrder(String receiptId, OrderState state, boolean needsSync, bl.d_2<? super Order> $completion) {
      return DaoOrder.DaoOrderDefaults.updateAndGetOrder(this, receiptId, state, needsSync, $completion);
   }

   /**
    * Insert or replace of one order. The adapter gets and releases its own statement.
    */
   @Override
   public Object insertOrder(final Order order, bl.d_2<? super yk.q_2> $completion) {
      return oa.a_2.l(this.database, true, new Callable<yk.q_2>() {
         @Override
         public yk.q_2 call() throws Exception {
            OrderDaoImpl.this.database.c();

            try {
               OrderDaoImpl.this.insertAdapter.e(order);
               OrderDaoImpl.this.database.l();
               return yk.q_2.a;
            } finally {
               OrderDaoImpl.this.database.g();
            }
         }
      }, $completion);
   }

   /**
    * The statement is released in the inner finally. The transaction ends in the outer one, so a
    * failing bind still closes both.
    */
   @Override
   public Object updateOrder(final Order order, bl.d_2<? super yk.q_2> $completion) {
      return oa.a_2.l(this.database, true, new Callable<yk.q_2>() {
         @Override
         public yk.q_2 call() throws Exception {
            OrderDaoImpl.this.database.c();

            try {
               r1.c_2 adapter = OrderDaoImpl.this.updateAdapter;
               w1.e_2 _stmt = adapter.a();
               try {
                  // Binding through the adapter keeps the WHERE key at index 59.
                  adapter.d(_stmt, order);
                  _stmt.p();
               } finally {
                  adapter.c(_stmt);
               }
               OrderDaoImpl.this.database.l();
               return yk.q_2.a;
            } finally {
               OrderDaoImpl.this.database.g();
            }
         }
      }, $completion);
   }

   /**
    * All orders in the list are handled in one transaction, so a failure partway leaves none of
    * them applied.
    */
   @Override
   public Object updateOrders(final List<Order> orders, bl.d_2<? super yk.q_2> $completion) {
      return oa.a_2.l(this.database, true, new Callable<yk.q_2>() {
         @Override
         public yk.q_2 call() throws Exception {
            OrderDaoImpl.this.database.c();

            try {
               // Runs the delete statement for every order in the list.
               OrderDaoImpl.this.deleteAdapter.e(orders);
               OrderDaoImpl.this.database.l();
               return yk.q_2.a;
            } finally {
               OrderDaoImpl.this.database.g();
            }
         }
      }, $completion);
   }

   /**
    * Deletes the row whose receiptId equals the entity's order id. No other field of the entity is
    * used.
    */
   @Override
   public Object deleteOrder(final Order order, bl.d_2<? super yk.q_2> $completion) {
      return oa.a_2.l(this.database, true, new Callable<yk.q_2>() {
         @Override
         public yk.q_2 call() throws Exception {
            OrderDaoImpl.this.database.c();

            try {
               OrderDeleteAdapter adapter = OrderDaoImpl.this.deleteAdapter;
               // The statement comes from the adapter and goes back to it in finally, even if
               // binding or execution throws.
               w1.e_2 _stmt = adapter.a();
               try {
                  adapter.d(_stmt, order);
                  _stmt.p();
               } finally {
                  adapter.c(_stmt);
               }
               OrderDaoImpl.this.database.l();
               return yk.q_2.a;
            } finally {
               OrderDaoImpl.this.database.g();
            }
         }
      }, $completion);
   }

   @Override
   public Object getAllOrders(bl.d_2<? super List<Order>> $completion) {
      // 'ACTIVE' is compared as literal text against the stored state. timeOfPurchase is a text
      // column, so DESC sorts by string order, and the order is chronological only if the stored
      // format sorts that way.
      final r1.o_2 _statement = r1.o_2.c("SELECT * FROM orders WHERE state == 'ACTIVE'  ORDER BY timeOfPurchase DESC", 0);
      return oa.a_2.l(this.database, false, new Callable<List<Order>>() {
         @Override
         public List<Order> call() throws Exception {
            // The cursor is closed and the statement released in finally, including when building
            // an Order throws.
            Cursor _cursor = OrderDaoImpl.this.database.k(_statement);

            List cancelUntil;
            try {
               // Each column index is looked up by name once, before the loop, instead of once per
               // row.
               int _cursorIndexOfCancelUntil = vf.e_2.q(_cursor, "cancelUntil");
               int _cursorIndexOfConfirmationEmail = vf.e_2.q(_cursor, "confirmationEmail");
               int _cursorIndexOfFoodHandlingInstruction = vf.e_2.q(_cursor, "foodHandlingInstruction");
               int _cursorIndexOfBuffetHandlingInstruction = vf.e_2.q(_cursor, "buffetHandlingInstruction");
               int _cursorIndexOfCanUserSupplyPackaging = vf.e_2.q(_cursor, "canUserSupplyPackaging");
               int _cursorIndexOfPackagingOption = vf.e_2.q(_cursor, "packagingOption");
               int _cursorIndexOfIsRated = vf.e_2.q(_cursor, "isRated");
               int _cursorIndexOfItemCollectionInfo = vf.e_2.q(_cursor, "itemCollectionInfo");
               int _cursorIndexOfItemId = vf.e_2.q(_cursor, "itemId");
               int _cursorIndexOfItemName = vf.e_2.q(_cursor, "itemName");
               int _cursorIndexOfSalesTaxes = vf.e_2.q(_cursor, "salesTaxes");
               int _cursorIndexOfQuantity = vf.e_2.q(_cursor, "quantity");
               int _cursorIndexOfOverallRating = vf.e_2.q(_cursor, "overallRating");
               int _cursorIndexOfOrderId = vf.e_2.q(_cursor, "receiptId");
               int _cursorIndexOfState = vf.e_2.q(_cursor, "state");
               int _cursorIndexOfStoreBranch = vf.e_2.q(_cursor, "storeBranch");
               int _cursorIndexOfStoreId = vf.e_2.q(_cursor, "storeId");
               int _cursorIndexOfStoreName = vf.e_2.q(_cursor, "storeName");
               int _cursorIndexOfTimeOfPurchase = vf.e_2.q(_cursor, "timeOfPurchase");
               int _cursorIndexOfWouldBuyAgain = vf.e_2.q(_cursor, "wouldBuyAgain");
               int _cursorIndexOfIsBuffet = vf.e_2.q(_cursor, "isBuffet");
               int _cursorIndexOfCanShowBestBeforeExplainer = vf.e_2.q(_cursor, "canShowBestBeforeExplainer");
               int _cursorIndexOfShowSalesTaxes = vf.e_2.q(_cursor, "showSalesTaxes");
               int _cursorIndexOfNeedsSync = vf.e_2.q(_cursor, "needsSync");
               int _cursorIndexOfHasCollectionTimeChanged = vf.e_2.q(_cursor, "hasCollectionTimeChanged");
               int _cursorIndexOfHasCollectionStateChanged = vf.e_2.q(_cursor, "hasCollectionStateChanged");
               int _cursorIndexOfCurrentUrl = vf.e_2.q(_cursor, "cover_currentUrl");
               int _cursorIndexOfPictureId = vf.e_2.q(_cursor, "cover_pictureId");
               int _cursorIndexOfCurrentUrl_1 = vf.e_2.q(_cursor, "logo_currentUrl");
               int _cursorIndexOfPictureId_1 = vf.e_2.q(_cursor, "logo_pictureId");
               int _cursorIndexOfIntervalStart = vf.e_2.q(_cursor, "pickup_intervalStart");
               int _cursorIndexOfIntervalEnd = vf.e_2.q(_cursor, "pickup_intervalEnd");
               int _cursorIndexOfInformation = vf.e_2.q(_cursor, "information");
               int _cursorIndexOfStreetAddress = vf.e_2.q(_cursor, "streetAddress");
               int _cursorIndexOfCity = vf.e_2.q(_cursor, "city");
               int _cursorIndexOfCounty = vf.e_2.q(_cursor, "county");
               int _cursorIndexOfPostalCode = vf.e_2.q(_cursor, "postalCode");
               int _cursorIndexOfStateOrProvince = vf.e_2.q(_cursor, "stateOrProvince");
               int _cursorIndexOfIsoCode = vf.e_2.q(_cursor, "isoCode");
               int _cursorIndexOfCountryName = vf.e_2.q(_cursor, "countryName");
               int _cursorIndexOfLatitude = vf.e_2.q(_cursor, "latitude");
               int _cursorIndexOfLongitude = vf.e_2.q(_cursor, "longitude");
               int _cursorIndexOfCurrency = vf.e_2.q(_cursor, "currency");
               int _cursorIndexOfDecimals = vf.e_2.q(_cursor, "decimals");
               int _cursorIndexOfMinorUnits = vf.e_2.q(_cursor, "minorUnits");
               int _cursorIndexOfCurrency_1 = vf.e_2.q(_cursor, "excl_tax_currency");
               int _cursorIndexOfDecimals_1 = vf.e_2.q(_cursor, "excl_tax_decimals");
               int _cursorIndexOfMinorUnits_1 = vf.e_2.q(_cursor, "excl_tax_minorUnits");
               int _cursorIndexOfCurrency_2 = vf.e_2.q(_cursor, "incl_tax_currency");
               int _cursorIndexOfDecimals_2 = vf.e_2.q(_cursor, "incl_tax_decimals");
               int _cursorIndexOfMinorUnits_2 = vf.e_2.q(_cursor, "incl_tax_minorUnits");
               int _cursorIndexOfCurrency_3 = vf.e_2.q(_cursor, "total_tax_currency");
               int _cursorIndexOfDecimals_3 = vf.e_2.q(_cursor, "total_tax_decimals");
               int _cursorIndexOfMinorUnits_3 = vf.e_2.q(_cursor, "total_tax_minorUnits");
               int _cursorIndexOfIntervalStart_1 = vf.e_2.q(_cursor, "redeem_intervalStart");
               int _cursorIndexOfIntervalEnd_1 = vf.e_2.q(_cursor, "redeem_intervalEnd");
               int _cursorIndexOfCurrentUrl_2 = vf.e_2.q(_cursor, "store_logo_currentUrl");
               int _cursorIndexOfPictureId_2 = vf.e_2.q(_cursor, "store_logo_pictureId");
               // Sized to the row count, so the list does not grow while filling.
               List<Order> _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  String _tmpCancelUntil = _cursor.getString(_cursorIndexOfCancelUntil);
                  String _tmpConfirmationEmail = _cursor.getString(_cursorIndexOfConfirmationEmail);
                  String _tmpFoodHandlingInstruction = _cursor.getString(_cursorIndexOfFoodHandlingInstruction);
                  String _tmpBuffetHandlingInstruction = _cursor.getString(_cursorIndexOfBuffetHandlingInstruction);
                  // Any nonzero integer reads as true, matching the 1 or 0 written on insert.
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
                  // NULL is checked before getInt, so an unknown quantity stays null and does not
                  // read as 0.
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
                  // Reversing the three-valued write: NULL becomes null, 0 becomes false, and
                  // anything else becomes true.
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
                  // A Picture is rebuilt when either column is non-null. Example: Picture(null,
                  // null) is written as two NULLs and reads back as null, not as an empty Picture.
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
                  // A location exists if any of its ten columns is non-null. A location whose
                  // every field was null therefore reads back as null.
                  if (!_cursor.isNull(_cursorIndexOfInformation) || !_cursor.isNull(_cursorIndexOfStreetAddress) || !_cursor.isNull(_cursorIndexOfCity) || !_cursor.isNull(_cursorIndexOfCounty) || !_cursor.isNull(_cursorIndexOfPostalCode) || !_cursor.isNull(_cursorIndexOfStateOrProvince) || !_cursor.isNull(_cursorIndexOfIsoCode) || !_cursor.isNull(_cursorIndexOfCountryName) || !_cursor.isNull(_cursorIndexOfLatitude) || !_cursor.isNull(_cursorIndexOfLongitude)) {
                     String _tmpInformation = _cursor.getString(_cursorIndexOfInformation);
                     Address _tmpAddress;
                     // The address check includes the two country columns, because the country
                     // lives inside the address.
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
                     // If only one coordinate is non-null, the other is read from a NULL column by
                     // getDouble.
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
                  // A price with a null currency still comes back, because decimals and minorUnits
                  // are always written as numbers when the price exists.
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

                  // The constructor's argument order differs from the column order. Arguments are
                  // matched here by name, not by column position.
                  Order _item = new Order(_tmpCancelUntil, _tmpConfirmationEmail, _tmpFoodHandlingInstruction, _tmpBuffetHandlingInstruction, _tmpCanUserSupplyPackaging, _tmpPackagingOption, _tmpIsRated, _tmpItemCollectionInfo, _tmpItemCoverImage, _tmpItemId, _tmpItemLogo, _tmpItemName, _tmpPickupInterval, _tmpPickupLocation, _tmpPrice, _tmpExclusiveTax, _tmpIncludingTax, _tmpSalesTaxes, _tmpTotalTaxAmount, _tmpQuantity, _tmpOverallRating, _tmpOrderId, _tmpRedeemInterval, _tmpState, _tmpStoreBranch, _tmpStoreId, _tmpStoreLogo, _tmpStoreName, _tmpTimeOfPurchase, _tmpWouldBuyAgain_1, _tmpIsBuffet, _tmpCanShowBestBeforeExplainer, _tmpShowSalesTaxes, _tmpNeedsSync_1, _tmpHasCollectionTimeChanged, _tmpHasCollectionStateChanged);
                  _result.add(_item);
               }

               cancelUntil = _result;
            } finally {
               _cursor.close();
               _statement.u();
            }

            return cancelUntil;
         }
      }, $completion);
   }

   @Override
   public Object getOrderById(final String receiptId, bl.d_2<? super Order> $completion) {
      // One placeholder, bound before the callable runs. Only the first matching row is read.
      final r1.o_2 _statement = r1.o_2.c("SELECT * FROM orders WHERE receiptId = ?", 1);
      int _argIndex = 1;
      if (receiptId == null) {
         // A null id binds NULL, so `receiptId = ?` matches nothing and the result is null.
         _statement.h(_argIndex);
      } else {
         _statement.p(_argIndex, receiptId);
      }

      return oa.a_2.l(this.database, false, new Callable<Order>() {
         @Override
         public Order call() throws Exception {
            Cursor _cursor = OrderDaoImpl.this.database.k(_statement);

            Order _order;
            try {
               int _cursorIndexOfCancelUntil = vf.e_2.q(_cursor, "cancelUntil");
               int _cursorIndexOfConfirmationEmail = vf.e_2.q(_cursor, "confirmationEmail");
               int _cursorIndexOfFoodHandlingInstruction = vf.e_2.q(_cursor, "foodHandlingInstruction");
               int _cursorIndexOfBuffetHandlingInstruction = vf.e_2.q(_cursor, "buffetHandlingInstruction");
               int _cursorIndexOfCanUserSupplyPackaging = vf.e_2.q(_cursor, "canUserSupplyPackaging");
               int _cursorIndexOfPackagingOption = vf.e_2.q(_cursor, "packagingOption");
               int _cursorIndexOfIsRated = vf.e_2.q(_cursor, "isRated");
               int _cursorIndexOfItemCollectionInfo = vf.e_2.q(_cursor, "itemCollectionInfo");
               int _cursorIndexOfItemId = vf.e_2.q(_cursor, "itemId");
               int _cursorIndexOfItemName = vf.e_2.q(_cursor, "itemName");
               int _cursorIndexOfSalesTaxes = vf.e_2.q(_cursor, "salesTaxes");
               int _cursorIndexOfQuantity = vf.e_2.q(_cursor, "quantity");
               int _cursorIndexOfOverallRating = vf.e_2.q(_cursor, "overallRating");
               int _cursorIndexOfOrderId = vf.e_2.q(_cursor, "receiptId");
               int _cursorIndexOfState = vf.e_2.q(_cursor, "state");
               int _cursorIndexOfStoreBranch = vf.e_2.q(_cursor, "storeBranch");
               int _cursorIndexOfStoreId = vf.e_2.q(_cursor, "storeId");
               int _cursorIndexOfStoreName = vf.e_2.q(_cursor, "storeName");
               int _cursorIndexOfTimeOfPurchase = vf.e_2.q(_cursor, "timeOfPurchase");
               int _cursorIndexOfWouldBuyAgain = vf.e_2.q(_cursor, "wouldBuyAgain");
               int _cursorIndexOfIsBuffet = vf.e_2.q(_cursor, "isBuffet");
               int _cursorIndexOfCanShowBestBeforeExplainer = vf.e_2.q(_cursor, "canShowBestBeforeExplainer");
               int _cursorIndexOfShowSalesTaxes = vf.e_2.q(_cursor, "showSalesTaxes");
               int _cursorIndexOfNeedsSync = vf.e_2.q(_cursor, "needsSync");
               int _cursorIndexOfHasCollectionTimeChanged = vf.e_2.q(_cursor, "hasCollectionTimeChanged");
               int _cursorIndexOfHasCollectionStateChanged = vf.e_2.q(_cursor, "hasCollectionStateChanged");
               int _cursorIndexOfCurrentUrl = vf.e_2.q(_cursor, "cover_currentUrl");
               int _cursorIndexOfPictureId = vf.e_2.q(_cursor, "cover_pictureId");
               int _cursorIndexOfCurrentUrl_1 = vf.e_2.q(_cursor, "logo_currentUrl");
               int _cursorIndexOfPictureId_1 = vf.e_2.q(_cursor, "logo_pictureId");
               int _cursorIndexOfIntervalStart = vf.e_2.q(_cursor, "pickup_intervalStart");
               int _cursorIndexOfIntervalEnd = vf.e_2.q(_cursor, "pickup_intervalEnd");
               int _cursorIndexOfInformation = vf.e_2.q(_cursor, "information");
               int _cursorIndexOfStreetAddress = vf.e_2.q(_cursor, "streetAddress");
               int _cursorIndexOfCity = vf.e_2.q(_cursor, "city");
               int _cursorIndexOfCounty = vf.e_2.q(_cursor, "county");
               int _cursorIndexOfPostalCode = vf.e_2.q(_cursor, "postalCode");
               int _cursorIndexOfStateOrProvince = vf.e_2.q(_cursor, "stateOrProvince");
               int _cursorIndexOfIsoCode = vf.e_2.q(_cursor, "isoCode");
               int _cursorIndexOfCountryName = vf.e_2.q(_cursor, "countryName");
               int _cursorIndexOfLatitude = vf.e_2.q(_cursor, "latitude");
               int _cursorIndexOfLongitude = vf.e_2.q(_cursor, "longitude");
               int _cursorIndexOfCurrency = vf.e_2.q(_cursor, "currency");
               int _cursorIndexOfDecimals = vf.e_2.q(_cursor, "decimals");
               int _cursorIndexOfMinorUnits = vf.e_2.q(_cursor, "minorUnits");
               int _cursorIndexOfCurrency_1 = vf.e_2.q(_cursor, "excl_tax_currency");
               int _cursorIndexOfDecimals_1 = vf.e_2.q(_cursor, "excl_tax_decimals");
               int _cursorIndexOfMinorUnits_1 = vf.e_2.q(_cursor, "excl_tax_minorUnits");
               int _cursorIndexOfCurrency_2 = vf.e_2.q(_cursor, "incl_tax_currency");
               int _cursorIndexOfDecimals_2 = vf.e_2.q(_cursor, "incl_tax_decimals");
               int _cursorIndexOfMinorUnits_2 = vf.e_2.q(_cursor, "incl_tax_minorUnits");
               int _cursorIndexOfCurrency_3 = vf.e_2.q(_cursor, "total_tax_currency");
               int _cursorIndexOfDecimals_3 = vf.e_2.q(_cursor, "total_tax_decimals");
               int _cursorIndexOfMinorUnits_3 = vf.e_2.q(_cursor, "total_tax_minorUnits");
               int _cursorIndexOfIntervalStart_1 = vf.e_2.q(_cursor, "redeem_intervalStart");
               int _cursorIndexOfIntervalEnd_1 = vf.e_2.q(_cursor, "redeem_intervalEnd");
               int _cursorIndexOfCurrentUrl_2 = vf.e_2.q(_cursor, "store_logo_currentUrl");
               int _cursorIndexOfPictureId_2 = vf.e_2.q(_cursor, "store_logo_pictureId");
               // Stays null when the cursor has no rows.
               Order _result = null;
               // moveToFirst reads at most one row. Any further rows with the same receiptId are
               // ignored.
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

                  String _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                  String _tmp_2 = _cursor.getString(_cursorIndexOfState);
                  OrderState _tmpState = OrderDaoImpl.this.converters.toState(_tmp_2);
                  String _tmpStoreBranch = _cursor.getString(_cursorIndexOfStoreBranch);
                  String _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                  String _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
                  String _tmpTimeOfPurchase = _cursor.getString(_cursorIndexOfTimeOfPurchase);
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
                     // The same rule as the list queries: NULL becomes null, 0 becomes false, and
                     // any other value becomes true.
                     boolean _wouldBuyAgainValue;
                     if (_tmpWouldBuyAgain != 0) {
                        _wouldBuyAgainValue = true;
                     } else {
                        _wouldBuyAgainValue = false;
                     }

                     _tmpWouldBuyAgain_1 = _wouldBuyAgainValue;
                  }

                  boolean _tmpIsBuffet;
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

                  _result = new Order(_tmpCancelUntil, _tmpConfirmationEmail, _tmpFoodHandlingInstruction, _tmpBuffetHandlingInstruction, _tmpCanUserSupplyPackaging, _tmpPackagingOption, _tmpIsRated, _tmpItemCollectionInfo, _tmpItemCoverImage, _tmpItemId, _tmpItemLogo, _tmpItemName, _tmpPickupInterval, _tmpPickupLocation, _tmpPrice, _tmpExclusiveTax, _tmpIncludingTax, _tmpSalesTaxes, _tmpTotalTaxAmount, _tmpQuantity, _tmpOverallRating, _tmpOrderId, _tmpRedeemInterval, _tmpState, _tmpStoreBranch, _tmpStoreId, _tmpStoreLogo, _tmpStoreName, _tmpTimeOfPurchase, _tmpWouldBuyAgain_1, _tmpIsBuffet, _tmpCanShowBestBeforeExplainer, _tmpShowSalesTaxes, _tmpNeedsSync_1, _tmpHasCollectionTimeChanged, _tmpHasCollectionStateChanged);
               }

               _order = _result;
            } finally {
               _cursor.close();
               // The statement is released after the cursor is closed, whether or not reading
               // succeeded.
               _statement.u();
            }

            return _order;
         }
      }, $completion);
   }

   @Override
   public Object getOrders(bl.d_2<? super List<Order>> $completion) {
      // Unlike getAllOrders, this returns rows in every state. Its order is also by timeOfPurchase
      // text, newest first.
      final r1.o_2 _statement = r1.o_2.c("SELECT * FROM orders ORDER BY timeOfPurchase DESC", 0);
      return oa.a_2.l(this.database, false, new Callable<List<Order>>() {
         @Override
         public List<Order> call() throws Exception {
            Cursor _cursor = OrderDaoImpl.this.database.k(_statement);

            List _orders;
            try {
               int _cursorIndexOfCancelUntil = vf.e_2.q(_cursor, "cancelUntil");
               int _cursorIndexOfConfirmationEmail = vf.e_2.q(_cursor, "confirmationEmail");
               int _cursorIndexOfFoodHandlingInstruction = vf.e_2.q(_cursor, "foodHandlingInstruction");
               int _cursorIndexOfBuffetHandlingInstruction = vf.e_2.q(_cursor, "buffetHandlingInstruction");
               int _cursorIndexOfCanUserSupplyPackaging = vf.e_2.q(_cursor, "canUserSupplyPackaging");
               int _cursorIndexOfPackagingOption = vf.e_2.q(_cursor, "packagingOption");
               int _cursorIndexOfIsRated = vf.e_2.q(_cursor, "isRated");
               int _cursorIndexOfItemCollectionInfo = vf.e_2.q(_cursor, "itemCollectionInfo");
               int _cursorIndexOfItemId = vf.e_2.q(_cursor, "itemId");
               int _cursorIndexOfItemName = vf.e_2.q(_cursor, "itemName");
               int _cursorIndexOfSalesTaxes = vf.e_2.q(_cursor, "salesTaxes");
               int _cursorIndexOfQuantity = vf.e_2.q(_cursor, "quantity");
               int _cursorIndexOfOverallRating = vf.e_2.q(_cursor, "overallRating");
               int _cursorIndexOfOrderId = vf.e_2.q(_cursor, "receiptId");
               int _cursorIndexOfState = vf.e_2.q(_cursor, "state");
               int _cursorIndexOfStoreBranch = vf.e_2.q(_cursor, "storeBranch");
               int _cursorIndexOfStoreId = vf.e_2.q(_cursor, "storeId");
               int _cursorIndexOfStoreName = vf.e_2.q(_cursor, "storeName");
               int _cursorIndexOfTimeOfPurchase = vf.e_2.q(_cursor, "timeOfPurchase");
               int _cursorIndexOfWouldBuyAgain = vf.e_2.q(_cursor, "wouldBuyAgain");
               int _cursorIndexOfIsBuffet = vf.e_2.q(_cursor, "isBuffet");
               int _cursorIndexOfCanShowBestBeforeExplainer = vf.e_2.q(_cursor, "canShowBestBeforeExplainer");
               int _cursorIndexOfShowSalesTaxes = vf.e_2.q(_cursor, "showSalesTaxes");
               int _cursorIndexOfNeedsSync = vf.e_2.q(_cursor, "needsSync");
               int _cursorIndexOfHasCollectionTimeChanged = vf.e_2.q(_cursor, "hasCollectionTimeChanged");
               int _cursorIndexOfHasCollectionStateChanged = vf.e_2.q(_cursor, "hasCollectionStateChanged");
               int _cursorIndexOfCurrentUrl = vf.e_2.q(_cursor, "cover_currentUrl");
               int _cursorIndexOfPictureId = vf.e_2.q(_cursor, "cover_pictureId");
               int _cursorIndexOfCurrentUrl_1 = vf.e_2.q(_cursor, "logo_currentUrl");
               int _cursorIndexOfPictureId_1 = vf.e_2.q(_cursor, "logo_pictureId");
               int _cursorIndexOfIntervalStart = vf.e_2.q(_cursor, "pickup_intervalStart");
               int _cursorIndexOfIntervalEnd = vf.e_2.q(_cursor, "pickup_intervalEnd");
               int _cursorIndexOfInformation = vf.e_2.q(_cursor, "information");
               int _cursorIndexOfStreetAddress = vf.e_2.q(_cursor, "streetAddress");
               int _cursorIndexOfCity = vf.e_2.q(_cursor, "city");
               int _cursorIndexOfCounty = vf.e_2.q(_cursor, "county");
               int _cursorIndexOfPostalCode = vf.e_2.q(_cursor, "postalCode");
               int _cursorIndexOfStateOrProvince = vf.e_2.q(_cursor, "stateOrProvince");
               int _cursorIndexOfIsoCode = vf.e_2.q(_cursor, "isoCode");
               int _cursorIndexOfCountryName = vf.e_2.q(_cursor, "countryName");
               int _cursorIndexOfLatitude = vf.e_2.q(_cursor, "latitude");
               int _cursorIndexOfLongitude = vf.e_2.q(_cursor, "longitude");
               int _cursorIndexOfCurrency = vf.e_2.q(_cursor, "currency");
               int _cursorIndexOfDecimals = vf.e_2.q(_cursor, "decimals");
               int _cursorIndexOfMinorUnits = vf.e_2.q(_cursor, "minorUnits");
               int _cursorIndexOfCurrency_1 = vf.e_2.q(_cursor, "excl_tax_currency");
               int _cursorIndexOfDecimals_1 = vf.e_2.q(_cursor, "excl_tax_decimals");
               int _cursorIndexOfMinorUnits_1 = vf.e_2.q(_cursor, "excl_tax_minorUnits");
               int _cursorIndexOfCurrency_2 = vf.e_2.q(_cursor, "incl_tax_currency");
               int _cursorIndexOfDecimals_2 = vf.e_2.q(_cursor, "incl_tax_decimals");
               int _cursorIndexOfMinorUnits_2 = vf.e_2.q(_cursor, "incl_tax_minorUnits");
               int _cursorIndexOfCurrency_3 = vf.e_2.q(_cursor, "total_tax_currency");
               int _cursorIndexOfDecimals_3 = vf.e_2.q(_cursor, "total_tax_decimals");
               int _cursorIndexOfMinorUnits_3 = vf.e_2.q(_cursor, "total_tax_minorUnits");
               int _cursorIndexOfIntervalStart_1 = vf.e_2.q(_cursor, "redeem_intervalStart");
               int _cursorIndexOfIntervalEnd_1 = vf.e_2.q(_cursor, "redeem_intervalEnd");
               int _cursorIndexOfCurrentUrl_2 = vf.e_2.q(_cursor, "store_logo_currentUrl");
               int _cursorIndexOfPictureId_2 = vf.e_2.q(_cursor, "store_logo_pictureId");
               // An empty table yields an empty list, never null.
               List<Order> _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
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

                  String _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                  String _tmp_2 = _cursor.getString(_cursorIndexOfState);
                  OrderState _tmpState = OrderDaoImpl.this.converters.toState(_tmp_2);
                  String _tmpStoreBranch = _cursor.getString(_cursorIndexOfStoreBranch);
                  String _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                  String _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
                  String _tmpTimeOfPurchase = _cursor.getString(_cursorIndexOfTimeOfPurchase);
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

                  Order _item = new Order(_tmpCancelUntil, _tmpConfirmationEmail, _tmpFoodHandlingInstruction, _tmpBuffetHandlingInstruction, _tmpCanUserSupplyPackaging, _tmpPackagingOption, _tmpIsRated, _tmpItemCollectionInfo, _tmpItemCoverImage, _tmpItemId, _tmpItemLogo, _tmpItemName, _tmpPickupInterval, _tmpPickupLocation, _tmpPrice, _tmpExclusiveTax, _tmpIncludingTax, _tmpSalesTaxes, _tmpTotalTaxAmount, _tmpQuantity, _tmpOverallRating, _tmpOrderId, _tmpRedeemInterval, _tmpState, _tmpStoreBranch, _tmpStoreId, _tmpStoreLogo, _tmpStoreName, _tmpTimeOfPurchase, _tmpWouldBuyAgain_1, _tmpIsBuffet, _tmpCanShowBestBeforeExplainer, _tmpShowSalesTaxes, _tmpNeedsSync_1, _tmpHasCollectionTimeChanged, _tmpHasCollectionStateChanged);
                  _result.add(_item);
               }

               _orders = _result;
            } finally {
               _cursor.close();
               _statement.u();
            }

            return _orders;
         }
      }, $completion);
   }
}
