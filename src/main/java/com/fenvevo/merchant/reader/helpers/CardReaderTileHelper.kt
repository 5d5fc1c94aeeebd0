/*
 * Turns saved reader preferences, live connection and Bluetooth status, firmware update
 * availability and the business country into the icons, strings and flags that a card reader tile
 * shows. Most getters read ReaderPreferencesManager again on every call and keep no state of their
 * own, so each result follows whatever was last saved. isReaderActive combines connection and
 * Bluetooth status and feeds the state, dot image, status text and battery text. isBR gates the
 * Brazil-only title and the activation code.
 */
package com.fenvevo.merchant.reader.helpers

import android.content.Context
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.FeatureSetting
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.usecase.GetCardReaderPageIconUseCase
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase
import com.fenvevo.reader.core.model.ConnectionMode
import javax.inject.Inject

class CardReaderTileHelper @Inject constructor(
    private val readerCoreManager: ReaderCoreManager,
    private val bluetoothHelper: BluetoothHelper,
    private val identityModel: IdentityModel,
    private val cardReaderHelper: CardReaderHelper,
    private val readerPreferencesManager: ReaderPreferencesManager,
    private val cardReaderFirmwareUpdateController: CardReaderFirmwareUpdateController,
    private val getCardReaderPageIconUseCase: GetCardReaderPageIconUseCase,
    private val getReaderMarketingNameUseCase: GetReaderMarketingNameUseCase,
) {

    /**
     * Tile states returned by getCardReaderState. Each one is a stateless singleton object, so
     * callers can compare with == or match on it in a when.
     */
    sealed class CardReaderStates {
        object NotSaved : CardReaderStates()
        object Ready : CardReaderStates()
        object Inactive : CardReaderStates()
        object UpdateAvailable : CardReaderStates()
    }

    /**
     * Falls through the ranges from the top down. 96 gives the full icon, 95 and 75 give the 75
     * icon, and 49 gives the 25 icon. 24, any negative value and null give the empty icon, and
     * anything above 100 also gets the full icon.
     */
    fun getBatteryIconFromPercentage(batteryPercentage: Int?): Int {
        return when {
            batteryPercentage == null -> R.drawable.ic_battery_0
            batteryPercentage > 95 -> R.drawable.ic_battery_100
            batteryPercentage in 75..95 -> R.drawable.ic_battery_75
            batteryPercentage in 50..74 -> R.drawable.ic_battery_50
            batteryPercentage in 25..49 -> R.drawable.ic_battery_25
            else -> R.drawable.ic_battery_0
        }
    }

    fun getBluetoothSoftwareVersion(): String? =
        readerPreferencesManager.getSavedReaderBluetoothSoftwareVersion()

    /**
     * Order matters. A missing saved reader wins over everything, and an available firmware update
     * is reported before connection is checked, so a disconnected reader with a pending update
     * shows UpdateAvailable rather than Inactive.
     */
    fun getCardReaderState(): CardReaderStates =
        when {
            isReaderNotSaved() -> CardReaderStates.NotSaved
            cardReaderFirmwareUpdateController.isUpdateAvailable() -> CardReaderStates.UpdateAvailable
            isReaderActive() -> CardReaderStates.Ready
            else -> CardReaderStates.Inactive
        }

    fun getDeviceSerialNumber(): String = readerPreferencesManager.getDeviceSerialNumber()

    /**
     * A null type falls back to the generic Bluetooth reader drawable; otherwise the use case
     * picks the icon.
     */
    fun getIcon(reader: Reader.Type?): Int {
        return if (reader == null) {
            R.drawable.vector_ic_card_reader_bluetooth
        } else {
            getCardReaderPageIconUseCase(reader)
        }
    }

    /**
     * Home and the reader page differ only for an unknown serial: the home variant returns null,
     * while the page variant returns the unknown-attribute text.
     */
    fun getPrimaryDescription(context: Context, isCalledFromHome: Boolean): String? =
        if (isCalledFromHome) {
            handleLastThreeDigitsHome(context)
        } else {
            handleLastThreeDigitsForCrPage(context)
        }

    fun getReaderNotSavedTitle(context: Context): String =
        if (isBR()) {
            context.getString(R.string.sumup_card_reader_not_saved_title_br)
        } else {
            context.getString(R.string.sumup_card_reader_not_saved_title)
        }

    fun getReaderStateImage(): Int =
        if (isReaderActive()) {
            R.drawable.ic_green_dot
        } else {
            R.drawable.ic_gray_dot
        }

    fun getReaderStateText(context: Context): String =
        context.getString(
            if (isReaderActive()) {
                R.string.sumup_saved_reader_home_item_status_is_ready
            } else {
                R.string.sumup_saved_reader_home_item_status_is_inactive
            }
        )

    /**
     * The saved percentage is formatted only while the reader is active; otherwise the
     * unknown-attribute text is used.
     */
    fun getSecondaryDescription(context: Context): String =
        if (isReaderActive()) {
            context.getString(
                R.string.sumup_card_reader_battery_level_percentage,
                readerPreferencesManager.getSavedReaderBatteryPercentage()
            )
        } else {
            context.getString(R.string.sumup_reader_attribute_unknown)
        }

    fun getSoftwareVersion(): String = readerPreferencesManager.getSavedReaderMainSoftwareVersion()

    /**
     * Adds a fixed brand prefix to the marketing name for the saved reader type. That type is null
     * when no reader is saved, and it is passed to the use case unchanged.
     */
    fun getTitle(): String {
        return "SumUp " + getReaderMarketingNameUseCase(
            reader = readerPreferencesManager.getSavedReaderType()
        )
    }

    fun isBluetoothEnabled(): Boolean = bluetoothHelper.isBluetoothEnabled()

    /**
     * Both conditions must hold, so a connected reader with Bluetooth switched off counts as
     * inactive everywhere this is used.
     */
    fun isReaderActive(): Boolean =
        readerCoreManager.isCardReaderConnected() && bluetoothHelper.isBluetoothEnabled()

    fun isSettingOn(setting: FeatureSetting): Boolean = setting == FeatureSetting.ON

    fun shouldShowActivationCode(): Boolean = isBR() && isActivationCodeAvailable()

    /**
     * Reads the process-wide ReaderModuleCoreState instance and hides the header when running as
     * an SDK.
     */
    fun shouldShowToggleHeader(): Boolean = !ReaderModuleCoreState.Instance().isSDK()

    /**
     * Compares the stored connection string with the enum constant's name, so the preference must
     * hold exactly "CABLE".
     */
    fun isUsbConnection(): Boolean =
        readerPreferencesManager.getConnectionType() == ConnectionMode.CABLE.name

    /**
     * A saved reader is recognised only by a stored reader type, and getCardReaderState checks
     * this first.
     */
    private fun isReaderNotSaved(): Boolean =
        readerPreferencesManager.getSavedReaderType() == null

    /**
     * An unknown serial is detected by exact equality with the localized unknown-attribute string.
     * Any other value is passed to getSerialSuffix and prefixed with #.
     */
    private fun handleLastThreeDigitsForCrPage(context: Context): String =
        if (getDeviceSerialNumber() == context.getString(R.string.sumup_reader_attribute_unknown)) {
            context.getString(R.string.sumup_reader_attribute_unknown)
        } else {
            cardReaderHelper.getSerialSuffix(getDeviceSerialNumber()).let { "#$it" }
        }

    private fun handleLastThreeDigitsHome(context: Context): String? =
        if (getDeviceSerialNumber() == context.getString(R.string.sumup_reader_attribute_unknown)) {
            null
        } else {
            cardReaderHelper.getSerialSuffix(getDeviceSerialNumber()).let { "#$it" }
        }

    private fun isActivationCodeAvailable(): Boolean =
        readerPreferencesManager.getActivationCode() != null

    /**
     * Exact string comparison, so a lowercase or padded country code gives false.
     */
    fun isBR(): Boolean = identityModel.getBusinessCountryCode() == BRAZIL_COUNTRY_CODE

    companion object {
        const val BRAZIL_COUNTRY_CODE = "BR"
    }
}
