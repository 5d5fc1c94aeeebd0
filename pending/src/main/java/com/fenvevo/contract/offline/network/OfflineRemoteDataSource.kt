/*
 * Declares suspending network calls for offline mode: uploading stored transactions as one batch
 * and fetching offline limits.
 */
package com.fenvevo.contract.offline.network

import com.fenvevo.contract.offline.models.OfflineBatchUploadRequest
import com.fenvevo.contract.offline.models.OfflineBatchUploadResponse
import com.fenvevo.contract.offline.models.OfflineLimitsResponse

/**
 * Contract for offline remote data source operations.
 */
interface OfflineRemoteDataSource {
    /**
     * Sends the whole batch as one request and waits for a single response.
     */
    suspend fun uploadOfflineTransactionsBatch(
        request: OfflineBatchUploadRequest,
    ): OfflineBatchUploadResponse

    suspend fun fetchOfflineLimits(): OfflineLimitsResponse
}
