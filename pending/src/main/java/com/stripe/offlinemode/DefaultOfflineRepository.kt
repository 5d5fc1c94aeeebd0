/*
 * Stores and reads offline-mode readers, connections and payment intent requests for an account.
 * Each model is encrypted with its matching cipher before it reaches a DAO, and entities are
 * decrypted on the way out. Reads return DAO Flows that skip repeated equal lists and decrypt each
 * emitted list as a whole. Writes block the calling thread on the injected dispatcher until the
 * DAO call returns. Every public method routes failures through wrapErrorsAsTerminalException, so
 * callers see a TerminalException with UNEXPECTED_SDK_ERROR and the original throwable as its
 * cause.
 */
package com.stripe.offlinemode

import com.stripe.core.dagger.Offline
import com.stripe.offlinemode.cipher.OfflineConnectionCipher
import com.stripe.offlinemode.cipher.OfflinePaymentIntentRequestCipher
import com.stripe.offlinemode.cipher.OfflineReaderCipher
import com.stripe.offlinemode.storage.OfflineConnectionDao
import com.stripe.offlinemode.storage.OfflineConnectionEntity
import com.stripe.offlinemode.storage.OfflinePaymentIntentRequestDao
import com.stripe.offlinemode.storage.OfflinePaymentIntentRequestEntity
import com.stripe.offlinemode.storage.OfflineReaderDao
import com.stripe.offlinemode.storage.OfflineReaderEntity
import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import com.stripe.proto.model.offline_mode.OfflineReader
import com.stripe.stripeterminal.external.models.TerminalException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

