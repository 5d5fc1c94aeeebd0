/*
 * Decrypts each batch of stored connection entities before handing the list downstream. Any
 * failure is logged and rethrown as a TerminalException, so callers see one error type.
 */
package com.stripe.offlinemode.storage

import android.database.sqlite.SQLiteFullException
import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.external.models.TerminalException.TerminalErrorCode
import kotlinx.coroutines.flow.FlowCollector

internal class OfflineConnectionsMappedCollector(
    private val collector: FlowCollector<List<OfflineConnection>>,
    private val repository: DefaultOfflineRepository,
    private val errorMessage: String
) : FlowCollector<List<OfflineConnectionEntity>> {
    override suspend fun emit(value: List<OfflineConnectionEntity>) {
        // Decryption is all-or-nothing per batch: the first failing entity aborts the map and
        // nothing is emitted for that list. An empty list emits an empty list.
        val entities = value.map {
            try {
                repository.offlineConnectionCipher.decrypt(it)
            } catch (e: Throwable) {
                repository.logError(e, errorMessage)
                // An existing TerminalException is rethrown unchanged to keep its original error
                // code.
                if (e is TerminalException) {
                    throw e
                } else {
                    // A full SQLite database gets its own code; for example a SQLiteFullException
                    // becomes OFFLINE_PAYMENTS_DATABASE_TOO_LARGE, while anything else becomes
                    // UNEXPECTED_SDK_ERROR.
                    val terminalExceptionCode = if (e is SQLiteFullException) {
                        TerminalErrorCode.OFFLINE_PAYMENTS_DATABASE_TOO_LARGE
                    } else {
                        TerminalErrorCode.UNEXPECTED_SDK_ERROR
                    }
                    throw TerminalException(terminalExceptionCode, errorMessage, e)
                }
            }
        }

        // The order of the decrypted list matches the order of the upstream list.
        collector.emit(entities)
    }
}
