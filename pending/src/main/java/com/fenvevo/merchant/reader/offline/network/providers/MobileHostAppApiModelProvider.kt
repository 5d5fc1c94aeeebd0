package com.fenvevo.merchant.reader.offline.network.providers

import com.fenvevo.contract.offline.reader.GetOfflineDeviceInformationUseCaseContract
import com.fenvevo.merchant.reader.generated.offline.batchupload.model.MobileHostAppApiModel
import com.fenvevo.merchant.reader.offline.utils.OfflineApplicationPropertiesProvider
import javax.inject.Inject

internal class MobileHostAppApiModelProvider @Inject constructor(

  private val getOfflineDeviceInformationUseCaseContract: GetOfflineDeviceInformationUseCaseContract,

  private val appPropertiesProvider: OfflineApplicationPropertiesProvider,
) {

  /**
   * Provides host app information, including whether the host uses Google Location Services.
   *
   * When no host app id is available, the package name of the performing application is used.
   */
  fun invoke(): MobileHostAppApiModel? {
    val appInfo = getOfflineDeviceInformationUseCaseContract.invoke().appInfo

    // App info without host app information yields no host app model.
    return if (appInfo != null && appInfo.hostApp == null) {
      null
    } else {
      // Reached when appInfo is null or hostApp is set, so with no app info every field except id
      // is null.
      val hostApp = appInfo?.hostApp

      // The id falls back to this package name, so a model is still produced when no app info
      // exists at all.
      MobileHostAppApiModel(
        id = hostApp?.id ?: appPropertiesProvider.getPackageName(),
        targetSdkVersion = hostApp?.targetSdkVersion,
        version = hostApp?.version,
        withGoogleLocationServices = hostApp?.withGoogleLocationServices,
      )
    }
  }
}
