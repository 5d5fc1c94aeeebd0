/*
 * Decides whether an offline session may start by running an ordered chain of checks. It returns
 * the reason for the first check that fails, or Success if every check passes. The checks run in
 * this order: login, payment eligibility, stored offline limits, the feature flag, leftover
 * offline transactions in the local database, and an already active session.
 */
package com.fenvevo.merchant.reader.offline.session.domain.usecase

import com.fenvevo.contract.offline.auth.IdentityContract
import com.fenvevo.contract.offline.reader.IsOfflineFeatureEnabledUseCaseContract
import com.fenvevo.merchant.reader.offline.limits.domain.contracts.OfflineLimitsDataSource
import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository
import com.fenvevo.merchant.reader.offline.session.domain.model.OfflineOperationResult.StartOfflineSessionResult
import com.fenvevo.merchant.reader.offline.session.domain.model.OfflineOperationResult.StartOfflineSessionResult.FeatureNotEnabled
import com.fenvevo.merchant.reader.offline.session.domain.model.OfflineOperationResult.StartOfflineSessionResult.NotEligible
import com.fenvevo.merchant.reader.offline.session.domain.model.OfflineOperationResult.StartOfflineSessionResult.OfflineLimitsAbsent
import com.fenvevo.merchant.reader.offline.session.domain.model.OfflineOperationResult.StartOfflineSessionResult.SessionInProgress
import com.fenvevo.merchant.reader.offline.session.domain.model.OfflineOperationResult.StartOfflineSessionResult.Success
import com.fenvevo.merchant.reader.offline.session.domain.model.OfflineOperationResult.StartOfflineSessionResult.TransactionsPresent
import com.fenvevo.merchant.reader.offline.session.domain.model.OfflineOperationResult.StartOfflineSessionResult.UserLoggedOut
import com.fenvevo.merchant.reader.offline.storage.SumUpAppDatabase
import com.fenvevo.merchant.reader.offline.usecase.OfflinePaymentEligibilityUseCase

import javax.inject.Inject

internal class ValidateOfflineSessionStartConditionsUseCase @Inject constructor(
    private val identityContract: IdentityContract,
    private val offlineLimitsDataSource: OfflineLimitsDataSource,
    private val isOfflineFeatureEnabledUseCase: IsOfflineFeatureEnabledUseCaseContract,
    private val databaseRepo: SumUpAppDatabase?,
    private val offlineSessionRepository: OfflineSessionRepository,
    private val offlinePaymentEligibilityUseCase: OfflinePaymentEligibilityUseCase
) {
    suspend operator fun invoke(): StartOfflineSessionResult {
        // Order matters because only the first matching branch is reported. For example, a
        // logged-out user who also lacks limits gets UserLoggedOut, not OfflineLimitsAbsent.
        return when {
            !identityContract.isLoggedIn() -> UserLoggedOut
            !offlinePaymentEligibilityUseCase.invoke() -> NotEligible
            !offlineLimitsDataSource.offlineTxLimits.arePresent -> OfflineLimitsAbsent
            !isOfflineFeatureEnabledUseCase.invoke() -> FeatureNotEnabled
            // A null database or DAO gives null, which is not equal to true, so the check falls
            // through. Only a definite true blocks the start with TransactionsPresent.
            databaseRepo?.offlineTransactionModelDao()
                ?.hasAnyData() == true -> TransactionsPresent

            // This check comes last, so an active session is reported only after every other
            // precondition holds.
            offlineSessionRepository.isActive() -> SessionInProgress
            else -> Success
        }
    }
}
