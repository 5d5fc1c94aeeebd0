package com.fenvevo.contract.offline.network

import com.fenvevo.contract.offline.models.OfflineBatchUploadRequest

/**
 * Contract for mapping offline transactions to a batch upload request.
 */
interface OfflineTransactionUploadRequestMapper {
    /**
     * Takes no input, so the implementation gathers the transactions to map itself.
     */
    suspend fun map(): OfflineBatchUploadRequest
}
