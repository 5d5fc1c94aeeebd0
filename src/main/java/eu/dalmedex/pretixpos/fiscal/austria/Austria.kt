/*
 * Checks Austrian fiscal rules for a point-of-sale setup in three places: the configuration, the
 * receipt being built, and whether a closing is due. validateConfiguration collects errors for
 * currency, invoice address, signature device, QR printing, tax rates and the chain of null
 * receipts. It stops early when null receipt data is missing or when a month change lacks a null
 * receipt. validateCurrentReceipt rejects a receipt opened in a different calendar month than
 * today. recommendClosing suggests closing once the first receipt of the current closing was
 * closed more than 24 hours ago.
 */
package eu.dalmedex.pretixpos.fiscal.austria

import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.AbstractFiscalRules
import eu.dalmedex.pretixpos.fiscal.ValidationError
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.SettingsManager
import eu.dalmedex.pretixpos.pos.StringProvider
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper
import org.json.JSONObject
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

class Austria : AbstractFiscalRules() {
    override fun validateConfiguration(stringProvider: StringProvider, config: AppConfig, posSessionManager: PosSessionManager, settingsManager: SettingsManager): List<ValidationError> {
        val errors: MutableList<ValidationError> = mutableListOf()

        // When no event slug is set or no event matches it, event is null, every check below is
        // skipped and an empty list is returned.
        val event = config.eventSlug?.let { posDeps.eventManager.getBySlug(it) }
        if (event != null) {
            if (event.currency != "EUR") {
                errors.add(
                    ValidationError(
                        stringProvider.getString("val_err_currency_country_mismatch"),
                        "at:currency.not.eur",
                        false
                    )
                )
            }

            // The slug is non-null here because event could only be found through it; a missing
            // settings object counts as a missing address.
            val settings = settingsManager.getBySlug(config.eventSlug!!)
            if (settings?.name.isNullOrBlank() ||
                settings?.address.isNullOrBlank() ||
                settings?.city.isNullOrBlank() ||
                settings?.zipcode.isNullOrBlank()
            ) {
                errors.add(
                    ValidationError(
                        stringProvider.getString("val_err_invoicesettings_addr_missing"),
                        "at:address.missing",
                        false
                    )
                )
            }

            // Any enabled cash or card payment needs a signature provider.
            if ((config.cashPaymentEnabled || config.cardPaymentEnabled) && config.fiscalSignatureProvider == null) {
                errors.add(
                    ValidationError(
                        stringProvider.getString("val_err_at_se_required"),
                        "at:se.required",
                        true
                    )
                )
            }

            // Once a signature provider is configured, QR printing must be turned on as well.
            if (config.fiscalSignatureProvider != null && !config.fiscalPrintQr) {
                errors.add(
                    ValidationError(
                        stringProvider.getString("val_err_at_qr_required"),
                        "at:qr.required",
                        true
                    )
                )
            }

            for (taxrule in posDeps.eventManager.getTaxRules(config.eventSlug!!)) {
                // Rates are compared with BigDecimal equality, which includes scale, so 20.00
                // passes while 20.0 or 20 would be reported. One error is added for each rate
                // other than 20, 10, 13 or 0 percent.
                if (
                    taxrule.rate != BigDecimal("20.00") &&
                    taxrule.rate != BigDecimal("10.00") &&
                    taxrule.rate != BigDecimal("13.00") &&
                    taxrule.rate != BigDecimal("0.00")
                ) {
                    errors.add(
                        ValidationError(
                            stringProvider.getString(
                                "val_err_taxrule_country_mismatch",
                                taxrule.rate.toString()
                            ),
                            "at:taxrules.unknown",
                            false
                        )
                    )
                }
            }

            // Each call returns a pair: a start date and a receipt id, first for the latest
            // receipt and then for the latest null receipt.
            val (lastInfoStart, endIdOfPreviousMonth) = posDeps.posSessionManager.lastReceiptMaxInfo()
            val (lastInfoNullStart, nullReceiptForId) = posDeps.posSessionManager.lastNullReceiptMaxInfo()
            // Without any null receipt there is no starting point, so the remaining checks are
            // skipped.
            if (lastInfoNullStart == null) {
                errors.add(
                    ValidationError(
                        stringProvider.getString("val_err_at_nullreceipt_start_missing"),
                        "at:nullreceipt.start.missing",
                        false,
                        false,
                        true
                    )
                )
                return errors
            }

            val endOfPreviousMonthReceipt = if (endIdOfPreviousMonth != null) {
                posDeps.posSessionManager.receiptById(endIdOfPreviousMonth)
            } else {
                null
            }
            if (endOfPreviousMonthReceipt?.fiscalisationData != null) {
                val obj = JSONObject(endOfPreviousMonthReceipt.fiscalisationData!!)
                // && binds tighter than ||, so this fires in two cases. Either the stored receipt
                // was flagged paused while the device is no longer paused, or a signature provider
                // is set but the stored data has no payload.
                if (obj.optBoolean("paused", false) && !config.fiscalDevicePaused ||
                    config.fiscalSignatureProvider != null && !obj.has("payload")) {
                    // Receipts were created while the device was paused or without a signature payload,
                    // so a null receipt is required before signing resumes
                    errors.add(
                        ValidationError(
                            stringProvider.getString("val_err_at_nullreceipt_after_pause"),
                            "at:nullreceipt.pause.missing",
                            false,
                            true,
                            true
                        )
                    )
                }
            }

            val nullReceipt = Calendar.getInstance()
            nullReceipt.time = lastInfoNullStart
            val lastReceipt = Calendar.getInstance()
            lastReceipt.time = lastInfoStart
            val now = Calendar.getInstance()

            // If the latest null receipt does not belong to the latest receipt, the latest receipt
            // must fall in the current month and the null receipt in the current year; otherwise
            // the error is added and checking stops.
            if (nullReceiptForId != endIdOfPreviousMonth) { // null receipt is not the last
                if (lastReceipt.get(Calendar.MONTH) != now.get(Calendar.MONTH) ||
                    nullReceipt.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
                    // next receipt would be after a change of the month without a zero receipt
                    errors.add(
                        ValidationError(
                            stringProvider.getString("val_err_at_nullreceipt_month_missing"),
                            "at:nullreceipt.month.missing",
                            false,
                            false,
                            true
                        )
                    )
                    return errors
                }
            } else { // last receipt is the null receipt
                // Calendar months are zero-based, so the previous month wraps at the year
                // boundary: in January 2025 the month to check is DECEMBER of 2024, and in May it
                // is April of the same year.
                val monthToCheck = if (now.get(Calendar.MONTH) == Calendar.JANUARY) Calendar.DECEMBER else now.get(Calendar.MONTH) - 1
                val yearToCheck = if (now.get(Calendar.MONTH) == Calendar.JANUARY) now.get(Calendar.YEAR) - 1 else now.get(Calendar.YEAR)
                // The error is raised only when the latest receipt's month matches neither the
                // previous nor the current month, with the year taken from the null receipt in
                // both comparisons.
                if ((lastReceipt.get(Calendar.MONTH) != monthToCheck || nullReceipt.get(Calendar.YEAR) != yearToCheck) &&
                    (lastReceipt.get(Calendar.MONTH) != now.get(Calendar.MONTH) || nullReceipt.get(Calendar.YEAR) != now.get(Calendar.YEAR))) {
                    // next receipt would be after a change of the month without a zero receipt
                    errors.add(
                        ValidationError(
                            stringProvider.getString("val_err_at_nullreceipt_month_missing"),
                            "at:nullreceipt.month.missing",
                            false,
                            false,
                            true
                        )
                    )
                    return errors
                }
            }
        }

        return errors
    }

