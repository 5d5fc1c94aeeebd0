/*
 * Holds the current LocaleConfig, starting at LocaleConfig.DEFAULT, and derives the
 * Accept-Language value from it. setLocaleConfig replaces the value and reports only real changes
 * to the logger, passing the transaction language tag as the device locale. getAcceptLanguage
 * reads the latest value on each call.
 */
package com.stripe.localeconfig

import com.stripe.transaction.TransactionLocaleProvider
import kotlinx.coroutines.flow.MutableStateFlow

class DefaultLocaleConfigRepository(
    private val transactionLocaleProvider: TransactionLocaleProvider,
    private val logger: LocaleConfigLogger
) : LocaleConfigRepository {
    private val _localeConfig = MutableStateFlow(LocaleConfig.DEFAULT)

    override val localeConfig: LocaleConfig
        get() = _localeConfig.value

    override fun setLocaleConfig(localeConfig: LocaleConfig, trigger: LocaleConfigTrigger) {
        val prevLocaleConfig = _localeConfig.value
        _localeConfig.value = localeConfig

        // This uses data-class equality, so setting HardcodedLocale("en-US") over the default
        // value logs nothing.
        if (prevLocaleConfig != localeConfig) {
            logger.logLocaleConfigChange(
                from = prevLocaleConfig,
                to = localeConfig,
                trigger = trigger,
                transactionLocaleProvider.transactionLanguageTag
            )
        }
    }

    override fun getAcceptLanguage(): String =
        when (val config = localeConfig) {
            is LocaleConfig.HardcodedLocale -> config.locale
            // This is resolved on every call, so the header follows whatever tag the transaction
            // provider currently reports.
            LocaleConfig.CardLanguagePreferenceIfAvailable ->
                transactionLocaleProvider.transactionLanguageTag
        }
}
