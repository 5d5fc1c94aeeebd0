/*
 * Declares a use case that streams phone call status as Active, Idle or Unknown.
 */
package com.fenvevo.calldetection

import kotlinx.coroutines.flow.Flow

interface GetPhoneCallStatusUseCase {
    sealed interface PhoneCallStatus {
        object Active : PhoneCallStatus
        object Idle : PhoneCallStatus
        object Unknown : PhoneCallStatus
    }

    fun statusFlow(): Flow<PhoneCallStatus>
}
