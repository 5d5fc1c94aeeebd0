package com.fenvevo.contract.offline

import com.fenvevo.contract.offline.models.AffiliateInfo

/**
 * Separate type from GetAffiliateInfoUseCase, so an implementation must declare each interface it
 * serves.
 */
interface GetOfflineAffiliateInfoUseCaseContract {
    /**
     * Returns the affiliate information,
     * or `null` if not available.
     */
    operator fun invoke(): AffiliateInfo?
}
