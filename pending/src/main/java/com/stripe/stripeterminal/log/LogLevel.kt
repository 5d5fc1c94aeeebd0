package com.stripe.stripeterminal.log

/**
 * Log levels used by the SDK to cap the amount of logging data to be collected.
 */
enum class LogLevel {
  /**
   * Disables logs.
   */
  NONE,
  /**
   * Only logs errors.
   */
  ERROR,
  /**
   * Only logs errors and warnings.
   */
  WARNING,
  /**
   * Logs errors, warnings and informational messages.
   */
  INFO,
  /**
   * Logs errors, warnings, informational messages and verbose error messages.
   */
  VERBOSE;

  /**
   * Maps by identical constant name; any level with no same-named core constant falls back to
   * VERBOSE instead of throwing.
   */
  internal fun toCoreObject(): com.stripe.jvmcore.loggingmodels.LogLevel {
    return try {
      com.stripe.jvmcore.loggingmodels.LogLevel.valueOf(name)
    } catch (e: IllegalArgumentException) {
      com.stripe.jvmcore.loggingmodels.LogLevel.VERBOSE
    }
  }
}
