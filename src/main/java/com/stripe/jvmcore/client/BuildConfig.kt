/*
 * Holds a build flag stored as the string "false", not a Boolean.
 */
package com.stripe.jvmcore.client

class BuildConfig {
  companion object {
    const val IS_IN_EMULATOR_TEST_ENVIRONMENT: String = "false"
  }
}
