/*
 * Declares a second PayPal info contract, built on QrcInfoProvider and with the same members as
 * the activation one, along with its factory and the country lookup that a dev flag can override.
 */
package com.zalsavel.android.qrc.paypal.activation

import com.zalsavel.android.qrc.ui.activation.QrcInfoProvider
import android.content.Context
import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.auth.model.CountryId
import com.zalsavel.android.commons.util.ExternalConfig
import com.zalsavel.android.core.data.result.getOrNull
import com.zalsavel.android.qrc.ui.activation.QrcLinkType

interface PayPalQrcInfoProvider : QrcInfoProvider {

    companion object

    val activationCarouselText1: Int

    val activationCarouselText4: Int

    val detailsBody: String
}

/**
 * Builds a new implementation on each call.
 */
fun PayPalQrcInfoProvider.Companion.create(externalConfig: ExternalConfig, auth: TorlatroAuth, context: Context): PayPalQrcInfoProvider =
    PayPalQrcInfoProviderImpl(externalConfig, auth, context)

/**
 * When the flag, whose key matches DEV_FLAG_SIMULATE_US, is true, the result is US whatever the
 * user's country. Otherwise the country comes from userConfig, and it is null if there is no
 * result or no userInfo.
 */
fun TorlatroAuth.getCountryId(externalConfig: ExternalConfig) =
    if (externalConfig.getBoolean("PayPalQrc: Simulate UI for US user", false)) CountryId.US else userConfig.getOrNull()?.userInfo?.countryId
