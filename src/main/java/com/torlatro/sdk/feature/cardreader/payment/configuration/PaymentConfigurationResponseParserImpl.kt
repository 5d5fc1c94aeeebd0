/*
 * Turns a JSON payment-configuration response into a PaymentConfigurationResponse. parse checks
 * the top-level object and RESPONSE_CODE, then passes the optional PAYLOAD object to helpers.
 * Those helpers read the account-type flag, the installment settings and a per-reader map in which
 * each reader entry has gratuity and offline settings. Any org.json failure along that path
 * reaches callers as an IOException, so callers handle a single failure type.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationResponse.GratuityConfiguration
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationResponse.GratuityStyle
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationResponse.InstallmentsConfiguration
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationResponse.OfflineConfiguration
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationResponse.ReaderPaymentConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.IOException

internal class PaymentConfigurationResponseParserImpl : PaymentConfigurationResponseParser {
    override fun parse(input: String): PaymentConfigurationResponse {
        try {
            // nextValue returns whatever top-level value the text holds; an array, string, number
            // or JSON null fails the safe cast and is reported together with the raw input.
            val json = JSONTokener(input).nextValue() as? JSONObject
            if (json == null) {
                throw IOException("Invalid response [$input]")
            }
            // The code is mandatory, unlike everything under PAYLOAD.
            if (!json.has("RESPONSE_CODE")) {
                throw IOException("RESPONSE_CODE field is missed")
            }
            // A RESPONSE_CODE that is not a number raises JSONException, which is reported below
            // as a syntax error.
            val code = json.getInt("RESPONSE_CODE")
            // optJSONObject yields null when PAYLOAD is absent or not an object; then account type
            // selection is false, installments are null and the reader map is empty.
            val payload = json.optJSONObject("PAYLOAD")
            val isAccountTypeSelectionEnabled: Boolean = payload?.let {
                return@let it.has("ACCOUNT_TYPE_SELECTION") && it.getBoolean("ACCOUNT_TYPE_SELECTION")
            } ?: false
            val installmentsConfiguration: InstallmentsConfiguration? = parseInstallmentsConfiguration(payload)
            val readerPaymentConfigurationMap = parseReadersPaymentConfiguration(payload)
            return PaymentConfigurationResponse(
                    code = code,
                    accountTypeSelectionEnabled = isAccountTypeSelectionEnabled,
                    readersPaymentConfiguration = readerPaymentConfigurationMap,
                    installments = installmentsConfiguration,
            )
        } catch (e: JSONException) {
            // Only JSONException is wrapped; the IOExceptions thrown above pass through unchanged.
            throw IOException("Syntax error", e)
        }
    }

    /**
     * MIN_AMOUNT and OPTIONS must both be present and non-null, otherwise installments count as
     * unavailable instead of failing the parse. For example, {"MIN_AMOUNT":1000,"OPTIONS":[3,6]}
     * gives options [3, 6] in array order and minAmount 1000.
     */
    private fun parseInstallmentsConfiguration(input: JSONObject?): InstallmentsConfiguration? {
        if (input == null || input.isNull("INSTALLMENT_CONFIG")) {
            return null
        }
        // isNull above covers both absent and JSON null, but a non-object value here throws and
        // fails the whole parse.
        val json = input.getJSONObject("INSTALLMENT_CONFIG")
        if (json.isNull("MIN_AMOUNT") || json.isNull("OPTIONS")) {
            return null
        }
        val options = json.getJSONArray("OPTIONS")
        val allowedOptions = (0 until options.length())
                .map { options.getInt(it) }
                .toIntArray()
        val minAmount = json.getInt("MIN_AMOUNT")
        return InstallmentsConfiguration(
                options = allowedOptions,
                minAmount = minAmount,
        )
    }

    /**
     * Reader entries are the payload keys with the reader prefix; other keys, such as
     * ACCOUNT_TYPE_SELECTION and INSTALLMENT_CONFIG, are ignored.
     */
    private fun parseReadersPaymentConfiguration(input: JSONObject?): MutableMap<ReaderModel, ReaderPaymentConfiguration> {
        val readerPaymentConfigurationMap: MutableMap<ReaderModel, ReaderPaymentConfiguration> = mutableMapOf()
        input?.keys()?.forEach {
            val reader: String = it as? String ?: return@forEach
            if (reader.startsWith("DATECS_DEVICE")) {
                // Keys that toReaderModel cannot map are skipped rather than failing.
                val readerModel = ResponseKt.toReaderModel(reader) ?: return@forEach
                val readerJson = input.getJSONObject(reader)
                // GRATUITY and OFFLINE are required objects in a reader entry; if either one, or
                // OFFLINE.AVAILABLE, is missing, the JSONException aborts the whole parse.
                val gratuityConfiguration = parseGratuityConfiguration(json = readerJson.getJSONObject("GRATUITY"))
                val isOfflineAllowed = readerJson.getJSONObject("OFFLINE").getBoolean("AVAILABLE")
                val offlineConfiguration = OfflineConfiguration(
                        isEnabled = isOfflineAllowed,
                )
                // If two keys map to the same ReaderModel, the key visited later replaces the
                // earlier one.
                readerPaymentConfigurationMap[readerModel] = ReaderPaymentConfiguration(
                        gratuityConfiguration = gratuityConfiguration,
                        offlineConfiguration = offlineConfiguration,
                )
            }
        }
        return readerPaymentConfigurationMap
    }

    /**
     * Returns null, meaning no gratuity settings, when any of the four checked top-level fields is
     * absent or null; AVAILABLE is not checked here and must be present or the parse fails.
     */
    private fun parseGratuityConfiguration(json: JSONObject): GratuityConfiguration? {
        if (json.isNull("TYPE") || json.isNull("TYPES") || json.isNull("MIN_PA_VERSION") || json.isNull("CURRENCY_EXPONENT")) {
            return null
        }
        val available = json.getBoolean("AVAILABLE")
        val selected = json.getString("TYPE")
        // The exponent is kept as a string; getString turns a JSON number such as 2 into "2".
        val currencyExponent = json.getString("CURRENCY_EXPONENT")
        val typesArray = json.getJSONArray("TYPES")
        val types = mutableListOf<GratuityStyle>()
        for (i in 0 until typesArray.length()) {
            val typeJson = typesArray.getJSONObject(i)
            val type = typeJson.getString("TYPE")
            val minPaVersion = typeJson.getString("MIN_PA_VERSION")
            val allowCents = typeJson.getBoolean("ALLOW_CENTS")
            // Only PERCENTAGE styles carry preset percentages; for example, PREDEFINED_PERCENTAGES
            // [10,15,20] becomes [10, 15, 20], while any other style gets null.
            val predefinedPercentages: MutableList<Int>? = if (type == "PERCENTAGE") {
                val predefinedPercentagesArray = typeJson.getJSONArray("PREDEFINED_PERCENTAGES")
                (0 until predefinedPercentagesArray.length()).mapTo(ArrayList(predefinedPercentagesArray.length())) { predefinedPercentagesArray.getInt(it) }
            } else null
            val style = GratuityStyle(
                    style = type,
                    allowCents = allowCents,
                    defaultPercentages = predefinedPercentages,
                    minimumVersion = minPaVersion
            )
            types += style
        }
        return GratuityConfiguration(
                isGratuityAvailable = available,
                style = selected,
                availableStyles = types,
                currencyExponent = currencyExponent,
        )
    }
}
