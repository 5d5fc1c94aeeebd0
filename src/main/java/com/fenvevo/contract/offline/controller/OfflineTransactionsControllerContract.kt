/*
 * Declares the offline session lifecycle: start and stop return an OfflineSessionResult, while the
 * current session state is either fetched once by suspension or observed as a Flow.
 */
package com.fenvevo.contract.offline.controller

import com.fenvevo.contract.offline.OfflineSessionState
import com.fenvevo.contract.offline.model.OfflineSessionLimitsState
import com.fenvevo.contract.offline.model.OfflineSessionResult
import com.fenvevo.contract.offline.model.UploadOfflineTransactionsResult
import kotlinx.coroutines.flow.Flow

@Suppress("unused")
interface OfflineTransactionsControllerContract {

    suspend fun startOfflineSession(): OfflineSessionResult

    suspend fun stopOfflineSession(): OfflineSessionResult

    suspend fun fetchCurrentOfflineSession(): OfflineSessionState

    fun observeOfflineSessionState(): Flow<OfflineSessionState>

    suspend fun uploadOfflineTransactions(): UploadOfflineTransactionsResult

    suspend fun fetchOfflineLimits(): OfflineSessionLimitsState

    /**
     * Returns only a Boolean, so callers learn success or failure but no reason.
     */
    suspend fun updateSecurityPatch(): Boolean
}
