/*
 * Models an upload outcome as a singleton success or a failure carrying an
 * OfflineUploadFailureReasons value.
 */
package com.fenvevo.contract.offline.model

import com.fenvevo.contract.offline.OfflineUploadFailureReasons

@Suppress("unused")
sealed class UploadOfflineTransactionsResult {
    data object Success : UploadOfflineTransactionsResult()
    data class Failure(val reason: OfflineUploadFailureReasons) : UploadOfflineTransactionsResult()
}
