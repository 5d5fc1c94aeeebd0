/*
 * Decides whether an offline session may be stopped, returning UserLoggedOut, NoActiveSession or
 * Success. It makes only these two checks and changes no state.
 */
package com.fenvevo.merchant.reader.offline.session.domain.usecase

import com.fenvevo.contract.offline.auth.IdentityContract
import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository
import com.fenvevo.merchant.reader.offline.session.domain.model.OfflineOperationResult.StopOfflineSessionResult
import com.fenvevo.merchant.reader.offline.session.domain.model.OfflineOperationResult.StopOfflineSessionResult.NoActiveSession
import com.fenvevo.merchant.reader.offline.session.domain.model.OfflineOperationResult.StopOfflineSessionResult.Success
import com.fenvevo.merchant.reader.offline.session.domain.model.OfflineOperationResult.StopOfflineSessionResult.UserLoggedOut

import javax.inject.Inject

internal class ValidateOfflineSessionStopConditionsUseCase @Inject constructor(
    private val identityContract: IdentityContract,
    private val offlineSessionRepository: OfflineSessionRepository
) {
    suspend operator fun invoke(): StopOfflineSessionResult {
        // The login check comes first, so a logged-out user with no active session gets
        // UserLoggedOut rather than NoActiveSession. Success requires both a login and an active
        // session.
        return when {
            !identityContract.isLoggedIn() -> UserLoggedOut
            !offlineSessionRepository.isActive() -> NoActiveSession
            else -> Success
        }
    }
}
