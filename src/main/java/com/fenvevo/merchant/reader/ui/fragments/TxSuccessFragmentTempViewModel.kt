/*
 * Checks whether a Solo printer is connected and exposes the answer as LiveData.
 * checkForSoloPrinter launches a coroutine in viewModelScope that asks SoloPrinterControllerApi
 * and posts true only for a SoloPrinterResult.Success. The LiveData returned by
 * isSoloPrinterConnected holds no value until the first check posts one. The nested factory builds
 * the ViewModel with an injected controller.
 */
package com.fenvevo.merchant.reader.ui.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fenvevo.merchant.reader.controllers.SoloPrinterControllerApi
import com.fenvevo.reader.core.pinplus.model.SoloPrinterResult
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Deprecated(message = "This class will be removed in [SA-71130] and [SA-71131]")
class TxSuccessFragmentTempViewModel @Inject constructor(
    private val soloPrinterController: SoloPrinterControllerApi,
) : ViewModel() {

    private val _isSoloPrinterConnected = MutableLiveData<Boolean>()
    private val isSoloPrinterConnected: LiveData<Boolean> = _isSoloPrinterConnected

    /**
     * Returns the launched Job so callers can wait for or cancel the check, and the Job is also
     * cancelled when the ViewModel is cleared.
     */
    fun checkForSoloPrinter() : Job {
        return viewModelScope.launch {
            _isSoloPrinterConnected.postValue(soloPrinterController.isSoloPrinterConnected() is SoloPrinterResult.Success)
        }
    }

    fun isSoloPrinterConnected(): LiveData<Boolean> {
        return isSoloPrinterConnected
    }

    class TxSuccessTempViewModelFactory @Inject constructor(
        private val soloPrinterControllerApi: SoloPrinterControllerApi,
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns this ViewModel for any requested modelClass, using an unchecked cast to T.
            return TxSuccessFragmentTempViewModel(soloPrinterControllerApi) as T
        }
    }
}
