/*
 * Drives the Bluetooth connection failure screen. init turns a troubleshooted reader and a tablet
 * flag into one UI state, built from injected use cases. onSupportClicked joins a country-based
 * base URL with a fixed path chosen by ConfigProvider and emits the result as an Event on its own
 * LiveData. Factory builds the same view model for callers outside injection.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.core.ui.state.Event
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootedReader
import com.fenvevo.merchant.reader.usecase.GetBaseSupportUrlByCountryUseCase
import com.fenvevo.merchant.reader.usecase.GetMobileDeviceTypeUseCase
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase

import javax.inject.Inject

internal class BtConnectionFailureViewModel @Inject constructor(
    private val configProvider: ConfigProvider,
    private val getReaderMarketingNameUseCase: GetReaderMarketingNameUseCase,
    private val getMobileDeviceTypeUseCase: GetMobileDeviceTypeUseCase,
    private val getBaseSupportUrlByCountryUseCase: GetBaseSupportUrlByCountryUseCase,
) : ViewModel() {

    /**
     * Written only through postValue, so updates reach the main thread after the call returns, and
     * observers see only the last of several quick posts.
     */
    private val _uiState = MutableLiveData<BtConnectionFailureUiState>()
    val uiState: LiveData<BtConnectionFailureUiState> = _uiState

    private val _openSupportPageEvent = MutableLiveData<Event<String>>()
    val openSupportPageEvent: LiveData<Event<String>> = _openSupportPageEvent

    /**
     * Computes the whole state in one pass, so calling init again replaces the previous state
     * rather than merging with it.
     */
    fun init(troubleshootedReader: TroubleshootedReader, isTablet: Boolean) {
        _uiState.postValue(getUIState(troubleshootedReader, isTablet))
    }

    /**
     * No separator is added between the two parts, so the path's leading slash supplies it: a base
     * B gives B followed by the chosen path.
     */
    fun onSupportClicked() {
        val baseSupportUrl = getBaseSupportUrlByCountryUseCase()
        val troubleshootingPath = getBluetoothTroubleshootingPath()
        _openSupportPageEvent.postValue(Event(baseSupportUrl + troubleshootingPath))
    }

    private fun getUIState(troubleshootedReader: TroubleshootedReader, isTablet: Boolean): BtConnectionFailureUiState {
        return BtConnectionFailureUiState(
            btConnectionFailureUiModel = BtConnectionFailureUiModel(
                titleRes = R.string.sumup_bt_connection_failure_title,
                descriptionRes = R.string.sumup_bt_connection_failure_description,
                icon = when (troubleshootedReader.readerType) {
                    // The when is used as an expression over Reader.Type, so adding a type without
                    // a branch fails to compile.
                    Reader.Type.AIR -> R.drawable.sumup_troubleshooting_not_found_air
                    Reader.Type.THREE_G -> R.drawable.sumup_troubleshooting_not_found_three_g
                    Reader.Type.SOLO -> R.drawable.sumup_troubleshooting_not_found_solo
                    // The five remaining types share one icon.
                    Reader.Type.AIR_LITE,
                    Reader.Type.PIN_PLUS,
                    Reader.Type.PIN_PLUS_LITE,
                    Reader.Type.PIN_PLUS_CLESS,
                    Reader.Type.SOLO_UL,
                    -> R.drawable.sumup_troubleshooting_not_found_solo_lite
                },
            ),
            deviceType = getMobileDeviceTypeUseCase(isTablet),
            readerMarketingName = getReaderMarketingNameUseCase(troubleshootedReader.readerType),
        )
    }

    /**
     * Only the isRegisterApp flag decides which of the two fixed support paths is used.
     */
    private fun getBluetoothTroubleshootingPath(): String {
        return if (configProvider.isRegisterApp()) {
            "/18RWV1d8rq6lcSverfe0CQ"
        } else {
            "/2Zhi4G9QqmfnsJ25U8GftR"
        }
    }

    class Factory(
        private val configProvider: ConfigProvider,
        private val getReaderMarketingNameUseCase: GetReaderMarketingNameUseCase,
        private val getMobileDeviceTypeUseCase: GetMobileDeviceTypeUseCase,
        private val getBaseSupportUrlByCountryUseCase: GetBaseSupportUrlByCountryUseCase,
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always returns this view model, so the cast to T is unchecked;
         * the four dependencies mirror the injected constructor.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BtConnectionFailureViewModel(
                configProvider,
                getReaderMarketingNameUseCase,
                getMobileDeviceTypeUseCase,
                getBaseSupportUrlByCountryUseCase,
            ) as T
        }
    }
}
