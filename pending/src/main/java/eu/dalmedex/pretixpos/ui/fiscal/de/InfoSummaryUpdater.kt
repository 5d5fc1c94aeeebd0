/*
 * Copies the fields of a SwissbitInfo into the summaries of the fragment's info preferences, then
 * dismisses the progress dialog. Each preference is looked up by key, and a missing key is skipped
 * because of the safe call. The flash entry gets a replacement notice appended when
 * recommendReplace is true.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import androidx.preference.Preference
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.fiscal.germany.SwissbitInfo
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class InfoSummaryUpdater(
        private val fragment: SwissbitManageBaseFragment,
        private val data: SwissbitInfo,
        private val pdialog: Ref.ObjectRef<ProgressDialog>
): (SwissbitManageBaseFragment) -> Unit {
    override fun invoke(p1: SwissbitManageBaseFragment) {
        (fragment.findPreference("info_serial") as Preference?)?.apply {
            summary = data.serial
        }

        (fragment.findPreference("info_pubkey") as Preference?)?.apply {
            summary = data.pubKey
        }

        (fragment.findPreference("info_usage") as Preference?)?.apply {
            // Shows used space as a rounded percentage of capacity. For example, size 300 and
            // capacity 1200 give 25.0, shown as "25 %". If capacity is 0, the float division gives
            // NaN or Infinity, and roundToInt throws on NaN.
            var usage = (data.size.toFloat() / data.capacity.toFloat() * 100.0f).roundToInt().toString()
            summary = "$usage %"
        }

        (fragment.findPreference("info_expiration") as Preference?)?.apply {
            summary = data.expirationDate
        }

        (fragment.findPreference("info_softver") as Preference?)?.apply {
            summary = data.softwareVersion
        }

        (fragment.findPreference("info_remaining_signatures") as Preference?)?.apply {
            summary = data.remainingSignatures
        }

        if (data.recommendReplace) {
            (fragment.findPreference("info_flash") as Preference?)?.apply {
                // Appends the localized replacement notice after " - ", for example "<health> -
                // <notice>".
                summary = data.flashHealth + " - " + fragment.getString(R.string.fiscal_info_flash_replace)
            }
        } else {
            (fragment.findPreference("info_flash") as Preference?)?.apply {
                summary = data.flashHealth
            }
        }

        // The dialog is dismissed only after every summary has been set, so it stays visible until
        // the update finishes.
        pdialog.element.dismiss()
    }

}
