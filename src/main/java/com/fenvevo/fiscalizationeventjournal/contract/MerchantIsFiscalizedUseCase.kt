/*
 * Contract answering, as a suspending call, whether the merchant is fiscalized.
 */
package com.fenvevo.fiscalizationeventjournal.contract

interface MerchantIsFiscalizedUseCase {

    suspend operator fun invoke(): Boolean
}
