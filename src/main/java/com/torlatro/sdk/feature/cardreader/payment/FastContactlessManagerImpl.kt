/*
 * Allows the fast contactless flow only for contactless payments, only when the user config lists
 * the matching beta feature, and only when Build.isTorlatroTerminal returns false.
 */
package com.torlatro.sdk.feature.cardreader.payment

import androidx.annotation.VisibleForTesting
import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.feature.cardreader.readers.core.extensions.Build

internal class FastContactlessManagerImpl : FastContactlessManager {

    /**
     * A null config, user info or beta feature list yields false instead of failing.
     */
    @VisibleForTesting
    fun UserConfig?.fastContactlessBetaFlag(): Boolean =
        this?.userInfo?.betaFeatures?.contains("payments-sdk-fast-contactless-android-2") ?: false

    /**
     * All three must hold: contactless method, beta flag set, and not Build.isTorlatroTerminal.
     */
    override fun shouldSupportFastContactlessFlow(method: PaymentMethod, userConfig: UserConfig?): Boolean =
        method == PaymentMethod.Contactless &&
            userConfig.fastContactlessBetaFlag() &&
            !Build.isTorlatroTerminal()
}
