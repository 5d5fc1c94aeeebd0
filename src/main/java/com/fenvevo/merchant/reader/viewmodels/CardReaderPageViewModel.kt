/*
 * Drives a card reader settings page by posting ViewState values for an activation-code header, a
 * toggle header and a tile body to LiveData, and by posting one-shot navigation lambdas wrapped in
 * Event. initState posts Loading to all three sections and then rebuilds them, while
 * onReaderConnectionChanged rebuilds them without Loading. The connect flow posts Loading to the
 * button, asks readerCoreManager to wake the device inside viewModelScope, then starts a 10-second
 * CountDownTimer. onConnectionSuccess marks the button Success and stops the timer; retryWakeup
 * counts attempts and sends the user to Bluetooth troubleshooting on the second. The timer and
 * retry counter are shared state, and wakeUpStop cancels and resets them together.
 */
package com.fenvevo.merchant.reader.viewmodels

import android.os.CountDownTimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.fenvevo.base.common.util.Event
import com.fenvevo.base.common.util.ViewState
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.merchant.reader.helpers.CardReaderTileHelper
import com.fenvevo.merchant.reader.models.CardReaderPageToggleHeaderItem
import com.fenvevo.merchant.reader.models.CardReaderTileItem
import com.fenvevo.merchant.reader.models.FeatureSetting
import com.fenvevo.merchant.reader.models.MerchantActivationCodeItem
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import com.fenvevo.merchant.reader.ui.interfaces.Navigation
import com.fenvevo.merchant.reader.ui.mapper.CardReaderTileMapper
import com.fenvevo.merchant.reader.ui.mapper.MerchantActivationCodeMapper
import com.fenvevo.merchant.reader.ui.mapper.ToggleHeaderMapper

import javax.inject.Inject

import kotlinx.coroutines.launch

