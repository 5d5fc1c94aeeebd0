/*
 * Builds the mobile device part of the batch upload request from a fresh read of the offline
 * device information on each invoke call.
 */
package com.fenvevo.merchant.reader.offline.network.providers

import com.fenvevo.contract.offline.reader.GetOfflineDeviceInformationUseCaseContract
import com.fenvevo.merchant.reader.generated.offline.batchupload.model.MobileDeviceApiModel
import javax.inject.Inject

internal class MobileDeviceApiModelProvider @Inject constructor(

  private val getOfflineDeviceInformationUseCaseContract: GetOfflineDeviceInformationUseCaseContract,
) {

  fun invoke(): MobileDeviceApiModel {
    val deviceInformation = getOfflineDeviceInformationUseCaseContract.invoke()

    // Arguments are positional, so they bind by the order of the MobileDeviceApiModel constructor
    // parameters; systemName fills two of the slots and the last slot is always null.
    return MobileDeviceApiModel(
      deviceInformation.deviceModel,
      deviceInformation.systemName,
      deviceInformation.systemVersion,
      deviceInformation.deviceId,
      deviceInformation.systemName,
      null,
    )
  }
}
