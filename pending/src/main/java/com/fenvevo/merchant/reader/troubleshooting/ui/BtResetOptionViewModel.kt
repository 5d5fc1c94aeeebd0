/*
 * Shows the Bluetooth reset options for a reader being troubleshot and sends the screen to one of
 * two follow-up actions. The state is built by GetBtResetOptionUiModelUseCase from the reader
 * type, the tablet flag and whether Bluetooth on the device has already been reset. init builds
 * the state first. onResetBluetoothOnDeviceCompleted rebuilds it with that flag set to true.
 * Clicks on the options come in through onBtResetOptionClicked, which fires one of the two
 * one-shot events.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenvevo.base.common.util.Event
import com.fenvevo.base.common.util.SingleLiveEvent
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOption
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootedReader
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetBtResetOptionUiModelUseCase
import javax.inject.Inject

class BtResetOptionViewModel @Inject constructor(
    private val getBtResetOptionUiModelUseCase: GetBtResetOptionUiModelUseCase,
) : ViewModel() {

    private val _uiState = MutableLiveData<BtResetOptionUiState>()
    val uiState: LiveData<BtResetOptionUiState> = _uiState

    private val _resetBluetoothOnDeviceEvent = SingleLiveEvent<Event<Unit>>()
    val resetBluetoothOnDeviceEvent: LiveData<Event<Unit>> =
        _resetBluetoothOnDeviceEvent

    private val _navigateToReaderResetInstruction = SingleLiveEvent<Event<Unit>>()
    val navigateToReaderResetInstruction: LiveData<Event<Unit>> =
        _navigateToReaderResetInstruction

    fun init(
        troubleshootedReader: TroubleshootedReader,
        isTablet: Boolean,
    ) {
        // The reset flag is read from the current state before it is rebuilt. A repeat call to
        // init therefore keeps a completed reset, and it falls back to false before any state
        // exists.
        val hasBluetoothOnDeviceBeenReset = uiState.value
            ?.btResetOptionUiModel
            ?.hasBluetoothOnDeviceBeenReset ?: false

        _uiState.postValue(
            BtResetOptionUiState(
                btResetOptionUiModel = getBtResetOptionUiModelUseCase(
                    readerType = troubleshootedReader.readerType,
                    isTablet = isTablet,
                    hasBluetoothOnDeviceBeenReset = hasBluetoothOnDeviceBeenReset,
                ),
            ),
        )
    }

    fun onBtResetOptionClicked(btResetOption: BtResetOption) {
        // Phone and Tablet mean a reset of Bluetooth on this device. Air, Solo and ThreeG lead to
        // the reader's own reset instructions. Both events post null as their value.
        when (btResetOption) {
            is BtResetOption.Phone,
            is BtResetOption.Tablet,
            -> _resetBluetoothOnDeviceEvent.postValue(null)
            BtResetOption.Air,
            BtResetOption.Solo,
            BtResetOption.ThreeG,
            -> _navigateToReaderResetInstruction.postValue(null)
        }
    }

    /**
     * This rebuilds the same model as init, but with hasBluetoothOnDeviceBeenReset forced to true.
     * The caller must pass the same reader and tablet flag again.
     */
    fun onResetBluetoothOnDeviceCompleted(
        troubleshootedReader: TroubleshootedReader,
        isTablet: Boolean,
    ) {
        _uiState.postValue(
            BtResetOptionUiState(
                btResetOptionUiModel = getBtResetOptionUiModelUseCase(
                    readerType = troubleshootedReader.readerType,
                    isTablet = isTablet,
                    hasBluetoothOnDeviceBeenReset = true,
                ),
            ),
        )
    }

    /**
     * The factory returns a BtResetOptionViewModel for any requested class, so the cast holds only
     * when that class is asked for.
     */
    class Factory(
        private val getBtResetOptionUiModelUseCase: GetBtResetOptionUiModelUseCase,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            BtResetOptionViewModel(getBtResetOptionUiModelUseCase) as T
    }
}