    /**
     * Only the month field is compared: a receipt opened on 31 March and checked on 1 April fails,
     * and the error carries all flags false.
     */
    override fun validateCurrentReceipt(stringProvider: StringProvider, config: AppConfig, receiptWrapper: ReceiptWrapper): List<ValidationError> {
        val opened = Calendar.getInstance()
        opened.time = receiptWrapper.receipt.dateTimeOpened
        val today = Calendar.getInstance()

        if (opened.get(Calendar.MONTH) != today.get(Calendar.MONTH)) {
            return listOf(
                ValidationError(
                    stringProvider.getString("val_err_cross_month"),
                    "at:receipt.crossmonth",
                    false,
                    false,
                    false
                )
            )
        }

        return listOf()
    }

    /**
     * Returns false when the current closing has no receipt yet.
     */
    override fun recommendClosing(posSessionManager: PosSessionManager): Boolean {
        val firstReceipt = posSessionManager.firstReceiptForCurrentClosing()
        if (firstReceipt == null) {
            return false
        } else {
            val pointInTime = Calendar.getInstance()
            pointInTime.time = Date()
            // Subtracting 24 hours gives the cutoff. A first receipt closed before it, for example
            // 25 hours ago, recommends closing, while one with no close time never does.
            pointInTime.add(Calendar.HOUR, -24)
            return firstReceipt.dateTimeClosed?.before(pointInTime.time) ?: false
        }
    }
}
