/*
 * Injectable stub that always reports the merchant as not fiscalized.
 */
package com.fenvevo.fiscalizationeventjournal.contract

import javax.inject.Inject

internal class MerchantIsFiscalizedUseCaseStub @Inject constructor() : MerchantIsFiscalizedUseCase {

    override suspend fun invoke(): Boolean {
        return false
    }
}
