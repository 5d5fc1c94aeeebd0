/*
 * Keeps the last mobile-initiated payment status in memory. It starts as false and changes only
 * when setStatus is called.
 */
package com.fenvevo.merchant.reader.usecase

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class MobileInitiatedPaymentStatusRepositoryImpl @Inject constructor(): MobileInitiatedPaymentStatusRepository {

    private var lastStatus: Boolean = false

    override fun getStatus(): Boolean {
        return lastStatus;
    }

    override fun setStatus(status: Boolean) {
        lastStatus = status
    }

}