class CardReaderPageViewModel @Inject constructor(
    val readerConfigurationModel: ReaderConfigurationModel,
    private val cardReaderTileMapper: CardReaderTileMapper,
    private val merchantActivationCodeMapper: MerchantActivationCodeMapper,
    private val toggleHeaderMapper: ToggleHeaderMapper,
    val readerCoreManager: ReaderCoreManager,
    val cardReaderTileHelper: CardReaderTileHelper
) :
    ViewModel() {

    /**
     * Counts wakeup retries since the last wakeUpStop; retryWakeup increments it and
     * resetWakeupCounter sets it back to 0.
     */
    private var connectionRetryCount = 0

    /**
     * Seeded from the payment feature setting at construction; handleReaderSettingsReceived
     * re-reads the setting when new reader settings arrive.
     */
    private val _toggleReaderSettings = MutableLiveData(isFeatureEnabled())
    val toggleReaderSettings: LiveData<Boolean> = _toggleReaderSettings

    private val _headerToggleState =
        MutableLiveData<ViewState<CardReaderPageToggleHeaderItem>>()
    val headerToggleState: LiveData<ViewState<CardReaderPageToggleHeaderItem>> = _headerToggleState

    private val _bodyState = MutableLiveData<ViewState<CardReaderTileItem>>()
    val bodyState: LiveData<ViewState<CardReaderTileItem>> = _bodyState

    private val _headerActivationState =
        MutableLiveData<ViewState<MerchantActivationCodeItem>>()
    val headerActivationState: LiveData<ViewState<MerchantActivationCodeItem>> =
        _headerActivationState

    /**
     * Holds the next navigation action as a lambda with a Navigation receiver, so the observer
     * runs it against its own Navigation implementation.
     */
    private val _navigationCommand =
        MutableLiveData<Event<Navigation.() -> Unit>>()
    val navigationCommand: LiveData<Event<Navigation.() -> Unit>> = _navigationCommand

    /**
     * The payload type Nothing? means only null is ever carried; Success(null) marks a connected
     * reader, and the timer's onFinish compares against that value.
     */
    private val _connectButtonState = MutableLiveData<ViewState<Nothing?>>()
    val connectButtonState: LiveData<ViewState<Nothing?>> = _connectButtonState

    /*
        Wakeup Timer is started when BT Connection process is initiated.
        It's function is to timeout if the reader does not respond after a request for wakeup.
        Once timeout occurs without a successful connection, the button state is set to an error state.
     */
    private val wakeupTimer = object : CountDownTimer(RETRY_TIMEOUT, TIMER_INTERVAL) {
        override fun onTick(millisUntilFinished: Long) {
        }

        // Runs RETRY_TIMEOUT (10 s) after start unless cancelled; if the button has not reached
        // Success(null) by then, the attempt is reported as failed through
        // onMaxConnectAttemptsReached.
        override fun onFinish() {
            if (_connectButtonState.value != ViewState.Success(null)) {
                onMaxConnectAttemptsReached()
            }
        }
    }

    fun handleReaderSettingsReceived() {
        _toggleReaderSettings.value = isFeatureEnabled()
    }

    /**
     * Loading is posted to every section before the headers and body are rebuilt, so each
     * section's Loading is posted ahead of its content.
     */
    fun initState() {
        loading()
        createActivationCodeHeader()
        createToggleHeader()
        createBody()

    }

    private fun loading() {
        _headerToggleState.postValue(ViewState.Loading(null))
        _headerActivationState.postValue(ViewState.Loading(null))
        _bodyState.postValue(ViewState.Loading(null))
    }

    fun onFirmwareUpdatesRequested() {
        _navigationCommand.postValue(Event { updateFirmware() })
    }

    fun onReaderConnectionChanged() {
        createActivationCodeHeader()
        createToggleHeader()
        createBody()
    }

    /**
     * Clears any pending connect attempt (button set to Success, timer cancelled, retry count
     * reset) before navigating to the reader scan.
     */
    fun onConnectToAnotherReaderClicked() {
        onNewReaderScanRequested()
        startReaderScan()
    }

    private fun onBtTroubleShootingRequested() {
        _navigationCommand.postValue(Event { startBtTroubleShooting() })
    }

    fun onNoCardReaderSavedClicked() {
        startReaderScan()
    }

    private fun startReaderScan() {
        _navigationCommand.postValue(Event { scanReaders() })
    }

    private fun isFeatureEnabled(): Boolean {
        return readerConfigurationModel.getReaderPaymentFeatureSetting() == FeatureSetting.ON
    }

    private fun createActivationCodeHeader() {
        // When no code should be shown, the header still receives a value, an Error with a
        // message, rather than being left unset.
        if (cardReaderTileHelper.shouldShowActivationCode()) {
            _headerActivationState.postValue(ViewState.Success(merchantActivationCodeMapper.createActivationCodeMapper()))
        } else {
            _headerActivationState.postValue(
                ViewState.Error(
                    "Activation code not available",
                    null
                )
            )
        }
    }

    private fun createBody() {
        cardReaderTileMapper.createItem().state.toString()
        _bodyState.postValue(ViewState.Success(cardReaderTileMapper.createItem()))
    }

    private fun createToggleHeader() {
        if (cardReaderTileHelper.isBR()) {
            _headerToggleState.postValue(ViewState.Success(toggleHeaderMapper.createToggleHeaderForBR()))
        } else {
            _headerToggleState.postValue(ViewState.Success(toggleHeaderMapper.createToggleHeader()))
        }
    }

    /**
     * Returns true to show the connect button, which happens only when the reader is not on a USB
     * connection.
     */
    fun handleConnectButtonVisibility() : Boolean {
        return !cardReaderTileHelper.isUsbConnection()
    }

    fun onConnectClicked() {
        // With Bluetooth off, the only effect is a request to enable it; the button state and
        // timer are left untouched.
        if (!cardReaderTileHelper.isBluetoothEnabled()) {
            _navigationCommand.postValue(Event { requestEnableBt() })
            return
        }
        _connectButtonState.postValue(ViewState.Loading(null))

        // The timer starts only after cleanAndWakePinPlusDevice returns, so the 10-second window
        // is measured from the end of the wake request.
        viewModelScope.launch {
            readerCoreManager.cleanAndWakePinPlusDevice()
            wakeUpTimerStart()
        }
    }

    /**
     * Rebuilds the whole page through initState; the connect button state, the timer and the retry
     * count are not changed here.
     */
    fun onConnectionFailed() {
        initState()
    }

    fun onConnectionSuccess() {
        // Success(null) is posted before the timer is cancelled, and then the headers and body are
        // rebuilt for the new connection.
        _connectButtonState.postValue(ViewState.Success(null))
        wakeUpStop()
        onReaderConnectionChanged()
    }

    /**
     * Puts the connect button into an Error state with an empty message; the wakeup timer's
     * onFinish calls this.
     */
    fun onMaxConnectAttemptsReached() {
        _connectButtonState.postValue(ViewState.Error("", null))
    }

    private fun wakeUpTimerStart() {
        wakeupTimer.start()
    }

    private fun wakeUpStop() {
        wakeupTimer.cancel()
        resetWakeupCounter()
    }

    /**
     * Example: the first call raises the count to 1 and retries through onConnectClicked; the
     * second raises it to 2, navigates to troubleshooting, and wakeUpStop resets it to 0.
     */
    fun retryWakeup(){
        connectionRetryCount++
        if (connectionRetryCount >= 2) {
            onBtTroubleShootingRequested()
            wakeUpStop()
        } else {
            onConnectClicked()
        }
    }

    private fun resetWakeupCounter() {
        connectionRetryCount = 0
    }

    private fun onNewReaderScanRequested() {
        _connectButtonState.postValue(ViewState.Success(null))
        wakeUpStop()
    }

    /**
     * Passes its injected dependencies straight into a new CardReaderPageViewModel; create ignores
     * modelClass and casts unchecked, so it always returns this view model type.
     */
    class CardReaderPageViewModelFactory @Inject constructor(
        private val readerConfigurationModel: ReaderConfigurationModel,
        private val cardReaderTileMapper: CardReaderTileMapper,
        private val merchantActivationCodeMapper: MerchantActivationCodeMapper,
        private val toggleHeaderMapper: ToggleHeaderMapper,
        val readerCoreManager: ReaderCoreManager,
        val cardReaderTileHelper: CardReaderTileHelper
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CardReaderPageViewModel(
                readerConfigurationModel,
                cardReaderTileMapper,
                merchantActivationCodeMapper,
                toggleHeaderMapper,
                readerCoreManager,
                cardReaderTileHelper
            ) as T
        }
    }

    companion object {
        /**
         * Total wakeup wait in milliseconds; TIMER_INTERVAL below is the tick period, and onTick
         * does nothing with it.
         */
        const val RETRY_TIMEOUT: Long = 10000
        const val TIMER_INTERVAL: Long = 1000
    }
}
