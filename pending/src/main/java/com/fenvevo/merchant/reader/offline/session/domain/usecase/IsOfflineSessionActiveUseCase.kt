/*
 * Reports whether an offline session is active by asking the injected session repository directly,
 * with no checks of its own.
 */
package com.fenvevo.merchant.reader.offline.session.domain.usecase

import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository

import javax.inject.Inject

internal class IsOfflineSessionActiveUseCase @Inject constructor(
    private val offlineSessionRepository: OfflineSessionRepository
) {
    operator fun invoke(): Boolean = offlineSessionRepository.isActive()
}
