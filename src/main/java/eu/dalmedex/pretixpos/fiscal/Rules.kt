/*
 * Routes fiscal validation and closing advice to the rules of the configured fiscal country, and
 * adds checks on the event that apply in every country. Each call parses the ISO code from the
 * config and looks it up in a fixed rules map. A missing or unknown code gives an error that
 * cannot be ignored, while a valid code with no registered rules adds nothing. Configuration
 * checks also flag events in test mode and a closing whose stored invoice settings no longer match
 * the current ones.
 */
package eu.dalmedex.pretixpos.fiscal

import com.neovisionaries.i18n.CountryCode
import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.libpretixsync.utils.JSONUtils
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.fiscal.austria.Austria
import eu.dalmedex.pretixpos.fiscal.germany.Germany
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.SettingsManager
import eu.dalmedex.pretixpos.pos.StringProvider
import eu.dalmedex.pretixpos.pos.getStaticClosingData
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper

/**
 * Countries with their own rules; any other valid code passes the country checks with no extra
 * errors.
 */
val AVAILABLE_RULES: Map<CountryCode, AbstractFiscalRules> = mapOf(
    Pair(CountryCode.DE, Germany()),
    Pair(CountryCode.AT, Austria()),
)

@Throws(PosSessionManager.ReceiptCurrentlyLocked::class)
fun validateConfiguration(stringProvider: StringProvider, config: AppConfig, posSessionManager: PosSessionManager, settingsManager: SettingsManager): List<ValidationError> {
    val errors: MutableList<ValidationError> = ArrayList()

    if (config.fiscalCountry?.isNotEmpty() != true || CountryCode.getByCode(config.fiscalCountry) == null) {
        errors.add(ValidationError(stringProvider.getString("val_err_cc_missing"), "core:country.missing", false))
    } else if (AVAILABLE_RULES.containsKey(CountryCode.getByCode(config.fiscalCountry))) {
        errors += AVAILABLE_RULES[CountryCode.getByCode(config.fiscalCountry)]!!.validateConfiguration(stringProvider, config, posSessionManager, settingsManager)
    }

    // The event slug must be set, or the non-null assertion throws; a slug with no matching event
    // skips every event check below.
    val event = getPosDeps().eventManager.getBySlug(config.eventSlug!!)
    if (event != null) {
        // Test mode is reported as ignorable, unlike the country and closing errors.
        if (event.isInTestMode) {
            errors.add(ValidationError(stringProvider.getString("val_err_testmode"), "core:event.testmode", true))
        }

        val currentClosing: Closing = posSessionManager.getCurrentClosing()
        // Asks the current receipt whether the closing is empty; a true result suppresses the
        // mismatch check below.
        val dirtyUnlessEmpty: Boolean =
            posSessionManager.withCurrentReceipt(10L) { it.closingIsEmpty() }

        // A closing is demanded only when stored invoice settings exist, the closing already has
        // content, and those settings are not JSON-similar to the data derived now from the
        // settings and the event. The user may close but not ignore it.
        if (config.eventSlug != null &&
            currentClosing.invoiceSettings != null &&
            !dirtyUnlessEmpty &&
            !JSONUtils.similar(getStaticClosingData(settingsManager, event), currentClosing.invoiceSettings)
        ) {
            errors.add(
                ValidationError(
                    stringProvider.getString("val_err_closing_required"),
                    "core:closing.dirty",
                    allow_ignore = false,
                    allow_closing = true,
                    allow_null_receipt = true,
                )
            )
        }
    }

    return errors
}

fun validateCurrentReceipt(stringProvider: StringProvider, config: AppConfig, receiptWrapper: ReceiptWrapper): List<ValidationError> {
    val errors: MutableList<ValidationError> = ArrayList()
    if (config.fiscalCountry?.isNotEmpty() != true || CountryCode.getByCode(config.fiscalCountry) == null) {
        errors.add(ValidationError(stringProvider.getString("val_err_cc_missing"), "core:country.missing", false))
    } else if (AVAILABLE_RULES.containsKey(CountryCode.getByCode(config.fiscalCountry))) {
        errors += AVAILABLE_RULES[CountryCode.getByCode(config.fiscalCountry)]!!.validateCurrentReceipt(stringProvider, config, receiptWrapper)
    }
    return errors
}

/**
 * False when the country is missing, unknown or has no rules; otherwise that country's rules
 * decide.
 */
fun recommendClosing(config: AppConfig, posSessionManager: PosSessionManager): Boolean {
    if (config.fiscalCountry?.isNotEmpty() != true || CountryCode.getByCode(config.fiscalCountry) == null) {
        return false
    } else if (AVAILABLE_RULES.containsKey(CountryCode.getByCode(config.fiscalCountry))) {
        return AVAILABLE_RULES[CountryCode.getByCode(config.fiscalCountry)]!!.recommendClosing(posSessionManager)
    }
    return false
}
