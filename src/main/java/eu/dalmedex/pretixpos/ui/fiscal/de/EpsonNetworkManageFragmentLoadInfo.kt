/*
 * Fills the management screen's info preferences from an EpsonInfo snapshot, then dismisses the
 * progress dialog held in the Ref. Any preference not found by its key is skipped.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import androidx.preference.Preference
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.fiscal.germany.EpsonInfo
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class EpsonNetworkManageFragmentLoadInfo(
        private val fragment: EpsonNetworkManageFragment,
        private val data: EpsonInfo,
        private val pdialog: Ref.ObjectRef<ProgressDialog>) : Function1<EpsonNetworkManageFragment, Unit> {
    override fun invoke(p1: EpsonNetworkManageFragment) {
        fragment.findPreference<Preference>("info_serial")?.setSummary(data.serialNumber)
        fragment.findPreference<Preference>("info_pubkey")?.setSummary(data.tsePublicKey)
        // Float division avoids integer truncation. For example, size 300 of capacity 1000 gives
        // 30 %, and halving the size gives 150 KB. With both size and capacity at 0 the result is
        // NaN, which roundToInt rejects.
        fragment.findPreference<Preference>("info_usage")?.setSummary(((data.tseCurrentSize.toFloat() / data.tseCapacity) * 100).roundToInt().toString() + " % (" + (data.tseCurrentSize / 2) + " KB)")
        fragment.findPreference<Preference>("info_expiration")?.setSummary(data.certificateExpirationDate)
        fragment.findPreference<Preference>("info_softver")?.setSummary(data.softwareVersion.toString())
        fragment.findPreference<Preference>("info_remaining_signatures")?.setSummary(data.remainingSignatures.toString())
        // When replacement is needed, the replacement warning is appended to the health text.
        if (data.isReplacementNeeded) {
            fragment.findPreference<Preference>("info_flash")?.setSummary(data.tseHealth + " - " + fragment.getString(R.string.fiscal_info_flash_replace))
        } else {
            fragment.findPreference<Preference>("info_flash")?.setSummary(data.tseHealth)
        }
        pdialog.element.dismiss()
    }
}
