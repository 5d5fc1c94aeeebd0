/*
 * Enumerates the client device types known here, including an UNKNOWN member.
 */
package com.stripe.core.device;

public enum ClientDeviceType {
  UNKNOWN,
  SUNMI_WHISTLER,
  ETNA,
  WISE_POS_E,
  S7
}
