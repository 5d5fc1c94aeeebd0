/*
 * Builds the mobile app part of the batch upload request from the offline device information,
 * reading it once per invoke call.
 */
package com.fenvevo.merchant.reader.offline.network.providers

import com.fenvevo.contract.offline.reader.GetOfflineDeviceInformationUseCaseContract
import com.fenvevo.merchant.reader.generated.offline.batchupload.model.MobileAppApiModel
import javax.inject.Inject

internal class MobileAppApiModelProvider @Inject constructor(

  private val getOfflineDeviceInformationUseCaseContract: GetOfflineDeviceInformationUseCaseContract,
) {
  fun invoke(): MobileAppApiModel {
    val deviceInformation = getOfflineDeviceInformationUseCaseContract.invoke()
    val appInfo = deviceInformation.appInfo

    // Values from appInfo win; when appInfo or its value is null, id falls back to deviceId and
    // version to appVersionName, while versionName has no fallback.
    return MobileAppApiModel(
      id = appInfo?.id ?: deviceInformation.deviceId,
      version = appInfo?.version ?: deviceInformation.appVersionName,
      versionName = appInfo?.versionName,
    )
  }
}
