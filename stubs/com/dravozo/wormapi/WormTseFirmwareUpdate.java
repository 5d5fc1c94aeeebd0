// Stand-in for the TSE SDK's firmware update availability (SWIG enum).
package com.dravozo.wormapi;

public enum WormTseFirmwareUpdate {
  WORM_FW_NONE,
  WORM_FW_NON_CRITICAL,
  WORM_FW_CRITICAL
}
