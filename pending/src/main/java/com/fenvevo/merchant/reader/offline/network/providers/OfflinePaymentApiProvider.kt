package com.fenvevo.merchant.reader.offline.network.providers

import com.fenvevo.contract.offline.network.OfflineOkHttpProviderContract
import com.fenvevo.merchant.reader.generated.offline.batchupload.api.PaymentApi
import com.fenvevo.merchant.reader.offline.usecase.GetBaseUrlUseCase
import javax.inject.Inject

/**
 * This class provides an instance of [PaymentApi].
 *
 * It uses an [OfflineOkHttpProviderContract] to build an [OkHttpClient]
 * instance and passes it to (converted into a sub-API) the network service API.
 *
 * @constructor Creates an instance of [OfflinePaymentApiProvider].
 *
 * @param offlineOkHttpProvider The contract of an [OfflineOkHttpProviderContract],
 * which provides an instance of [OkHttpClient].
 */
internal class OfflinePaymentApiProvider @Inject constructor(

  private val offlineOkHttpProvider: OfflineOkHttpProviderContract,

  private val getBaseUrl: GetBaseUrlUseCase,
) {

  /**
   * Provides an instance of [PaymentApi].
   */
  fun invoke(): PaymentApi {
    // Each call builds a new PaymentApi, reading the base URL at call time, so a changed base URL
    // applies from the next call.
    return PaymentApi(
      baseUrl = getBaseUrl.invoke(),
      client = offlineOkHttpProvider.provideOkHttpClient(),
    )
  }
}
