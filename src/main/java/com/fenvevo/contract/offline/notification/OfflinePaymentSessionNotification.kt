package com.fenvevo.contract.offline.notification

/**
 * Contract for offline payment session notifications.
 */
interface OfflinePaymentSessionNotification {
    /**
     * Unlike dismiss, show hands a Boolean result back to its caller.
     */
    fun show(): Boolean

    fun dismiss()
}
