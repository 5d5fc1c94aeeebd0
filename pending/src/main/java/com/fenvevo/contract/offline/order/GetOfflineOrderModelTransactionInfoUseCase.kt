package com.fenvevo.contract.offline.order

import com.fenvevo.contract.offline.models.OfflineOrderModelTransactionInfo

/**
 * Contract for getting offline order transaction information.
 */
interface GetOfflineOrderModelTransactionInfoUseCase {
    /**
     * Operator invoke lets callers write useCase(); it does not suspend.
     */
    operator fun invoke(): OfflineOrderModelTransactionInfo
}
