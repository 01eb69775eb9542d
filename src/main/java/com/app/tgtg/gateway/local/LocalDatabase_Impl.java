/*
 * Room's concrete database class for LocalDatabase. It declares schema version 17 with four
 * tables, checks an existing file against that schema, tracks table changes, clears all data, and
 * creates each DAO once. createOpenHelper wraps a RoomOpenHelper delegate in the configured SQLite
 * helper factory. From there Room calls createAllTables for a new file, runs migrations or
 * dropAllTables for an older one, checks the result with onValidateSchema, and finally calls
 * onOpen, which keeps the handle and starts invalidation tracking. The identity hash stored in
 * room_master_table must equal the one passed to RoomOpenHelper. The four DAO accessors share this
 * instance as their lock.
 */
package com.app.tgtg.gateway.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.BiodataDao;
import app.database.DaoImpression;
import app.database.DaoOrder;
import app.database.DataSource;
import app.database.ImpressionDao;
import app.database.OrderDaoImpl;
import app.database.PaymentDataDao;
import app.database.PaymentHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation Room finds for LocalDatabase ("LocalDatabase_Impl"): the schema of version 17
 * (tables orders, impressions, biodata, paymentdata, with the columns the DAO implementations
 * write and read) and the DAO implementations of app.database.
 */
public final class LocalDatabase_Impl extends LocalDatabase {
    /**
     * Volatile so the unlocked read in orderDao only ever sees a fully constructed DAO.
     */
    private volatile DaoOrder _daoOrder;

    private volatile DaoImpression _daoImpression;

    /**
     * Holds the BiodataDao that itemDao returns, and so also what LocalDatabase.tokenDao returns.
     */
    private volatile DataSource _dataSource;

