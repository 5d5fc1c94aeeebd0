/*
 * Contract for observing tax settings as a state flow, with a suspending start.
 */
package com.fenvevo.base.common.config

import kotlinx.coroutines.flow.StateFlow

interface TaxSettingsProvider {
  val taxSettings: StateFlow<TaxSettings>

  suspend fun start()
}
