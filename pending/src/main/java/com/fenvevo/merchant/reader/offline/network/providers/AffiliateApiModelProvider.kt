package com.fenvevo.merchant.reader.offline.network.providers

import com.fenvevo.contract.offline.GetOfflineAffiliateInfoUseCaseContract
import com.fenvevo.merchant.reader.generated.offline.batchupload.model.AffiliateApiModel
import com.fenvevo.merchant.reader.offline.utils.OfflineApplicationPropertiesProvider
import javax.inject.Inject

internal class AffiliateApiModelProvider @Inject constructor(

  val getAffiliateInfoUseCase: GetOfflineAffiliateInfoUseCaseContract,

  private val appPropertiesProvider: OfflineApplicationPropertiesProvider,
) {

  /**
   * Provides the configured offline affiliate, using the package name of the performing
   * application as the affiliate app.
   */
  fun invoke(): AffiliateApiModel {
    val affiliateInfo = getAffiliateInfoUseCase.invoke()

    // The app is always this package name; a missing affiliate info yields an empty key rather
    // than null.
    return AffiliateApiModel(
      app = appPropertiesProvider.getPackageName(),
      key = affiliateInfo?.affiliateKey ?: "",
    )
  }
}
