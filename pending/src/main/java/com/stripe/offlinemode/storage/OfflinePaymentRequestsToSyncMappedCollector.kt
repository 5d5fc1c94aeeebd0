/*
 * Converts each batch of stored payment-intent request entities into an OfflineRequestsToSync. The
 * batch holds the decrypted requests together with the set of payment ids whose entities are
 * flagged as deleted. Decryption failures are logged and rethrown as TerminalException.
 */
package com.stripe.offlinemode.storage

import android.database.sqlite.SQLiteFullException
import com.stripe.offlinemode.models.OfflineRequestsToSync
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.external.models.TerminalException.TerminalErrorCode
import kotlinx.coroutines.flow.FlowCollector

internal class OfflinePaymentRequestsToSyncMappedCollector(
    private val collector: FlowCollector<OfflineRequestsToSync>,
    private val repository: DefaultOfflineRepository,
    private val errorMessage: String
) : FlowCollector<List<OfflinePaymentIntentRequestEntity>> {
    override suspend fun emit(value: List<OfflinePaymentIntentRequestEntity>) {
        // Every entity is decrypted, deleted ones included, so the sync list and the deletion set
        // can overlap.
        val entities = value.map {
            try {
                repository.offlinePaymentIntentRequestCipher.decrypt(it)
            } catch (e: Throwable) {
                repository.logError(e, errorMessage)
                // A TerminalException passes through untouched, while other throwables are wrapped
                // with a mapped code.
                if (e is TerminalException) {
                    throw e
                } else {
                    // A SQLiteFullException maps to OFFLINE_PAYMENTS_DATABASE_TOO_LARGE, and
                    // everything else maps to UNEXPECTED_SDK_ERROR.
                    val terminalExceptionCode = if (e is SQLiteFullException) {
                        TerminalErrorCode.OFFLINE_PAYMENTS_DATABASE_TOO_LARGE
                    } else {
                        TerminalErrorCode.UNEXPECTED_SDK_ERROR
                    }
                    throw TerminalException(terminalExceptionCode, errorMessage, e)
                }
            }
        }

        // Ids are read from the raw entities, not the decrypted ones. The set removes duplicates,
        // so three entities of which two are deleted and share one paymentId give a one-element
        // set.
        val paymentsIdsMarkedForDeletion = value
            .filter { it.deleted }
            .map { it.paymentId }
            .toSet()

        // This runs only if every entity decrypted, so a partial batch is never emitted.
        collector.emit(
            OfflineRequestsToSync(
                offlineRequestsToSync = entities,
                offlineRequestPaymentIdsToDelete = paymentsIdsMarkedForDeletion
            )
        )
    }
}
