/*
 * Supplies the app info record that offline device properties can optionally nest.
 */
package com.fenvevo.contract.offline.reader

interface OfflineAppInfoProvider {
    fun invoke(): GetOfflineDeviceInformationUseCaseContract.OfflineAppInfo
}
