/*
 * Reads and writes offline payment intent request rows; Room generates the implementation. Every
 * read filters to one account and skips rows flagged deleted. Results come as a Flow that re-emits
 * when the table changes, as a PagingSource, or as one limited page. Removal through
 * softDeleteByOfflineId keeps the row, while delete removes it outright.
 */
package com.stripe.offlinemode.storage

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface OfflinePaymentIntentRequestDao {

    @Transaction
    @Query("SELECT * FROM offline_payment_intent_requests WHERE accountId = :accountId AND deleted = 0")
    fun getByAccountId(accountId: String): Flow<List<OfflinePaymentIntentRequestEntity>>

    @Query("SELECT * FROM offline_payment_intent_requests WHERE accountId = :accountId AND deleted = 0")
    fun getPaymentIntentRequestPagingSource(
        accountId: String,
    ): PagingSource<Int, OfflinePaymentIntentRequestEntity>

    @Query("SELECT * FROM offline_payment_intent_requests WHERE accountId = :accountId AND deleted = 0 ORDER BY accountId DESC LIMIT :limit OFFSET :offset")
    suspend fun getAll(limit: Int, offset: Int = 0, accountId: String): List<OfflinePaymentIntentRequestEntity>

    /**
     * Matching rows stay stored with deleted = 1, so every read above stops returning them; ids
     * that match nothing change no rows.
     */
    @Query("UPDATE offline_payment_intent_requests SET deleted = 1 WHERE offlineId IN (:offlineIds)")
    suspend fun softDeleteByOfflineId(vararg offlineIds: String)

    /**
     * With REPLACE, a row that clashes on a unique key is removed and the new row inserted, and
     * the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: OfflinePaymentIntentRequestEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg entities: OfflinePaymentIntentRequestEntity): List<Long>

    @Update
    suspend fun update(entity: OfflinePaymentIntentRequestEntity)

    @Delete
    suspend fun delete(entity: OfflinePaymentIntentRequestEntity)
}
