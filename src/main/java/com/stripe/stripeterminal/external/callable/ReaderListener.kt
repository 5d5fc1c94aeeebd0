package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.BatteryStatus
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage
import com.stripe.stripeterminal.external.models.ReaderInputOptions
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Every callback has an empty default body, so implementers override only the events they need.
 * onStartInstallingUpdate may pass a null cancelable, so offer a cancel control only when it is
 * non-null. The e parameter of onFinishInstallingUpdate defaults to null, and overrides inherit
 * that default without restating it. The battery level is a fraction, so 0.25f means a quarter
 * charge; multiply by 100 to get a percentage.
 */
interface ReaderListener : ReaderListenable {
    /**
     * Requests that the given message be displayed to the user.
     */
    fun onRequestReaderDisplayMessage(message: ReaderDisplayMessage) {}

    /**
     * Requests that the user be prompted for input on the reader.
     */
    fun onRequestReaderInput(options: ReaderInputOptions) {}

    /**
     * Raise battery warnings to the SDK user.
     */
    fun onReportLowBatteryWarning() {}

    /**
     * Event dispatched before asking the caller to install an update.
     * Called on the UI thread.
     *
     * @param update The available update that will be passed to installUpdate
     * @param cancelable An object to cancel the update, or null.
     */
    fun onStartInstallingUpdate(update: ReaderSoftwareUpdate, cancelable: Cancelable?) {}

    /**
     * Event dispatched to the app to report a software update is available for the
     * currently connected Reader. Clients should not attempt to perform the installation
     * themselves, this is the [Terminal] SDK's responsibility.
     * Called on the UI thread.
     *
     * @param update the available update that will be passed to installUpdate
     */
    fun onReportAvailableUpdate(update: ReaderSoftwareUpdate) {}

    /**
     * This event is dispatched to the integrating app when the Reader returns
     * a battery level update.
     *
     * @param level the remaining battery of the device expressed as a float in
     * the range [0.0f, 1.0f]
     * @param batteryStatus the battery status [BatteryStatus] of the connected reader
     * @param isCharging If the reader battery is currently charging
     *
     * @see [BatteryStatus]
     */
    fun onBatteryLevelUpdate(level: Float, batteryStatus: BatteryStatus, isCharging: Boolean) {}

    /**
     * Event dispatched when SDK is installing an update. Clients should present a cancel button.
     * Called on the UI thread.
     *
     * @param progress the progress of the update, in a range of (0.0 - 1.0)
     */
    fun onReportReaderSoftwareUpdateProgress(progress: Float) {}

    /**
     * Event dispatched on success or failure after installation completes.
     *
     * @param update the update that was passed to installUpdate, or null on failure.
     * @param e the exception from Core, or null on success.
     *
     * @see [TerminalException]
     */
    fun onFinishInstallingUpdate(update: ReaderSoftwareUpdate?, e: TerminalException? = null) {}
}
