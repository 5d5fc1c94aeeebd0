/*
 * Copies the fields of a SwissbitInfo into the summaries of the fragment's info preferences and
 * then dismisses the progress dialog. Each preference is looked up by key, and a missing key only
 * skips that row.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog

import androidx.preference.Preference

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.fiscal.germany.SwissbitInfo

import kotlin.math.roundToInt

class InfoUpdateRunnable(
    private val fragment: SwissbitManageBaseFragment,
    private val data: SwissbitInfo,
    private val dialog: ProgressDialog
) : Runnable {
    override fun run() {
        fragment.findPreference<Preference>("info_serial")?.summary = data.serial
        fragment.findPreference<Preference>("info_pubkey")?.summary = data.pubKey
        // Usage is size over capacity as a rounded percentage: size 250 and capacity 1000 give
        // 0.25 * 100 = 25 %. Float division keeps the fraction. A size and capacity of zero give
        // NaN, on which roundToInt throws.
        fragment.findPreference<Preference>("info_usage")?.summary =
            "${((data.size.toFloat() / data.capacity) * 100).roundToInt()} %"
        fragment.findPreference<Preference>("info_expiration")?.summary = data.expirationDate
        fragment.findPreference<Preference>("info_softver")?.summary = data.softwareVersion
        fragment.findPreference<Preference>("info_remaining_signatures")?.summary =
            data.remainingSignatures
        // When replacement is recommended, the flash health is followed by " - " and the localized
        // replace hint.
        if (data.recommendReplace) {
            fragment.findPreference<Preference>("info_flash")?.summary =
                "${data.flashHealth} - ${fragment.getString(R.string.fiscal_info_flash_replace)}"
        } else {
            fragment.findPreference<Preference>("info_flash")?.summary = data.flashHealth
        }
        // Dismissal comes after every summary is set, so an exception above leaves the dialog
        // showing.
        dialog.dismiss()
    }

}
