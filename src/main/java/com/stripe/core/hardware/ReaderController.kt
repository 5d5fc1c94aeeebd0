package com.stripe.core.hardware

import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.core.hardware.tipping.TipConfigValidationResult
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.hardware.emv.CardStatus

abstract class ReaderController(protected val kernelInterface: CombinedKernelInterface) :
    ReaderConnectionController, ReaderInfoController {

    /**
     * Remembered so enable() and refresh() can re-enable with the last configuration; disable()
     * clears it.
     */
    private var currentReaderConfiguration: ReaderConfiguration? = null

    /**
     * Enable the reader device.
     * @param configuration The emv configuration that used to enable reader
     */
    @Synchronized
    fun enable(configuration: ReaderConfiguration) {
        this.currentReaderConfiguration = configuration
        enableDevice(configuration)
    }

    @Synchronized
    fun enable() {
        // With no stored configuration (never enabled, or disabled since), this does nothing.
        currentReaderConfiguration?.let { enableDevice(it) }
    }

    /**
     * Disable the reader
     */
    @Synchronized
    fun disable() {
        // Cleared before disabling, so a later refresh() disables again rather than re-enabling.
        currentReaderConfiguration = null
        disableDevice(kernelInterface.cardStatus())
    }

    /**
     * Use reader device to start tipping selection process.
     * @param configuration The reader configuration.
     * @param tipConfigValidationResult A valid tipping config data.
     */
    @Synchronized
    fun startTippingSelection(
        configuration: ReaderConfiguration,
        tipConfigValidationResult: TipConfigValidationResult
    ) {
        // Stored so that a later refresh() or enable() re-enables the device with this
        // configuration.
        this.currentReaderConfiguration = configuration
        enableInputAmount(tipConfigValidationResult)
    }

    /**
     * Stop tipping selection process.
     */
    @Synchronized
    fun stopTippingSelection() {
        disableInputAmount()
    }

    @Synchronized
    fun refresh() {
        // Re-applies the current state: enabled with the stored configuration, otherwise disabled
        // with the kernel's card status.
        currentReaderConfiguration?.let { config ->
            enableDevice(config)
        } ?: run {
            disableDevice(kernelInterface.cardStatus())
        }
    }

    @Synchronized
    fun cancel() {
        // The kernel is canceled first, so the card status that disable() passes to disableDevice
        // comes through the canceled interface.
        kernelInterface.cancel()
        disable()
    }

    @Synchronized
    fun selectApplication(index: Int) {
        kernelInterface.selectApplication(index)
    }

    @Synchronized
    fun selectLanguage(language: String) {
        kernelInterface.selectLanguage(language)
    }

    @Synchronized
    fun startPinEntry() {
        kernelInterface.startPinEntry()
    }

    @Synchronized
    fun checkForInsertedCard() {
        kernelInterface.checkForInsertedCard()
    }

    protected abstract fun enableDevice(readerConfig: ReaderConfiguration)

    protected abstract fun disableDevice(cardStatus: CardStatus)

    /**
     * Enable the input amount function.
     */
    protected abstract fun enableInputAmount(tipConfigValidationResult: TipConfigValidationResult)

    /**
     * Disable the input amount function.
     */
    protected abstract fun disableInputAmount()
}
