/*
 * Models the two kinds of activation token as a sealed hierarchy, each wrapping a raw string
 * value.
 */
package com.stripe.terminal.activate

sealed class ActivationAuthToken {
  data class ConnectionToken(val value: String) : ActivationAuthToken()

  data class LocalSessionToken(val value: String) : ActivationAuthToken()

  /**
   * A constant shared through the companion, so no token instance is needed to read it.
   */
  companion object {
    /**
     * Placeholder token used for offline connection scenarios.
     */
    const val OFFLINE_CONNECTION_TOKEN = "psst_offline_token"
  }
}
