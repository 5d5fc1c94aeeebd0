package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.Toast
import androidx.preference.Preference
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.EpsonNetworkTSE
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext
import kotlin.math.roundToInt

class LoadTask(
    private val reload: Boolean,
    private val fragment: EpsonNetworkManageFragment,
    private val progressDialog: ProgressDialog
) : Function1<AnkoAsyncContext<EpsonNetworkManageFragment>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<EpsonNetworkManageFragment>) {
            try {
                // A plain refresh reuses the current provider; only a reload request rebuilds it
                // first.
                if (reload) {
                    posDeps.signatureProviderHolder.reloadSignatureProvider()
                }
                val info = (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE).info()
                fragment.requireActivity().runOnUiThread {
                    // Each summary uses a safe call, so a missing preference key is skipped rather
                    // than failing.
                    fragment.findPreference<Preference>("info_serial")?.summary = info.serialNumber
                    fragment.findPreference<Preference>("info_pubkey")?.summary = info.tsePublicKey
                    // toFloat keeps the division from truncating to 0. Example: size 512 of
                    // capacity 2048 gives "25 % (256 KB)".
                    fragment.findPreference<Preference>("info_usage")?.summary = "${(info.tseCurrentSize.toFloat() / info.tseCapacity * 100).roundToInt()} % (${info.tseCurrentSize / 2} KB)"
                    fragment.findPreference<Preference>("info_expiration")?.summary = info.certificateExpirationDate
                    fragment.findPreference<Preference>("info_softver")?.summary = "${info.softwareVersion}"
                    fragment.findPreference<Preference>("info_remaining_signatures")?.summary = "${info.remainingSignatures}"
                    // The replacement hint is appended to the health text only when the device
                    // reports that it needs replacing.
                    if (info.isReplacementNeeded) {
                        fragment.findPreference<Preference>("info_flash")?.summary =
                            "${info.tseHealth} - ${fragment.getString(R.string.fiscal_info_flash_replace)}"
                    } else {
                        fragment.findPreference<Preference>("info_flash")?.summary =
                            info.tseHealth
                    }

                    // The dialog closes only after every summary is filled in.
                    progressDialog.dismiss()
                }
            } catch (e: SignatureProviderException) {
                fragment.requireActivity().runOnUiThread {
                    progressDialog.cancel()
                    // Falls back to "Error" when the exception carries no message.
                    Toast.makeText(fragment.requireContext(), e.message ?: "Error", Toast.LENGTH_LONG).show()
                }
            }
    }
}
