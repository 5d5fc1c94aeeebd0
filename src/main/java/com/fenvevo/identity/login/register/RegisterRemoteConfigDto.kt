package com.fenvevo.identity.login.register

import com.google.gson.annotations.SerializedName

/**
 * Gson model of the flag's rule set evaluated by RegisterRemoteConfig. It holds three opt-in and
 * three opt-out lists, keyed by register serial number, country and merchant code, plus the
 * default used when no opt-in matches. Entries match by exact string equality.
 */
internal data class RegisterRemoteConfigDto(

    @SerializedName("opt_out_register_serial_numbers")
    val optOutRegisterSerialNumbers: List<String> = emptyList(),

    @SerializedName("opt_in_register_serial_numbers")
    val optInRegisterSerialNumbers: List<String> = emptyList(),

    @SerializedName("opt_in_countries")
    val optInCountries: List<String> = emptyList(),

    @SerializedName("opt_out_countries")
    val optOutCountries: List<String> = emptyList(),

    @SerializedName("opt_in_merchant_codes")
    val optInMerchantCodes: List<String> = emptyList(),

    @SerializedName("opt_out_merchant_codes")
    val optOutMerchantCodes: List<String> = emptyList(),

    @SerializedName("default")
    val default: Boolean = false
)
