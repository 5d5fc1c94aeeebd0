/*
 * Decides whether a payment may use the fast contactless flow; create returns the default
 * implementation.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.android.entities.UserConfig

internal interface FastContactlessManager {

    fun shouldSupportFastContactlessFlow(method: PaymentMethod, userConfig: UserConfig?): Boolean

    companion object {
        fun create(): FastContactlessManager = FastContactlessManagerImpl()
    }
}
