/*
 * Names four battery states, from UNKNOWN through CRITICAL and LOW to NOMINAL.
 */
package com.stripe.stripeterminal.external.models

enum class BatteryStatus {
  UNKNOWN,
  CRITICAL,
  LOW,
  NOMINAL
}
