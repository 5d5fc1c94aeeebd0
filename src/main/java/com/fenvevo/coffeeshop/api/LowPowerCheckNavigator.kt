package com.fenvevo.coffeeshop.api

import android.content.Context

/**
 * Checks the device's battery state and shows the low power dialog when needed.
 */
interface LowPowerCheckNavigator {
    /**
     * Same signature as CoffeeshopApi.checkAndShowLowPowerDialog.
     */
    fun checkAndShowLowPowerDialog(context: Context)
}
