/*
 * Turns a troubleshooted reader into a screen state and turns support clicks into a URL event,
 * both exposed as LiveData. The screen calls init with the reader. init asks the instructions use
 * case for a model and posts Success wrapping it, or Error when the use case returns null.
 * onSupportClicked joins the country base URL to a fixed path and posts the result wrapped in
 * Event.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenvevo.base.common.util.Event
import com.fenvevo.base.common.util.ViewState
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootedReader
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetBluetoothSetupInstructionsUiModelUseCase
import com.fenvevo.merchant.reader.usecase.GetBaseSupportUrlByCountryUseCase
import java.util.Objects
import javax.inject.Inject

class BluetoothSetupInstructionsViewModel @Inject constructor(
    private val getBluetoothSetupInstructionsUiModelUseCase: GetBluetoothSetupInstructionsUiModelUseCase,
    private val getBaseSupportUrlByCountryUseCase: GetBaseSupportUrlByCountryUseCase
) : ViewModel() {

    /**
     * The backing field stays private so only this class can post to it, and observers see the
     * read-only LiveData below.
     */
    private val _openSupportPageEvent = MutableLiveData<Event<String>>()
    val openSupportPageEvent: LiveData<Event<String>> = _openSupportPageEvent

    private val _uiState = MutableLiveData<ViewState<BluetoothSetupInstructionsUiState>>()
    val uiState: LiveData<ViewState<BluetoothSetupInstructionsUiState>> get() = _uiState

    fun init(troubleshootedReader: TroubleshootedReader) {
        val bluetoothSetupInstructionsUiModel =
            getBluetoothSetupInstructionsUiModelUseCase(troubleshootedReader)

        // A null model means there are no instructions for this reader, so the screen gets Error
        // rather than an empty Success.
        if (bluetoothSetupInstructionsUiModel == null) {
            Objects.toString(troubleshootedReader.readerType)
            _uiState.postValue(ViewState.Error("", null))
        } else {
            // postValue can be called off the main thread but delivers later, so if init runs
            // twice before delivery, observers only see the later state.
            _uiState.postValue(
                ViewState.Success(
                    BluetoothSetupInstructionsUiState(
                        bluetoothSetupInstructionsUiModel
                    )
                )
            )
        }
    }

    fun onSupportClicked() {
        // The base URL is fetched from the use case again on every click rather than cached.
        _openSupportPageEvent.postValue(
            Event(
                getBaseSupportUrlByCountryUseCase() + "/352FZ2npYNpAVMzJLxFZnE-firmware-update"
            )
        )
    }

    class Factory(
        private val getBluetoothSetupInstructionsUiModelUseCase: GetBluetoothSetupInstructionsUiModelUseCase,
        private val getBaseSupportUrlByCountryUseCase: GetBaseSupportUrlByCountryUseCase
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored and every request builds this ViewModel, so the unchecked cast
         * only holds when T is BluetoothSetupInstructionsViewModel.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return BluetoothSetupInstructionsViewModel(
                getBluetoothSetupInstructionsUiModelUseCase,
                getBaseSupportUrlByCountryUseCase
            ) as T
        }
    }
}
