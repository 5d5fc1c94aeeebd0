/*
 * Implements the offline-reader contract by reading the offline payment feature setting from the
 * reader configuration model on every call and returning its enabled flag.
 */
package com.fenvevo.merchant.reader.usecase

import com.fenvevo.contract.offline.reader.IsOfflineFeatureEnabledUseCaseContract
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import javax.inject.Inject

class IsOfflineFeatureEnabledUseCase @Inject constructor(
    private val readerConfigurationModel: ReaderConfigurationModel,
) : IsOfflineFeatureEnabledUseCaseContract {
    override fun invoke(): Boolean = readerConfigurationModel.getOfflinePaymentFeatureSetting().isEnabled
}
