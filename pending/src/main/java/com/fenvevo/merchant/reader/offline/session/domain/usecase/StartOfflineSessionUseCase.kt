/*
 * Starts an offline session only after the start-condition validator approves it. The validator's
 * result is returned unchanged, so callers learn why a start was refused.
 */
package com.fenvevo.merchant.reader.offline.session.domain.usecase

import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository
import com.fenvevo.merchant.reader.offline.session.domain.model.OfflineOperationResult.StartOfflineSessionResult

import javax.inject.Inject

internal class StartOfflineSessionUseCase @Inject constructor(
    private val offlineSessionRepository: OfflineSessionRepository,
    private val validateOfflineSessionStartConditionsUseCase: ValidateOfflineSessionStartConditionsUseCase
) {
    suspend operator fun invoke(): StartOfflineSessionResult {
        val result = validateOfflineSessionStartConditionsUseCase.invoke()
        // Any result other than Success leaves the repository untouched. The session is started
        // only on Success.
        if (result == StartOfflineSessionResult.Success) {
            offlineSessionRepository.startOfflineSession()
        }
        return result
    }
}
