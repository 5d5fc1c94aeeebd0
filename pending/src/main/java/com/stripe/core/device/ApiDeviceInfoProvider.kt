/*
 * Builds the device identity sent to the API. Each call reads the serial, model, versions and
 * current IP address, and builds a reader-class DeviceInfo from them. The platform decorator then
 * adjusts that DeviceInfo, and the result is paired with the mainland device type.
 */
package com.stripe.core.device

import com.stripe.core.connectivity.ConnectivityRepository
import com.stripe.jvmcore.device.DeviceInfoRepository
import com.stripe.proto.model.common.DeviceInfo

import javax.inject.Inject

class ApiDeviceInfoProvider @Inject constructor(
    private val connectivityRepository: ConnectivityRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val platformDeviceInfoDecorator: PlatformDeviceInfoDecorator
) {
    fun getDeviceInfo(): ApiDeviceInfo {
        // A missing IP address becomes an empty string through orEmpty, so that field is never
        // null.
        val deviceInfo = DeviceInfo(
            device_class = DeviceInfo.DeviceClass.READER,
            hardware_serial = deviceInfoRepository.serialNumber,
            model_id = deviceInfoRepository.hardwareModel,
            most_active_ip_address = connectivityRepository.getIpAddress().orEmpty(),
            base_uid = deviceInfoRepository.hardwareVersion,
            app_version = deviceInfoRepository.softwareVersion
        ).let { deviceInfo ->
            platformDeviceInfoDecorator.decorate(deviceInfo)
        }
        return ApiDeviceInfo(
            plymouthDeviceInfo = deviceInfo,
            mainlandDeviceType = deviceInfoRepository.mainlandDeviceType
        )
    }

    /**
     * Decorators return a DeviceInfo rather than changing one in place; NoOp hands back the same
     * instance unchanged.
     */
    interface PlatformDeviceInfoDecorator {
        fun decorate(deviceInfo: DeviceInfo): DeviceInfo

        /** No-op implementation */
        object NoOp : PlatformDeviceInfoDecorator {
            override fun decorate(deviceInfo: DeviceInfo): DeviceInfo {
                return deviceInfo
            }
        }
    }
}
