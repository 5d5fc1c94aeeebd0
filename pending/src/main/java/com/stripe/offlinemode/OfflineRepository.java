package com.stripe.offlinemode;

import com.stripe.proto.model.offline_mode.OfflineConnection;
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest;
import com.stripe.proto.model.offline_mode.OfflineReader;
import com.stripe.stripeterminal.external.models.TerminalException;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/** Responsible for CRUD access to offline entities, primarily offline readers and offline PaymentIntentRequests. */
public interface OfflineRepository {
    /**
     * Connections for the given reader come back as a Flow of lists. TerminalException is declared
     * on the call itself, so it can be raised before any flow is returned, not only during
     * collection.
     */
    Flow<List<OfflineConnection>> getOfflineConnections(String readerId) throws TerminalException;
    /**
     * Get all the reader records in the order of most recently used to least recently used.
     *
     * The most recently used reader can be found using get().first()
     */
    Flow<List<OfflineReader>> getOfflineReaders(String accountId) throws TerminalException;

    /**
     * Returns the payment intent requests for the given reader that are due for syncing, as a Flow
     * of lists. As with the other queries, TerminalException may be thrown by the call itself.
     */
    Flow<List<OfflinePaymentIntentRequest>> getOfflinePaymentRequestsToSync(String readerId) throws TerminalException;

    /**
     * Save a new reader to the database, or update the existing reader with the same ID.
     *
     * @return The unique database ID of the record.
     */
    long saveOfflineReader(OfflineReader offlineReader) throws TerminalException;

    /**
     * Save a new reader connection to the database, or update the existing reader connection with the same ID.
     *
     * @return The unique database ID of the record.
     */
    long saveOfflineConnection(OfflineConnection offlineConnection) throws TerminalException;

    /**
     * Save a new reader connection and reader to the database, or update the existing reader or reader
     * connection with the same ID.
     *
     * These two operations are done atomically, so they will either succeed or fail, regardless of whether
     * the operations are for a entries which already exist.
     *
     * @return The unique database ID of the record.
     */
    long saveOfflineReaderAndConnection(OfflineReader offlineReader, OfflineConnection offlineConnection) throws TerminalException;

    /**
     * Save a new offline payment intent to the database, or update the existing PaymentIntentRequest
     */
    void saveOfflinePaymentIntentRequest(OfflinePaymentIntentRequest offlinePaymentIntentRequest) throws TerminalException;
}
