/*
 * Applies German fiscal rules to the point of sale through three overrides of AbstractFiscalRules.
 * validateConfiguration checks the event's currency, the invoice address, the tax identifiers, the
 * signature provider for cash and the tax rates. validateCurrentReceipt refuses gift card
 * redemption on a receipt while TSE_ENFORCED is on and no signature provider is set.
 * recommendClosing suggests a closing once the current closing's first receipt is over a day old.
 * All of them read shared state through posDeps and the TSE_ENFORCED switch.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.AbstractFiscalRules
import eu.dalmedex.pretixpos.fiscal.ValidationError
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.SettingsManager
import eu.dalmedex.pretixpos.pos.StringProvider
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

class Germany : AbstractFiscalRules() {
    /**
     * Every check runs even after an earlier one fails, so the returned list can hold several
     * errors at once.
     */
    override fun validateConfiguration(
        stringProvider: StringProvider,
        config: AppConfig,
        posSessionManager: PosSessionManager,
        settingsManager: SettingsManager
    ): List<ValidationError> {
        val res: MutableList<ValidationError> = mutableListOf()

        // Returns the empty list when no slug is configured or no event matches it, so the later
        // eventSlug!! sees a non-null slug.
        val event = config.eventSlug?.let { posDeps.eventManager.getBySlug(it) } ?: return res

        if (event.currency != "EUR") {
            res.add(
                ValidationError(
                    stringProvider.getString("val_err_currency_country_mismatch"),
                    "de:currency.not.eur",
                    false
                )
            )
        }

        // A missing settings row leaves every field below null, which makes both the address check
        // and the tax-id check fail.
        val s = posDeps.db.settingsQueries.selectBySlug(config.eventSlug).executeAsOneOrNull()
        val name = s?.name
        val address = s?.address
        val city = s?.city
        val zipcode = s?.zipcode
        // isNullOrBlank also rejects whitespace-only values, so a city of "  " counts as missing.
        if (name.isNullOrBlank() || address.isNullOrBlank() || city.isNullOrBlank() || zipcode.isNullOrBlank()) {
            res.add(
                ValidationError(
                    stringProvider.getString("val_err_invoicesettings_addr_missing"),
                    "de:address.missing",
                    false
                )
            )
        }

        val vatid = s?.vat_id
        val taxid = s?.tax_id
        // Either identifier is enough; the error is added only when both are null or blank.
        if (vatid.isNullOrBlank() && taxid.isNullOrBlank()) {
            res.add(
                ValidationError(
                    stringProvider.getString("val_err_invoicesettings_taxid_or_vatid_missing"),
                    "de:address.vatid_or_taxid",
                    false
                )
            )
        }

        // Cash payment without a signature provider is flagged; the third argument is false while
        // TSE_ENFORCED is on and true when it is off.
        if (config.cashPaymentEnabled && config.fiscalSignatureProvider == null) {
            res.add(
                ValidationError(
                    stringProvider.getString("val_err_tse_required"),
                    "de:tse.required",
                    !TSE_ENFORCED
                )
            )
        }

        for (tr in posDeps.eventManager.getTaxRules(config.eventSlug!!)) {
            // BigDecimal.equals compares scale too, so a rate of 19.00 matches but 19.0 does not;
            // each rule outside the list adds one error carrying its rate.
            if (tr.rate != BigDecimal("16.00") && tr.rate != BigDecimal("5.00") &&
                tr.rate != BigDecimal("19.00") && tr.rate != BigDecimal("7.00") &&
                tr.rate != BigDecimal("10.70") && tr.rate != BigDecimal("5.50") &&
                tr.rate != BigDecimal("0.00")
            ) {
                res.add(
                    ValidationError(
                        stringProvider.getString("val_err_taxrule_country_mismatch", tr.rate.toString()),
                        "de:taxrules.unknown",
                        false
                    )
                )
            }
        }

        return res
    }

    override fun validateCurrentReceipt(
        stringProvider: StringProvider,
        config: AppConfig,
        receiptWrapper: ReceiptWrapper
    ): List<ValidationError> {
        // Inside this branch TSE_ENFORCED is true, so !TSE_ENFORCED passes false, and the first
        // gift card line ends the scan with a single error.
        if (TSE_ENFORCED && config.fiscalSignatureProvider == null) {
            for (line in receiptWrapper.lines) {
                if (line.type == ReceiptLine.Type.GIFTCARD_REDEMPTION) {
                    return listOf(
                        ValidationError(
                            stringProvider.getString("val_err_giftcard_not_allowed_tse"),
                            "de:tse.giftcard",
                            !TSE_ENFORCED
                        )
                    )
                }
            }
        }
        return listOf()
    }

    override fun recommendClosing(
        posSessionManager: PosSessionManager
    ): Boolean {
        // Recommend a closing once the first closed receipt of the current closing is older than 24 hours
        val c = posSessionManager.getCurrentClosing()
        // With no receipt yet in the current closing there is nothing to close, so no closing is
        // recommended.
        val r = posDeps.db.posReceiptQueries.selectFirstForClosing(c.id, null).executeAsOneOrNull()
        if (r == null) {
            return false
        }

        // Builds the moment 24 hours before now; with now at Tuesday 10:00, a receipt closed at
        // Monday 09:59 falls before it and yields true.
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.HOUR, -24)
        return r.datetime_closed!!.before(calendar.time)
    }
}
