/*
 * Picks a string resource id naming the device. The register-app config is checked first, so it
 * overrides isTablet: a register app on a tablet still gets the register-app string.
 */
package com.fenvevo.merchant.reader.usecase

import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.merchant.reader.R
import javax.inject.Inject

class GetMobileDeviceTypeUseCase @Inject constructor(
    private val configProvider: ConfigProvider
) {
    operator fun invoke(isTablet: Boolean): Int = when {
        configProvider.isRegisterApp -> R.string.sumup_pos_lite
        isTablet -> R.string.sumup_tablet
        else -> R.string.sumup_phone
    }
}
