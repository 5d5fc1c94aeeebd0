package com.stripe.stripeterminal.external.models;

/**
 * Values for the battery status of a device. The status is ignored when passed into a method.
 *
 * @see com.stripe.stripeterminal.external.callable.BatteryStatusListener#onReportLowBatteryWarning
 */
public enum BatteryStatus {
  /**
   * Declaration order sets ordinal(), so reordering changes UNKNOWN from 0.
   */
  UNKNOWN,
  CRITICAL,
  LOW,
  NOMINAL
}
