package com.stripe.terminal.api

import com.stripe.proto.model.common.DeviceInfo as DeviceInfoPb
import com.stripe.proto.model.common.VersionInfoPb
import com.stripe.terminal.appinfo.DeviceUuid

// Version and device info of a POS.
internal data class PosInfo(
  val versionInfo: VersionInfoPb,
  val deviceInfo: DeviceInfoPb,
  val secondaryVersionInfo: VersionInfoPb?,
  val deviceUuid: DeviceUuid
)
