/*
 * Adds platform facts to BbposDeviceInfo: serial number, hardware and software versions, hardware
 * model, system properties and a device name.
 */
package com.stripe.core.device;

import com.stripe.proto.model.common.HardwareModel;

import java.util.Map;

public interface PlatformDeviceInfo extends BbposDeviceInfo {
  String getSerialNumber();

  String getHardwareVersion();

  String getSoftwareVersion();

  HardwareModel getHardwareModel();

  Map<String, String> getSystemProperties();

  String getMainlandDeviceName();
}
