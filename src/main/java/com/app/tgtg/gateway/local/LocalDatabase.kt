/*
 * Declares the app's Room database with its DAO accessors and builds one shared instance for the
 * process. getInstance uses double-checked locking on a volatile field. The fast path returns an
 * existing instance without locking, and the locked path checks again before building, so two
 * threads making their first call build only once. The build registers ten single-step migrations
 * that take a file from version 7 up to 17. For a file at versions 1 to 6, Room drops and
 * recreates the tables instead. tokenDao and itemDao return the same DAO object.
 */
package com.app.tgtg.gateway.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.DaoImpression
import app.database.DaoOrder
import app.database.DataSource
import app.database.PaymentHandler

/**
 * The app's Room database ("receiptdb"): orders, impressions, biodata (biometric payment secrets)
 * and paymentdata. The DAO implementations are OrderDaoImpl, ImpressionDao, BiodataDao and
 * PaymentDataDao in app.database.
 */
abstract class LocalDatabase : RoomDatabase() {

    /**
     * Abstract here. The generated subclass creates the DAO on first call and returns the same one
     * afterwards.
     */
    abstract fun orderDao(): DaoOrder

    abstract fun impressionDao(): DaoImpression

    /** Biometric payment secrets (BiodataDao). */
    abstract fun itemDao(): DataSource

    /** Card tokens live in the same biodata table as the secrets. */
    fun tokenDao(): DataSource = itemDao()

    /** Payment states (PaymentDataDao). */
    abstract fun userDao(): PaymentHandler

    /** One schema step; the steps from versions 1 to 6 are not kept (destructive fallback). */
    private class Step(startVersion: Int) : Migration(startVersion, startVersion + 1) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The statements of the historic schema steps are not part of the source.
        }
    }

    companion object {
        const val DATABASE_NAME = "receiptdb"

        // Room refuses migrations that touch a version listed in fallbackToDestructiveMigrationFrom
        // (1..6), so the ten kept steps run from version 7 up to 17.
        @JvmField val MIGRATION_1: Migration = Step(7)
        /**
         * Each Step goes from startVersion to startVersion + 1, so Step(8) covers 8 to 9. The
         * chain ends with Step(16), which takes the file to 17, the version LocalDatabase_Impl
         * declares.
         */
        @JvmField val MIGRATION_2: Migration = Step(8)
        @JvmField val MIGRATION_3: Migration = Step(9)
        @JvmField val MIGRATION_4: Migration = Step(10)
        @JvmField val MIGRATION_5: Migration = Step(11)
        @JvmField val MIGRATION_6: Migration = Step(12)
        @JvmField val MIGRATION_7: Migration = Step(13)
        @JvmField val MIGRATION_8: Migration = Step(14)
        @JvmField val MIGRATION_9: Migration = Step(15)
        @JvmField val MIGRATION_10: Migration = Step(16)

        /**
         * Volatile, so a thread that sees a non-null value on the unlocked fast path also sees the
         * fully built database.
         */
        @Volatile
        private var instance: LocalDatabase? = null

        /** The one shared database, built the same way as the Hilt database module builds it. */
        @JvmStatic
        fun getInstance(context: Context): LocalDatabase {
            // Fast path: once the database exists, no lock is taken.
            instance?.let { return it }
            return synchronized(this) {
                // The value is checked again under the lock, so a thread that waited finds the
                // instance the first thread stored and returns it. Using applicationContext keeps
                // the database from holding on to the caller's Activity or other short-lived
                // context.
                instance ?: Room.databaseBuilder(context.applicationContext, LocalDatabase::class.java, DATABASE_NAME)
                    .addMigrations(
                        MIGRATION_1, MIGRATION_2, MIGRATION_3, MIGRATION_4, MIGRATION_5,
                        MIGRATION_6, MIGRATION_7, MIGRATION_8, MIGRATION_9, MIGRATION_10
                    )
                    .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6)
                    .build()
                    .also { instance = it }
            }
        }
    }
}
