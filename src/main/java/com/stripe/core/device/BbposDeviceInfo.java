/*
 * Exposes device configuration: config, firmware and bootloader versions, several key profile IDs,
 * a PIN keyset ID and raw reader data as a string map.
 */
package com.stripe.core.device;

import java.util.Map;

public interface BbposDeviceInfo {
  String getConfigVersion();

  String getTrackKeyProfileId();

  String getMacKeyProfileId();

  String getEmvKeyProfileId();

  String getPinKeyProfileId();

  String getPinKeysetId();

  Map<String, String> getRawReaderData();

  String getFirmwareVersion();

  String getBootloaderVersion();
}
