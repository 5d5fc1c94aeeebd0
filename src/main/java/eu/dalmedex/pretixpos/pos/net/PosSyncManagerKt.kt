/*
 * Builds the device status object sent with syncs from the app config. The fiscal signature fields
 * are added only when a provider is set, and the country fields only when a fiscal country is set.
 * The event slug and card provider are always put.
 */
@file:JvmName("PosSyncManagerKt")

package eu.dalmedex.pretixpos.pos.net

import com.neovisionaries.i18n.CountryCode

import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.AVAILABLE_RULES

import org.json.JSONObject

fun getDeviceInfo(): JSONObject {
    val obj = JSONObject()
    if (posDeps.appConfig.fiscalSignatureProvider != null) {
        obj.put("fiscalSignatureProvider", posDeps.appConfig.fiscalSignatureProvider)
        obj.put(
            "fiscalSignatureProviderInfo",
            posDeps.appConfig.fiscalSignatureProviderInfo
        )
        obj.put("fiscalDevicePaused", posDeps.appConfig.fiscalDevicePaused)
    }
    // A null slug or provider leaves its key out, because org.json removes a key put with null.
    obj.put("eventSlug", posDeps.appConfig.eventSlug)
    obj.put("cardPaymentProvider", posDeps.appConfig.cardPaymentProvider)
    if (posDeps.appConfig.fiscalCountry != null) {
        obj.put("fiscalCountry", posDeps.appConfig.fiscalCountry)
        // Tells whether AVAILABLE_RULES has rules for the country's alpha-2 code, such as "DE".
        obj.put(
            "fiscalCountryIsSupported",
            AVAILABLE_RULES.containsKey(
                CountryCode.getByAlpha2Code(
                    posDeps.appConfig.fiscalCountry
                )
            )
        )
    }
    return obj
}
