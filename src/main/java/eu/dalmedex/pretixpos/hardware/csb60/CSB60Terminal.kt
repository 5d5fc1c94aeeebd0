/*
 * Drives a card payment through a separate screen, passing it a 42-character barcode built from
 * stored settings, the current date and the receipt total. startPayment calls generateCSB60, which
 * reads each setting through getLimitedPref, pads every part with formatLength, adds a modulo 97
 * check digit and joins the parts in order. Each part and the barcode go to CSB60PaymentActivity
 * as extras. The map is also kept in csbData, so processIntentPayment serialises the data of the
 * most recent startPayment when the result comes back. The two preference methods keep each
 * setting's summary showing its current value.
 */
package eu.dalmedex.pretixpos.hardware.csb60

import android.content.Intent
import android.preference.PreferenceManager

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.hardware.AbstractEFTTerminal
import eu.dalmedex.pretixpos.ui.hardware.CSB60PaymentActivity
import eu.dalmedex.pretixpos.ui.hardware.REQUEST_CODE_EFT_PAYMENT

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap

import okhttp3.internal.toNonNegativeInt

import org.json.JSONObject

class CSB60Terminal : AbstractEFTTerminal() {
    override val identifier: String = "terminal_csb60"
    override var settingsfragment = R.xml.eft_csb60_manage
    /**
     * Fields of the last generated barcode, in insertion order; empty until startPayment runs,
     * then read by processIntentPayment to build the confirmation JSON.
     */
    var csbData: LinkedHashMap<String, String> = LinkedHashMap()

    override fun startPayment() {

        // launch with CSB60PaymentActivity

        val activity = activity

        val intent = Intent(activity, CSB60PaymentActivity::class.java)

        // Generating here also advances the stored document id, so each launch uses up a new id
        // whether or not the payment succeeds.
        csbData = generateCSB60()
        for ((key, value) in csbData.entries) {
            intent.putExtra(key, value)
        }
        // The unpadded total and the currency code travel alongside the padded fields, joined by a
        // space.
        intent.putExtra("amount_raw", "$receipt_total $event_currency")

        activity.startActivityForResult(intent, REQUEST_CODE_EFT_PAYMENT)
    }

    override fun processIntentPayment(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.extras
        // Only a matching request code with an OK result confirms; any other combination, a cancel
        // included, ends this screen with result code 99.
        if (requestCode == REQUEST_CODE_EFT_PAYMENT && resultCode == CSB60PaymentActivity.RESULT_OK) {

            // Each map key becomes a JSON name with its string value, including the joined
            // barcode.
            val jsonObj = JSONObject(csbData)

            actionLogger.log("EFT_RESULT", mapOf(
                "cls" to CSB60Terminal::class.java.canonicalName,
                "status" to "ok",
            ))
            activity.confirmPayment(identifier, jsonObj)
        } else {
            activity.setResult(99, Intent())
            activity.supportFinishAfterTransition()
        }

    }