    /**
     * Holds the PaymentDataDao that userDao returns.
     */
    private volatile PaymentHandler _paymentHandler;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // Room compares 17 with the version stored in the file. A file at 7 to 16 goes through the
        // ten steps of LocalDatabase one at a time. A file at 1 to 6 goes through dropAllTables
        // and then createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // There is at most one row per receiptId, the only primary key column. Each group
                // of currency, decimals and minorUnits appears four times: unprefixed, then with
                // the excl_tax_, incl_tax_ and total_tax_ prefixes. Every column here must match
                // the orders map in onValidateSchema, or opening the database fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`cancelUntil` TEXT, `confirmationEmail` TEXT, `foodHandlingInstruction` TEXT, `buffetHandlingInstruction` TEXT, `canUserSupplyPackaging` INTEGER NOT NULL, `packagingOption` TEXT, `isRated` INTEGER NOT NULL, `itemCollectionInfo` TEXT, `itemId` TEXT, `itemName` TEXT, `salesTaxes` TEXT, `quantity` INTEGER, `overallRating` INTEGER, `receiptId` TEXT NOT NULL, `state` TEXT, `storeBranch` TEXT, `storeId` TEXT, `storeName` TEXT, `timeOfPurchase` TEXT, `wouldBuyAgain` INTEGER, `isBuffet` INTEGER NOT NULL, `canShowBestBeforeExplainer` INTEGER NOT NULL, `showSalesTaxes` INTEGER NOT NULL, `needsSync` INTEGER, `hasCollectionTimeChanged` INTEGER NOT NULL, `hasCollectionStateChanged` INTEGER NOT NULL, `cover_currentUrl` TEXT, `cover_pictureId` TEXT, `logo_currentUrl` TEXT, `logo_pictureId` TEXT, `pickup_intervalStart` TEXT, `pickup_intervalEnd` TEXT, `information` TEXT, `streetAddress` TEXT, `city` TEXT, `county` TEXT, `postalCode` TEXT, `stateOrProvince` TEXT, `isoCode` TEXT, `countryName` TEXT, `latitude` REAL, `longitude` REAL, `currency` TEXT, `decimals` INTEGER, `minorUnits` INTEGER, `excl_tax_currency` TEXT, `excl_tax_decimals` INTEGER, `excl_tax_minorUnits` INTEGER, `incl_tax_currency` TEXT, `incl_tax_decimals` INTEGER, `incl_tax_minorUnits` INTEGER, `total_tax_currency` TEXT, `total_tax_decimals` INTEGER, `total_tax_minorUnits` INTEGER, `redeem_intervalStart` TEXT, `redeem_intervalEnd` TEXT, `store_logo_currentUrl` TEXT, `store_logo_pictureId` TEXT, PRIMARY KEY(`receiptId`))");
                // With AUTOINCREMENT, SQLite assigns ids that only grow and are not reused after
                // deletes. The DAO can therefore insert rows without an id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `impressions` (`sessionId` TEXT, `timeStampUtc` TEXT, `timeStampLocal` TEXT, `itemId` TEXT, `contextType` TEXT, `itemStock` INTEGER NOT NULL, `discoverBucketId` TEXT, `itemPositionHorizontal` INTEGER, `itemPositionVertical` INTEGER, `coverPictureId` TEXT, `logoPictureId` TEXT, `deeplinkId` TEXT, `platform` TEXT, `version` TEXT, `storeName` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Both columns are NOT NULL, and id is the key, so there is at most one secret per
                // id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `biodata` (`id` TEXT NOT NULL, `secret` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // At most one state per paymentId, and neither column may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `paymentdata` (`paymentId` TEXT NOT NULL, `state` TEXT NOT NULL, PRIMARY KEY(`paymentId`))");
                // room_master_table holds a single row, and the identity hash written into it must
                // be the same string passed to RoomOpenHelper below. If the two differ, Room
                // treats the file as having a different schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3833033ed53dd79e5757b7cb899daf6e')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs on the destructive path, for example when opening a version-5 file. All
                // four tables are dropped, and Room then recreates them with createAllTables.
                db.execSQL("DROP TABLE IF EXISTS `orders`");
                db.execSQL("DROP TABLE IF EXISTS `impressions`");
                db.execSQL("DROP TABLE IF EXISTS `biodata`");
                db.execSQL("DROP TABLE IF EXISTS `paymentdata`");
                // Callbacks hear of the lost data only after the tables are gone. mCallbacks is
                // null when none were registered, hence the check.
                final List<? extends androidx.room.RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (androidx.room.RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                // Runs only for a newly created file, after createAllTables has built the tables.
                final List<? extends androidx.room.RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (androidx.room.RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The handle is stored first, so the invalidation tracker and the onOpen callbacks
                // below find the database already open.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends androidx.room.RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (androidx.room.RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Clears FTS sync triggers before migrating. None of the four tables created above
                // is an FTS table, so there are none to drop.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Builds the expected shape of orders. The capacity 58 matches the 58 columns put
                // below. Each Column is given its name, type, notNull flag, primary key position
                // (0 means not in the key) and default value. The flags must mirror the CREATE
                // statement: for example, an INTEGER NOT NULL column has notNull true.
                final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(58);
                _columnsOrders.put("cancelUntil", new TableInfo.Column("cancelUntil", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("confirmationEmail", new TableInfo.Column("confirmationEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("foodHandlingInstruction", new TableInfo.Column("foodHandlingInstruction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("buffetHandlingInstruction", new TableInfo.Column("buffetHandlingInstruction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("canUserSupplyPackaging", new TableInfo.Column("canUserSupplyPackaging", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("packagingOption", new TableInfo.Column("packagingOption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("isRated", new TableInfo.Column("isRated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("itemCollectionInfo", new TableInfo.Column("itemCollectionInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("salesTaxes", new TableInfo.Column("salesTaxes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("overallRating", new TableInfo.Column("overallRating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Key position 1 matches PRIMARY KEY(receiptId). Changing the key in the CREATE
                // statement without changing this entry makes validation fail.
                _columnsOrders.put("receiptId", new TableInfo.Column("receiptId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("storeBranch", new TableInfo.Column("storeBranch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("storeId", new TableInfo.Column("storeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("storeName", new TableInfo.Column("storeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("timeOfPurchase", new TableInfo.Column("timeOfPurchase", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("wouldBuyAgain", new TableInfo.Column("wouldBuyAgain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("isBuffet", new TableInfo.Column("isBuffet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("canShowBestBeforeExplainer", new TableInfo.Column("canShowBestBeforeExplainer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("showSalesTaxes", new TableInfo.Column("showSalesTaxes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("needsSync", new TableInfo.Column("needsSync", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("hasCollectionTimeChanged", new TableInfo.Column("hasCollectionTimeChanged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("hasCollectionStateChanged", new TableInfo.Column("hasCollectionStateChanged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("cover_currentUrl", new TableInfo.Column("cover_currentUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("cover_pictureId", new TableInfo.Column("cover_pictureId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("logo_currentUrl", new TableInfo.Column("logo_currentUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("logo_pictureId", new TableInfo.Column("logo_pictureId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("pickup_intervalStart", new TableInfo.Column("pickup_intervalStart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("pickup_intervalEnd", new TableInfo.Column("pickup_intervalEnd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("information", new TableInfo.Column("information", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("streetAddress", new TableInfo.Column("streetAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("county", new TableInfo.Column("county", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("stateOrProvince", new TableInfo.Column("stateOrProvince", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("isoCode", new TableInfo.Column("isoCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("decimals", new TableInfo.Column("decimals", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("minorUnits", new TableInfo.Column("minorUnits", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("excl_tax_currency", new TableInfo.Column("excl_tax_currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("excl_tax_decimals", new TableInfo.Column("excl_tax_decimals", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("excl_tax_minorUnits", new TableInfo.Column("excl_tax_minorUnits", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("incl_tax_currency", new TableInfo.Column("incl_tax_currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("incl_tax_decimals", new TableInfo.Column("incl_tax_decimals", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("incl_tax_minorUnits", new TableInfo.Column("incl_tax_minorUnits", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("total_tax_currency", new TableInfo.Column("total_tax_currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("total_tax_decimals", new TableInfo.Column("total_tax_decimals", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("total_tax_minorUnits", new TableInfo.Column("total_tax_minorUnits", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("redeem_intervalStart", new TableInfo.Column("redeem_intervalStart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("redeem_intervalEnd", new TableInfo.Column("redeem_intervalEnd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("store_logo_currentUrl", new TableInfo.Column("store_logo_currentUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrders.put("store_logo_pictureId", new TableInfo.Column("store_logo_pictureId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Expects no foreign keys and no indices. An index present in the file therefore
                // makes the comparison below fail.
                final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the columns, foreign keys and indices of orders as they exist in the file
                // after creation or migration.
                final TableInfo _existingOrders = TableInfo.read(db, "orders");
                // On a mismatch it returns failure, with the expected and found shapes in the
                // message, and Room refuses to open the database. The tables are checked in order
                // and the first failure ends the check, so the message names only that table.
                if (!_infoOrders.equals(_existingOrders)) {
                    return new RoomOpenHelper.ValidationResult(false, "orders(com.app.tgtg.model.remote.Order).\n Expected:\n" + _infoOrders + "\n Found:\n" + _existingOrders);
                }
                // Sixteen columns. id is the INTEGER key at position 1 and is notNull, as the
                // CREATE statement's id column is.
                final HashMap<String, TableInfo.Column> _columnsImpressions = new HashMap<String, TableInfo.Column>(16);
                _columnsImpressions.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("timeStampUtc", new TableInfo.Column("timeStampUtc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("timeStampLocal", new TableInfo.Column("timeStampLocal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("contextType", new TableInfo.Column("contextType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("itemStock", new TableInfo.Column("itemStock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("discoverBucketId", new TableInfo.Column("discoverBucketId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("itemPositionHorizontal", new TableInfo.Column("itemPositionHorizontal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("itemPositionVertical", new TableInfo.Column("itemPositionVertical", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("coverPictureId", new TableInfo.Column("coverPictureId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("logoPictureId", new TableInfo.Column("logoPictureId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("deeplinkId", new TableInfo.Column("deeplinkId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("storeName", new TableInfo.Column("storeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImpressions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoImpressions = new TableInfo("impressions", _columnsImpressions, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingImpressions = TableInfo.read(db, "impressions");
                if (!_infoImpressions.equals(_existingImpressions)) {
                    return new RoomOpenHelper.ValidationResult(false, "impressions(app.analytics2.ImpressionEntity).\n Expected:\n" + _infoImpressions + "\n Found:\n" + _existingImpressions);
                }
                // Both columns are notNull. Key position 1 marks id, matching PRIMARY KEY(id).
                final HashMap<String, TableInfo.Column> _columnsBiodata = new HashMap<String, TableInfo.Column>(2);
                _columnsBiodata.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBiodata.put("secret", new TableInfo.Column("secret", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoBiodata = new TableInfo("biodata", _columnsBiodata, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingBiodata = TableInfo.read(db, "biodata");
                if (!_infoBiodata.equals(_existingBiodata)) {
                    return new RoomOpenHelper.ValidationResult(false, "biodata(app.model.filter.BioData).\n Expected:\n" + _infoBiodata + "\n Found:\n" + _existingBiodata);
                }
                // paymentId is the key and both columns are notNull, so a migration that leaves
                // state nullable fails here.
                final HashMap<String, TableInfo.Column> _columnsPaymentdata = new HashMap<String, TableInfo.Column>(2);
                _columnsPaymentdata.put("paymentId", new TableInfo.Column("paymentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPaymentdata.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoPaymentdata = new TableInfo("paymentdata", _columnsPaymentdata, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingPaymentdata = TableInfo.read(db, "paymentdata");
                if (!_infoPaymentdata.equals(_existingPaymentdata)) {
                    return new RoomOpenHelper.ValidationResult(false, "paymentdata(app.database.PaymentData).\n Expected:\n" + _infoPaymentdata + "\n Found:\n" + _existingPaymentdata);
                }
                // Reached only when all four tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3833033ed53dd79e5757b7cb899daf6e", "747d3512435e78decf6916579840f42d");
        // Only builds the helper from the factory in config; the file itself is opened later, when
        // a database handle is first requested.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty. The tracker watches
        // the four tables by name, and writes to them notify observers registered on those names.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "orders", "impressions", "biodata", "paymentdata");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the configuration allows main-thread queries, because
        // the deletes and VACUUM below can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes run in one transaction, so a failure leaves every table as it was
            // rather than partly cleared.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `orders`");
            _db.execSQL("DELETE FROM `impressions`");
            _db.execSQL("DELETE FROM `biodata`");
            _db.execSQL("DELETE FROM `paymentdata`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even after a failed delete: without setTransactionSuccessful the
            // work rolls back, and the transaction is closed either way.
            super.endTransaction();
            // A full checkpoint moves the write-ahead log into the main file. The cursor is closed
            // at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the connection is
            // still inside one, such as a caller's transaction around this call.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, so no type converters have to be supplied to the
        // builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DaoOrder.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(DaoImpression.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(DataSource.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PaymentHandler.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // The set is always empty, so no auto-migration specs are needed.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Always empty. Every schema step comes from the migrations LocalDatabase registers with
        // addMigrations.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    /**
     * Creates OrderDaoImpl on the first call and returns the same object afterwards. The volatile
     * read skips the lock once it is set, and the check inside the lock stops two threads from
     * both creating one.
     */
    @Override
    public DaoOrder orderDao() {
        if (_daoOrder != null) {
            return _daoOrder;
        } else {
            // All four accessors lock on this instance, so creating one DAO briefly holds up the
            // first call to any other.
            synchronized (this) {
                if (_daoOrder == null) {
                    _daoOrder = new OrderDaoImpl(this);
                }
                return _daoOrder;
            }
        }
    }

    @Override
    public DaoImpression impressionDao() {
        if (_daoImpression != null) {
            return _daoImpression;
        } else {
            synchronized (this) {
                if (_daoImpression == null) {
                    _daoImpression = new ImpressionDao(this);
                }
                return _daoImpression;
            }
        }
    }

    /**
     * Creates BiodataDao once. tokenDao in LocalDatabase returns this same object.
     */
    @Override
    public DataSource itemDao() {
        if (_dataSource != null) {
            return _dataSource;
        } else {
            synchronized (this) {
                if (_dataSource == null) {
                    _dataSource = new BiodataDao(this);
                }
                return _dataSource;
            }
        }
    }

    /**
     * Creates PaymentDataDao once, using the same locking as the other accessors.
     */
    @Override
    public PaymentHandler userDao() {
        if (_paymentHandler != null) {
            return _paymentHandler;
        } else {
            synchronized (this) {
                if (_paymentHandler == null) {
                    _paymentHandler = new PaymentDataDao(this);
                }
                return _paymentHandler;
            }
        }
    }

}
