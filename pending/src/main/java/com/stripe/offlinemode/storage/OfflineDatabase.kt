/*
 * Declares the Room database that holds offline connection, payment intent request and reader
 * rows, and gives out one DAO per entity. The registered converter lets the request entity keep
 * its request type as an integer. Callers open it through create, which names the on-disk file and
 * recreates empty tables, rather than migrating, when the schema version changes.
 */
package com.stripe.offlinemode.storage

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [
        OfflineConnectionEntity::class,
        OfflinePaymentIntentRequestEntity::class,
        OfflineReaderEntity::class,
    ],
    version = OfflineDatabase.OFFLINE_DB_VERSION,
)
@TypeConverters(
    OfflinePaymentIntentRequestTypeConverter::class,
)
internal abstract class OfflineDatabase : RoomDatabase() {
    abstract fun offlineConnectionDao(): OfflineConnectionDao
    abstract fun offlinePaymentIntentRequestDao(): OfflinePaymentIntentRequestDao
    abstract fun offlineReaderDao(): OfflineReaderDao

    companion object {
        private const val NAME = "stripe_offline_db"

        /**
         * Stored on disk under [NAME], so rows outlast this instance and the process; the
         * application context keeps it from holding an activity.
         */
        fun create(context: Context): OfflineDatabase =
            Room.databaseBuilder(
                context.applicationContext,
                OfflineDatabase::class.java,
                NAME,
            )
                .fallbackToDestructiveMigration()
                .build()

        /**
         * Raising this number makes Room drop and rebuild every table on the next open, losing
         * stored rows, because create allows destructive fallback.
         */
        const val OFFLINE_DB_VERSION = 1
    }
}
