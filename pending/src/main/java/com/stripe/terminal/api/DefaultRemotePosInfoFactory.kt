package com.stripe.terminal.api

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.proto.model.common.DeviceInfo as DeviceInfoPb
import com.stripe.proto.model.common.VersionInfoPb
import com.stripe.terminal.appinfo.DeviceUuid
import com.stripe.uuid.UuidGenerator
import com.stripe.uuid.UuidPrefix

/**
 * Builds the [PosInfo] of a remote POS. If there is a [DeviceUuid], use it, otherwise generate one.
 */
internal class DefaultRemotePosInfoFactory(
  private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
  private val uuidGenerator: UuidGenerator
) : RemotePosInfoFactory {

  /**
   * A missing SDK version falls back to an empty VersionInfoPb; the secondary version may stay
   * null.
   */
  override fun createForRemotePos(
    remotePosSdkVersionInfo: VersionInfoPb?,
    remotePosSecondarySdkVersionInfo: VersionInfoPb?,
    remotePosDeviceInfo: DeviceInfoPb?
  ): PosInfo {
    val (modifiedDeviceInfo, remotePosDeviceUuid) = modifyRemotePosDeviceInfo(remotePosDeviceInfo)
    return PosInfo(
      versionInfo = remotePosSdkVersionInfo ?: VersionInfoPb(),
      deviceInfo = modifiedDeviceInfo,
      secondaryVersionInfo = remotePosSecondarySdkVersionInfo,
      deviceUuid = remotePosDeviceUuid
    )
  }

  private fun modifyRemotePosDeviceInfo(
    remotePosDeviceInfo: DeviceInfoPb?
  ): Pair<DeviceInfoPb, DeviceUuid> {
    // A null input becomes a default DeviceInfo whose empty device_uuid triggers generation below.
    val originalDeviceInfo = remotePosDeviceInfo ?: DeviceInfoPb()

    // Get the deviceUUID out of the remote pos device info, generate a new one if it's not there.
    val deviceUuid: String = originalDeviceInfo.device_uuid.let { uuid ->
      uuid.ifEmpty {
        // If the device did not have a UUID, we generate one now.
        val generatedUuid = uuidGenerator.generate(UuidPrefix.POS_UUID)
        logger.w(message = "Filling in null deviceUuid", "uuid" to generatedUuid)
        generatedUuid
      }
    }

    // A non-POS DeviceInfo is rebuilt from scratch, so every other field, device_uuid included, is
    // dropped; the uuid survives only in the returned pair.
    return if (originalDeviceInfo.device_class != DeviceInfoPb.DeviceClass.POS) {
      // All remote POS DeviceInfos must set the device type to POS.
      // Only the app model and location of the original DeviceInfo are kept.
      DeviceInfoPb(
        device_class = DeviceInfoPb.DeviceClass.POS,
        app_model = originalDeviceInfo.app_model,
        location = originalDeviceInfo.location
      ).also {
        logger.w("Changed remote POS device info from $originalDeviceInfo to $it")
      }
    } else {
      // Already-POS info is passed through unchanged, device_uuid included.
      originalDeviceInfo
    } to DeviceUuid(deviceUuid)
  }
}
