/*
 * Declares a two-call contract for locking and then unlocking the UI.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs

interface SystemUi {
    /**
     * This interface itself does not enforce pairing each call with unlockUi.
     */
    fun lockUi()
    fun unlockUi()
}
