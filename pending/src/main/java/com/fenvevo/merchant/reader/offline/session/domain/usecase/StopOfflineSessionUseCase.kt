/*
 * Ends an offline session once the stop-condition validator returns Success, then asks the upload
 * use case to send the offline transactions. The validator's result is returned in every case.
 * Upload outcomes only reach the debug log and never change that result.
 */
package com.fenvevo.merchant.reader.offline.session.domain.usecase

import com.fenvevo.android.logging.Log
import com.fenvevo.contract.offline.OfflineUploadFailureReasons
import com.fenvevo.merchant.reader.offline.callbacks.UploadOfflineTransactionsStatusListener
import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository
import com.fenvevo.merchant.reader.offline.session.domain.model.OfflineOperationResult.StopOfflineSessionResult
import com.fenvevo.merchant.reader.offline.usecase.UploadOfflineTransactionsUseCase

import javax.inject.Inject

internal class StopOfflineSessionUseCase @Inject constructor(
    private val offlineSessionRepository: OfflineSessionRepository,
    private val validateOfflineSessionStopConditionsUseCase: ValidateOfflineSessionStopConditionsUseCase,
    private val uploadOfflineTransactionsUseCase: UploadOfflineTransactionsUseCase
) {
    suspend operator fun invoke(): StopOfflineSessionResult {
        val result = validateOfflineSessionStopConditionsUseCase.invoke()
        return if (result == StopOfflineSessionResult.Success) {
            // The session is stopped first, so the upload is requested after the session has
            // already ended.
            offlineSessionRepository.stopOfflineSession()
            uploadOfflineTransactionsUseCase.invoke(object : UploadOfflineTransactionsStatusListener {
                override fun onUploadSuccess() {
                    Log.d("Upload success")
                }

                // Failures are only logged, and the caller still receives Success.
                override fun onUploadFailure(error: OfflineUploadFailureReasons) {
                    Log.d("Upload failure: $error")
                }
            })

            // Both branches return the validator's result. Here, Success means the session was
            // stopped.
            result
        } else {
            result
        }
    }
}
