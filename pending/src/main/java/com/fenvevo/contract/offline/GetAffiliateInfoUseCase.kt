package com.fenvevo.contract.offline

import com.fenvevo.contract.offline.models.AffiliateInfo

/**
 * Has the same signature as GetOfflineAffiliateInfoUseCaseContract, but the two are separate
 * types.
 */
interface GetAffiliateInfoUseCase {
    /**
     * Returns the affiliate information,
     * or `null` if not available.
     */
    operator fun invoke(): AffiliateInfo?
}