internal class DefaultOfflineRepository @Inject constructor(
    private val offlineReaderDao: OfflineReaderDao,
    private val offlineConnectionDao: OfflineConnectionDao,
    private val offlinePaymentIntentRequestDao: OfflinePaymentIntentRequestDao,
    private val offlineReaderCipher: OfflineReaderCipher,
    private val offlineConnectionCipher: OfflineConnectionCipher,
    private val offlinePaymentIntentRequestCipher: OfflinePaymentIntentRequestCipher,
    @Offline private val dispatcher: CoroutineDispatcher
) : OfflineRepository {

    override fun getOfflineReaders(
        accountId: String
    ): Flow<List<OfflineReader>> {
        // This wrapper only catches errors raised while the Flow is assembled; errors during
        // collection, such as a failed decrypt, are wrapped per emission inside
        // mapReadersWithErrorHandling instead.
        return wrapErrorsAsTerminalException("Failed to fetch offline readers") {
            // distinctUntilChanged sits before decryption, so a DAO re-emission equal to the
            // previous list is dropped without being decrypted again.
            offlineReaderDao
                .getByAccountId(accountId)
                .distinctUntilChanged()
                .mapReadersWithErrorHandling(offlineReaderCipher, "Failed to fetch offline readers")
        }
    }

    override fun getOfflineConnections(
        accountId: String
    ): Flow<List<OfflineConnection>> {
        return wrapErrorsAsTerminalException("Failed to fetch offline connections") {
            offlineConnectionDao
                .getByAccountId(accountId)
                .distinctUntilChanged()
                .mapConnectionsWithErrorHandling(offlineConnectionCipher, "Failed to fetch offline connections")
        }
    }

    override fun getOfflinePaymentRequestsToSync(
        accountId: String
    ): Flow<List<OfflinePaymentIntentRequest>> {
        return wrapErrorsAsTerminalException("Failed to fetch offline payment intent requests") {
            offlinePaymentIntentRequestDao
                .getByAccountId(accountId)
                .distinctUntilChanged()
                .mapPaymentIntentRequestsWithErrorHandling(
                    offlinePaymentIntentRequestCipher,
                    "Failed to fetch offline payment intent requests"
                )
        }
    }

    override fun saveOfflineReader(offlineReader: OfflineReader): Long {
        return wrapErrorsAsTerminalException("Failed to save offline reader") {
            // runBlocking holds the caller until the insert completes on the dispatcher. The Long
            // it hands back is the value insert returns.
            runBlocking(dispatcher) {
                offlineReaderDao.insert(offlineReaderCipher.encrypt(offlineReader))
            }
        }
    }

    override fun saveOfflinePaymentIntentRequest(
        offlinePaymentIntentRequest: OfflinePaymentIntentRequest
    ) {
        // Unlike the other save methods, the insert result is discarded here, so callers get
        // nothing back.
        wrapErrorsAsTerminalException("Failed to save offline payment intent requests") {
            runBlocking(dispatcher) {
                offlinePaymentIntentRequestDao.insert(
                    offlinePaymentIntentRequestCipher.encrypt(
                        offlinePaymentIntentRequest
                    )
                )
            }
        }
    }

    override fun saveOfflineConnection(
        offlineConnection: OfflineConnection
    ): Long {
        return wrapErrorsAsTerminalException("Failed to save offline connection") {
            runBlocking(dispatcher) {
                offlineConnectionDao.insert(offlineConnectionCipher.encrypt(offlineConnection))
            }
        }
    }

    override fun saveOfflineReaderAndConnection(
        offlineReader: OfflineReader,
        offlineConnection: OfflineConnection
    ): Long {
        return wrapErrorsAsTerminalException("Failed to save offline reader and connection") {
            runBlocking(dispatcher) {
                // The reader is looked up by serial number and account so that saving the same
                // reader twice updates one row rather than adding a second.
                val existingOfflineReader = offlineReaderDao.getBySerialAndAccount(
                    serialNumber = offlineReader.serial_number,
                    accountId = offlineReader.account_id,
                )
                val offlineReaderId =
                    if (existingOfflineReader != null) {
                        // The new reader data is copied onto the existing row's id before
                        // encryption, so the update targets that row.
                        offlineReaderDao.update(
                            offlineReaderCipher.encrypt(
                                offlineReader.copy(
                                    id = existingOfflineReader.id
                                )
                            )
                        )
                        // update's own return value is ignored, and the stored id is used for the
                        // connection. Example: an existing row with id 7 gives the connection
                        // reader_id 7.
                        existingOfflineReader.id
                    } else {
                        // insert's result serves as the new reader's id, which the connection
                        // below points to.
                        offlineReaderDao.insert(offlineReaderCipher.encrypt(offlineReader))
                    }
                // The reader write and this insert share one runBlocking call. The method returns
                // this insert's result, not the reader id.
                offlineConnectionDao.insert(
                    offlineConnectionCipher.encrypt(offlineConnection.copy(reader_id = offlineReaderId))
                )
            }
        }
    }

    private fun Flow<List<OfflineReaderEntity>>.mapReadersWithErrorHandling(
        offlineReaderCipher: OfflineReaderCipher,
        exceptionMessage: String
    ): Flow<List<OfflineReader>> {
        // Wrapping inside map turns a decrypt failure into a TerminalException thrown to the
        // collector. Example: if the second of three entities fails to decrypt, no list is emitted
        // and collection ends with that exception.
        return map { entities ->
            wrapErrorsAsTerminalException(exceptionMessage) {
                entities.map { entity ->
                    offlineReaderCipher.decrypt(entity)
                }
            }
        }
    }

    /**
     * This is the same per-emission decrypt-and-wrap pattern, applied to payment intent request
     * entities.
     */
    private fun Flow<List<OfflinePaymentIntentRequestEntity>>.mapPaymentIntentRequestsWithErrorHandling(
        offlinePaymentIntentRequestCipher: OfflinePaymentIntentRequestCipher,
        exceptionMessage: String
    ): Flow<List<OfflinePaymentIntentRequest>> {
        return map { entities ->
            wrapErrorsAsTerminalException(exceptionMessage) {
                entities.map { entity ->
                    offlinePaymentIntentRequestCipher.decrypt(entity)
                }
            }
        }
    }

    /**
     * This is the same per-emission decrypt-and-wrap pattern, applied to connection entities.
     */
    private fun Flow<List<OfflineConnectionEntity>>.mapConnectionsWithErrorHandling(
        offlineConnectionCipher: OfflineConnectionCipher,
        exceptionMessage: String
    ) : Flow<List<OfflineConnection>> {
        return map { entities ->
            wrapErrorsAsTerminalException(exceptionMessage) {
                entities.map { entity ->
                    offlineConnectionCipher.decrypt(entity)
                }
            }
        }
    }

    /**
     * This function wraps the inner logic, depending on if any error is encountered, it will transform it
     * into a Terminal Exception and throws it.
     *
     * @param exceptionMessage the message to be included in the generated Terminal Exception
     *
     * @throws TerminalException if there is an error caught in the block of logic passed in
     */
    private inline fun <T> wrapErrorsAsTerminalException(
        exceptionMessage: String,
        block: () -> T
    ): T {
        // Because Throwable is caught, a TerminalException thrown by the block is wrapped again,
        // inside a new TerminalException carrying this call's message.
        return try {
            block()
        } catch (throwable: Throwable) {
            throw TerminalException(
                TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                exceptionMessage,
                throwable
            )
        }
    }
}