    override fun preferencesListener(fragment: PreferenceFragmentCompat) {
        // Shows the newly entered text as the summary; returning true lets the new value be
        // stored.
        val changeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            preference.summary = newValue.toString()
            true
        }
        fragment.findPreference<Preference>("pref_csb_app_identifier")?.onPreferenceChangeListener = changeListener
        fragment.findPreference<Preference>("pref_csb_issuer")?.onPreferenceChangeListener = changeListener
        fragment.findPreference<Preference>("pref_csb_period")?.onPreferenceChangeListener = changeListener
        fragment.findPreference<Preference>("pref_csb_tribute")?.onPreferenceChangeListener = changeListener
        fragment.findPreference<Preference>("pref_csb_last_document_id")?.onPreferenceChangeListener = changeListener
    }

    override fun updatePreferences(fragment: PreferenceFragmentCompat) {
        // Fills the summaries from stored values, so a key that was never stored gets a null
        // summary.
        val sharedPrefs =
            PreferenceManager.getDefaultSharedPreferences(fragment.activity)

        fragment.findPreference<Preference>("pref_csb_app_identifier")?.summary = sharedPrefs.getString("pref_csb_app_identifier", null)
        fragment.findPreference<Preference>("pref_csb_issuer")?.summary = sharedPrefs.getString("pref_csb_issuer", null)
        fragment.findPreference<Preference>("pref_csb_period")?.summary = sharedPrefs.getString("pref_csb_period", null)
        fragment.findPreference<Preference>("pref_csb_tribute")?.summary = sharedPrefs.getString("pref_csb_tribute", null)
        fragment.findPreference<Preference>("pref_csb_last_document_id")?.summary = sharedPrefs.getString("pref_csb_last_document_id", null)
    }

    /**
     * Nothing is sent to the terminal; the callback runs at once and true reports the cancel as
     * done.
     */
    override fun cancel(canceled: () -> Unit): Boolean {
        // just pretend it's done
        canceled()
        return true
    }

    private fun generateCSB60(): LinkedHashMap<String, String> {
        val appIdentifier = getLimitedPref("pref_csb_app_identifier", appIdentifierLength, appIdentifierDefault)
        val issuer = getLimitedPref("pref_csb_issuer", issuerLength, issuerDefault)
        // the document id is incremented and stored on every call
        val documentId = getLimitedPref("pref_csb_last_document_id", documentIdLength, documentIdDefault, true)
        val period = getLimitedPref("pref_csb_period", periodLength, periodDefault)
        val tribute = getLimitedPref("pref_csb_tribute", tributeLength, tributeDefault)

        //calculate additional data
        val accrualYear = SimpleDateFormat("yy").format(Calendar.getInstance().time)
        val currentYear = accrualYear.last()
        // Day of year from pattern "D", padded to three digits, so the 36th day becomes "036".
        val julianCalenderYear = formatLength(SimpleDateFormat("D").format(Calendar.getInstance().time).toInt(), julianCalenderYearLength)
        // Total in cents: 12.34 becomes 1234 and then "00001234"; toInt drops any fraction of a
        // cent.
        val amount = formatLength(
            //do the floating math as int
            receipt_total.multiply("100.00".toBigDecimal()).toInt(), amountLength)

        //build the document id without DC
        val partialDocumentId = (period+tribute+accrualYear+currentYear+julianCalenderYear)

        //build the check digit
        val odd = (documentId.toLong()*9)
        val even = (issuer.toLong()*76)

        // weighted sum, reduced modulo 97 below
        val sum = even + odd + (partialDocumentId.toLong() + amount.toLong() - 1) * 55

        val quotient = sum.toDouble() / 97
        // The fraction of sum/97, times 100 and truncated, is taken from 99: a sum of 200 gives
        // 2.0618..., the fraction gives 6, so dc is "93".
        val dc = formatLength(99 - ((quotient - quotient.toLong()) * 100).toInt(), 2)

        // set all fields in a map to return
        val csbData = LinkedHashMap<String, String>()
        csbData["appIdentifier"] = appIdentifier.toString()
        csbData["formatType"] = formatType.toString()
        csbData["issuer"] = issuer
        csbData["documentId"] = documentId
        csbData["dc"] = dc
        csbData["period"] = period
        csbData["tribute"] = tribute
        csbData["accrualYear"] = accrualYear
        csbData["currentYear"] = currentYear.toString()
        csbData["julianCalenderYear"] = julianCalenderYear
        csbData["amount"] = amount
        csbData["parity"] = parityDefault.toString()
        // Joins the values in insertion order; the right side is evaluated before the barcode key
        // exists, so the barcode does not contain itself. Widths: 2+3+6+10+2+1+3+2+1+3+8+1 = 42.
        csbData["barcode"] = csbData
            .asSequence()
            .fold(""){ prefix, element -> prefix+element.value}
            .toString()

        // A part of any other width changes the total length, and this exception, carrying the
        // barcode, propagates out of startPayment before the activity is launched.
        if (csbData["barcode"]!!.length != csbLength)
            throw Exception(
                String.format("E_LENGTH: %s",csbData["barcode"])
            )

        return csbData
    }

    /**
     * Reads a numeric setting stored as a string, parsed as a non-negative int with default as the
     * fallback when it is missing or unparsable, and returns it zero-padded to digits.
     */
    private fun getLimitedPref(key: String, digits: Int, default: Int, manualIncrement: Boolean = false): String {
        val sharedPrefs =
            PreferenceManager.getDefaultSharedPreferences(activity)

        var data = sharedPrefs.getString(key, default.toString())
            .toNonNegativeInt(default)
            .let {
                if (manualIncrement){
                    // Increments while the result still fits the width, otherwise restarts at
                    // default: with 10 digits "41" becomes 42, returned as "0000000042".
                    if ((it+1).toString().length <= digits) it+1 else default
                } else {
                    it
                }
            }

        if (manualIncrement)
            // Only the incremented counter is written back; apply stores it asynchronously.
            sharedPrefs.edit().putString(key, data.toString()).apply()

        return formatLength(data, digits)
    }

    private fun formatLength(nr: Int, digits: Int): String {
        // Pads with leading zeros and cuts longer values to their first digits characters: (7, 3)
        // gives "007", (12345, 3) gives "123".
        return nr.toString().padStart(digits,'0').take(digits)
    }

    companion object{
        /**
         * Written as the three characters after appIdentifier in the barcode.
         */
        const val formatType = 521

        const val appIdentifierLength = 2
        const val appIdentifierDefault = 90
        const val issuerLength = 6
        const val issuerDefault = 1
        const val documentIdLength = 10
        const val documentIdDefault = 0

        const val periodLength = 1
        const val periodDefault = 1
        const val tributeLength = 3
        const val tributeDefault = 6

        const val julianCalenderYearLength = 3
        const val amountLength = 8

        const val parityDefault = 0

        /**
         * Sum of the widths of all twelve barcode parts.
         */
        const val csbLength = 42

    }
}
