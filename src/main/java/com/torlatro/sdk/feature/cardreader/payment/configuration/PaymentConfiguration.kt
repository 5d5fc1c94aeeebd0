/*
 * Holds a reader payment setup (currency, payment method configurations, account type selection
 * flag, optional installment rules and per-reader-model gratuity settings) and persists it through
 * DataOutputStream and DataInputStream. The class is treated as immutable: each tipping mutator
 * returns the same instance when nothing would change, and otherwise returns a new
 * PaymentConfiguration whose gratuity list is rebuilt with data-class copies. serialize and the
 * companion deserialize must keep exactly the same field order. Only part of each Gratuity is
 * written; the user-specific tipping state is reloaded from TippingSettingsStorage for the given
 * UserInfo on every read.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.android.entities.UserInfo
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.HealthMonitorException
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethodConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.util.Currency

/**
 * gratuityConfigs may hold null entries. The mutators keep them as null and serialize drops them,
 * so a list read back by deserialize has no nulls.
 */
internal class PaymentConfiguration(
    val currency: Currency,
    internal val configs: List<PaymentMethodConfiguration>,
    internal val accountTypeSelectionEnabled: Boolean,
    internal val installmentConfig: Installments?,
    val gratuityConfigs: List<Gratuity?>
) {

    /**
     * Looks up the entry by exact reader model and returns this when there is none or tipping is
     * already on. Otherwise every entry for model is switched on, and when model is DatecsV2 any
     * DatecsV1 entry is switched on too. For example, with entries [DatecsV1 off, DatecsV2 off],
     * enableTipping(DatecsV2) turns both on, while enableTipping(DatecsV1) touches only the V1
     * entry.
     */
    internal fun enableTipping(model: ReaderModel): PaymentConfiguration {
        val config = gratuityConfigs.find { g -> g?.readerModel == model }

        if (config == null || config.isEnabled) {
            return this
        }

        return PaymentConfiguration(
            currency,
            configs,
            accountTypeSelectionEnabled,
            installmentConfig,
            gratuityConfigs.map { g ->
                if (g?.readerModel == model ||
                    (g?.readerModel == ReaderModel.DatecsV1 && model == ReaderModel.DatecsV2)) {
                    g?.copy(isEnabled = true)
                } else {
                    g
                }
            }
        )
    }

    /**
     * Mirrors enableTipping. The early return looks only at the exact-model entry, so with model
     * DatecsV2 the DatecsV1 entry changes only when a DatecsV2 entry exists and is currently
     * enabled.
     */
    internal fun disableTipping(model: ReaderModel): PaymentConfiguration {
        val config = gratuityConfigs.find { g -> g?.readerModel == model }

        if (config == null || !config.isEnabled) {
            return this
        }

        return PaymentConfiguration(
            currency,
            configs,
            accountTypeSelectionEnabled,
            installmentConfig,
            gratuityConfigs.map { g ->
                if (g?.readerModel == model ||
                    (g?.readerModel == ReaderModel.DatecsV1 && model == ReaderModel.DatecsV2)
                ) {
                    g?.copy(isEnabled = false)
                } else {
                    g
                }
            }
        )
    }

    /**
     * Sets the API-requested style, where null clears it. Nothing changes when the matched entry's
     * style already equals type. The same DatecsV1-follows-DatecsV2 rule applies.
     */
    internal fun selectApiTippingStyle(
        model: ReaderModel,
        type: GratuityRequestType?
    ): PaymentConfiguration {
        val config = gratuityConfigs.find { g -> g?.readerModel == model }
        if (config == null || config.apiStyle == type) {
            return this
        }

        return PaymentConfiguration(
            currency,
            configs,
            accountTypeSelectionEnabled,
            installmentConfig,
            gratuityConfigs.map { g ->
                if (g?.readerModel == model ||
                    (g?.readerModel == ReaderModel.DatecsV1 && model == ReaderModel.DatecsV2)
                ) {
                    g?.copy(apiStyle = type)
                } else {
                    g
                }
            }
        )
    }

    /**
     * Follows the same pattern as selectApiTippingStyle but targets settingStyle, which is
     * non-null, so this call can replace the style but never clear it.
     */
    internal fun selectSettingsTippingStyle(
        model: ReaderModel,
        type: GratuityRequestType
    ): PaymentConfiguration {
        val config = gratuityConfigs.find { g -> g?.readerModel == model }
        if (config == null || config.settingStyle == type) {
            return this
        }

        return PaymentConfiguration(
            currency,
            configs,
            accountTypeSelectionEnabled,
            installmentConfig,
            gratuityConfigs.map { g ->
                if (g?.readerModel == model ||
                    (g?.readerModel == ReaderModel.DatecsV1 && model == ReaderModel.DatecsV2)
                ) {
                    g?.copy(settingStyle = type)
                } else {
                    g
                }
            }
        )
    }

    /**
     * Replaces the percent presets only when the model's current settingStyle is Percent and its
     * options differ from percentages. Any other style, a missing entry or equal lists leave the
     * configuration as it is. Unlike the other mutators, only entries with exactly this model are
     * touched, so a DatecsV1 entry does not follow a DatecsV2 update.
     */
    internal fun updateTippingPresets(model: ReaderModel, percentages: List<Int>): PaymentConfiguration {
        val config = gratuityConfigs.find { g -> g?.readerModel == model }
        val settingsType = config?.settingStyle

        if (settingsType is GratuityRequestType.Percent &&
            settingsType.options != percentages) {
            return PaymentConfiguration(
                currency,
                configs,
                accountTypeSelectionEnabled,
                installmentConfig,
                gratuityConfigs.map { g ->
                    if (g?.readerModel == model) {
                        // Keeps minPAVersion and allowCents of the current Percent style and
                        // writes the same list into customPercentages. For example,
                        // Percent([10,15,20], v, true) updated with [5,10] becomes Percent([5,10],
                        // v, true) with customPercentages [5,10].
                        g?.copy(
                            settingStyle = GratuityRequestType.Percent(
                                percentages,
                                settingsType.minPAVersion,
                                settingsType.allowCents),
                            customPercentages = percentages)
                    } else {
                        g
                    }
                }
            )
        }
        return this
    }

    /**
     * Refund tipping is a single switch for all models: the flag is set on every non-null entry at
     * once. all() is true for an empty list, so an empty configuration is returned unchanged.
     */
    internal fun enableRefundTipping(): PaymentConfiguration {
        if (gratuityConfigs.all { config -> config?.isRefundEnabled == true }) {
            return this
        }
        return PaymentConfiguration(
            currency,
            configs,
            accountTypeSelectionEnabled,
            installmentConfig,
            gratuityConfigs.map { g ->
                g?.copy(isRefundEnabled = true)
            }
        )
    }

    internal fun disableRefundTipping(): PaymentConfiguration {
        // any() is false for an empty list or when no entry has refunds on; in that case this is
        // returned.
        if (gratuityConfigs.any { config -> config?.isRefundEnabled == true }) {
            return PaymentConfiguration(
                currency,
                configs,
                accountTypeSelectionEnabled,
                installmentConfig,
                gratuityConfigs.map { g ->
                    g?.copy(isRefundEnabled = false)
                }
            )
        }
        return this
    }

    /**
     * Writes the currency code, then the method config count and entries, the account type flag,
     * the installment presence flag plus its body, and finally the gratuity count and entries.
     * deserialize reads the same sequence, so any change must be made on both sides.
     */
    fun serialize(stream: DataOutputStream) {
        stream.writeUTF(currency.currencyCode)
        stream.writeInt(configs.size)
        configs.forEach { c -> c.serialize(stream) }
        stream.writeBoolean(accountTypeSelectionEnabled)
        if (installmentConfig != null) {
            stream.writeBoolean(true)
            installmentConfig.serialize(stream)
        } else {
            stream.writeBoolean(false)
        }
        // The count covers only non-null entries because null ones write nothing. This keeps the
        // count equal to the number of Gratuity records that follow.
        stream.writeInt(gratuityConfigs.count { g -> g != null })
        gratuityConfigs.forEach { g ->
            g?.serialize(stream)
        }
    }

    /**
     * Tipping settings for one reader model. Only isAvailable, readerModel, availableStyles,
     * maxPercentage and allowCents travel through serialize. The other fields are rebuilt from
     * storage on deserialize, and apiStyle then starts as null.
     */
    data class Gratuity (
        val readerModel: ReaderModel,
        val apiStyle: GratuityRequestType? = null,
        val settingStyle: GratuityRequestType,
        val customPercentages: List<Int>?,
        val availableStyles: List<GratuityRequestType>,
        val isAvailable: Boolean,
        val isEnabled: Boolean,
        val isRefundAvailable: Boolean,
        val isRefundEnabled: Boolean,
        val maxPercentage: Int,
        val allowCents: Boolean
    ) {

        fun serialize(stream: DataOutputStream) {
            stream.writeBoolean(isAvailable)
            stream.writeInt(readerModel.serialize())
            stream.writeInt(availableStyles.size)
            // Each style is written as an int tag (1 Extra, 2 Total, 3 Percent) followed by its
            // fields. Percent adds its option count and values before the shared minPAVersion and
            // allowCents.
            availableStyles.forEach { style ->
                when (style) {
                    is GratuityRequestType.Extra -> {
                        stream.writeInt(1)
                        stream.writeUTF(style.minPAVersion)
                        stream.writeBoolean(style.allowCents)
                    }
                    is GratuityRequestType.Total -> {
                        stream.writeInt(2)
                        stream.writeUTF(style.minPAVersion)
                        stream.writeBoolean(style.allowCents)
                    }
                    is GratuityRequestType.Percent -> {
                        stream.writeInt(3)
                        stream.writeInt(style.options.size)
                        style.options.forEach { i ->
                            stream.writeInt(i)
                        }
                        stream.writeUTF(style.minPAVersion)
                        stream.writeBoolean(style.allowCents)
                    }
                }
            }
            stream.writeInt(maxPercentage)
            stream.writeBoolean(allowCents)
        }

        companion object {
            fun deserialize(
                stream: DataInputStream,
                info: UserInfo,
                storage: TippingSettingsStorage
            ): Gratuity {
                val isGratuityAvailable = stream.readBoolean()
                // ReaderModel.deserialize gives null for an int it does not map. That null is
                // turned into an IOException, so a bad stream fails instead of yielding a missing
                // model.
                val readerModel = stream.readInt().let { i ->
                    ReaderModel.deserialize(i) ?: throw IOException("Unknown reader model $i")
                }
                // Tags must match those written by serialize. For Percent, the option count and
                // values are read before minPAVersion and allowCents because Kotlin evaluates
                // constructor arguments left to right.
                val availableStyles =  (0 until stream.readInt()).map {
                    val type = stream.readInt()
                    when (type) {
                        1 -> {
                            GratuityRequestType.Extra(stream.readUTF(), stream.readBoolean())
                        }
                        2 -> {
                            GratuityRequestType.Total(stream.readUTF(), stream.readBoolean())
                        }
                        3 -> {
                            GratuityRequestType.Percent(
                                (0 until stream.readInt()).map { stream.readInt() },
                                stream.readUTF(), stream.readBoolean()
                            )
                        }
                        else -> {
                            throw IOException("Unknown gratuityRequestType $type")
                        }
                    }
                }
                val max = stream.readInt()
                val cents = stream.readBoolean()

                // Saved percentages are passed into the settings style. When they are null,
                // toGratuityRequestType falls back to the options of the available Percent style.
                val percentages = storage.getTippingPercentages(readerModel, info.userUUID, null)

                // User-specific state comes from storage keyed by reader model and user UUID,
                // while refund tipping is keyed by user alone. Refund availability depends on the
                // user's beta features containing isRefundTippingEnabled.
                return Gratuity(
                    readerModel,
                    settingStyle = toGratuityRequestType(storage.getTippingStyle(readerModel, info.userUUID), percentages, availableStyles),
                    customPercentages = storage.getCustomPercentages(readerModel, info.userUUID),
                    availableStyles = availableStyles,
                    isAvailable = isGratuityAvailable,
                    isEnabled = storage.isTippingEnabled(readerModel, info.userUUID),
                    isRefundAvailable = info.betaFeatures.any { it == "isRefundTippingEnabled" },
                    isRefundEnabled = storage.isRefundTippingEnabled(info.userUUID),
                    maxPercentage = max,
                    allowCents = cents
                )
            }

            /**
             * Maps a stored style number (1 Extra, 2 Total, 3 Percent) to a fresh instance built
             * from the first available style of that kind, taking its minPAVersion and allowCents.
             * If the number is unknown, or that kind is not among the available styles, the method
             * throws IOException and the whole deserialize fails.
             */
            private fun toGratuityRequestType(gratuityType: Int, percentages: List<Int>?, styles: List<GratuityRequestType>): GratuityRequestType {
                val requestType = when (gratuityType) {
                    1 -> {
                        styles.find { it is GratuityRequestType.Extra }
                    }
                    2 -> {
                        styles.find { it is GratuityRequestType.Total }
                    }
                    3 -> {
                        styles.find { it is GratuityRequestType.Percent }
                    }
                    else -> {
                        throw IOException("Unknown gratuity type $gratuityType")
                    }
                }

                val minPAVersion = requestType?.minPAVersion ?: throw IOException(
                    "Minimum PA version can't be null with, style: $gratuityType"
                )
                val allowCents = requestType?.allowCents ?: throw IOException(
                    "ALLOW_CENTS can't be null with, style: $gratuityType"
                )

                return when (gratuityType) {
                    1 -> {
                        GratuityRequestType.Extra(minPAVersion, allowCents)
                    }
                    2 -> {
                        GratuityRequestType.Total(minPAVersion, allowCents)
                    }
                    3 -> {
                        // Stored percentages take precedence over the available style's options.
                        // For example, with percentages null and available Percent([10,15,20], v,
                        // false), the result is Percent([10,15,20], v, false). The cast holds
                        // because number 3 found a Percent.
                        GratuityRequestType.Percent(percentages ?: (requestType as GratuityRequestType.Percent).options, minPAVersion, allowCents)
                    }
                    else -> {
                        throw IOException("Unknown gratuity type $gratuityType")
                    }
                }

            }
        }
    }

    /**
     * Installment rules: a Long minimum and an IntArray of options, written as the minimum, the
     * option count and then each option.
     */
    class Installments(val minimum: Long, val options: IntArray) {

        fun serialize(stream: DataOutputStream) {
            stream.writeLong(minimum)
            stream.writeInt(options.size)
            options.forEach { option -> stream.writeInt(option) }
        }

        companion object {
            fun deserialize(stream: DataInputStream): Installments {
                val min = stream.readLong()
                val numOfOptions = stream.readInt()
                // IntArray's init lambda runs once per index in ascending order, so options are
                // read back in the order they were written.
                val options = IntArray(numOfOptions) { stream.readInt() }
                return Installments(min, options)
            }
        }
    }

    companion object {
        fun deserialize(
            stream: DataInputStream, info: UserInfo, storage: TippingSettingsStorage
        ): PaymentConfiguration {
            val currencyCode = stream.readUTF()
            // An unknown currency code is logged with a HealthMonitorException tagged
            // payment-config-deserialize and then rethrown as an IOException wrapping the
            // original. Callers therefore handle it like any other stream error.
            val currency = try {
                Currency.getInstance(currencyCode)
            } catch (ex: IllegalArgumentException) {
                val message = "Failed to parse currency $currencyCode"
                Log.paymentConfiguration.e(message, HealthMonitorException("payment-config-deserialize", message, ex))
                throw IOException(ex)
            }
            // A count of zero or less gives an empty list. Method configurations are read before
            // the boolean flags, matching serialize.
            val configs = (0 until stream.readInt()).map {
                PaymentMethodConfiguration.deserialize(stream)
            }.toList()
            val isAccountTypeSelectionEnabled = stream.readBoolean()
            val installments = if (stream.readBoolean()) { Installments.deserialize(stream) } else { null }
            // Every Gratuity read here is non-null, since serialize skipped null entries and
            // counted only the rest.
            val tipping = (0 until stream.readInt()).map {
                Gratuity.deserialize(stream, info, storage)
            }.toList()
            return PaymentConfiguration(currency, configs, isAccountTypeSelectionEnabled, installments, tipping)
        }
    }
}
