package com.fenvevo.merchant.reader.offline.network.providers

import com.fenvevo.contract.offline.network.OfflineOkHttpProviderContract
import com.fenvevo.merchant.reader.generated.offline.batchupload.api.OfflineApi
import com.fenvevo.merchant.reader.offline.usecase.GetBaseUrlUseCase
import javax.inject.Inject

/**
 * Provider class responsible for creating instances of the offline API.
 *
 * This class utilizes an [OfflineOkHttpProviderContract] to create the necessary [OkHttpClient] for communication with [OfflineApi].
 *
 * @constructor Initializes the provider with an [OfflineOkHttpProviderContract].
 */
internal class OfflineApiProvider @Inject constructor(

  private val offlineOkHttpProvider: OfflineOkHttpProviderContract,

  private val getBaseUrlUseCase: GetBaseUrlUseCase,
) {

  /**
   * Provides an instance of [OfflineApi].
   *
   * This function retrieves the `OkHttpClient` from the [offlineOkHttpProvider]
   * and uses it to construct an `OfflineApi` instance.
   *
   * @return An instance of [OfflineApi] configured with the appropriate OkHttpClient.
   */
  fun invoke(): OfflineApi = OfflineApi(
    baseUrl = getBaseUrlUseCase.invoke(),
    client = offlineOkHttpProvider.provideOkHttpClient(),
  )
}
