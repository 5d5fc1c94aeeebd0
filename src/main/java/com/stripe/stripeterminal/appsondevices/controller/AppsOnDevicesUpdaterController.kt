package com.stripe.stripeterminal.appsondevices.controller

/**
 * Controller responsible for providing methods related to the Android "System Updater" APK
 */
interface AppsOnDevicesUpdaterController {
    /**
     * Returns the serial number of the reader
     * @return the serial number of the reader
     */
    suspend fun getSerialNumber(): String

    /**
     * Returns the whether the reader is in night mode
     * @return true if the reader is in night mode, false otherwise
     */
    suspend fun getNightModeEnabled(): Boolean

    /**
     * Sets or unsets the night mode for the reader
     * @param enabled Whether the reader should enable night mode
     */
    suspend fun setNightModeEnabled(enabled: Boolean)

    /**
     * Locks the reader screen
     */
    suspend fun lockScreen()
}
