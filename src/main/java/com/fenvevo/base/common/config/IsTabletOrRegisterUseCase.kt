/*
 * Answers whether the app runs on a tablet, from a boolean resource, or as a register build, from
 * config.
 */
package com.fenvevo.base.common.config

import com.fenvevo.base.common.util.ResourceProvider
import com.fenvevo.core.system.config.ConfigProvider
import com.fenvevo.designbase.R

import javax.inject.Inject

class IsTabletOrRegisterUseCase @Inject constructor(
  private val resourceProvider: ResourceProvider,
  private val configProvider: ConfigProvider,
) {
  fun isRegister(): Boolean {
    return configProvider.isRegisterApp
  }

  fun isTablet(): Boolean {
    return resourceProvider.getBoolean(R.bool.isTablet)
  }

  fun isTabletOrRegister(): Boolean {
    // Short-circuits, so the config flag is not read when the resource already reports a tablet.
    return isTablet() || isRegister()
  }
}
