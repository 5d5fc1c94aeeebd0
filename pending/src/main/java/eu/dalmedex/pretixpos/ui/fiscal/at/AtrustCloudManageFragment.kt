package eu.dalmedex.pretixpos.ui.fiscal.at

import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.austria.AtrustCloudSE
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import org.json.JSONObject

class AtrustCloudManageFragment : PreferenceFragmentCompat() {

    /**
     * Returning true marks the click as handled. With no clipboard service the copy is skipped,
     * but the toast still shows.
     */
    fun copy(p: Preference): Boolean {
        val clipboard = requireActivity().getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager?
        val clip = ClipData.newPlainText(p.title, p.summary)
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(requireContext(), R.string.copy_success, Toast.LENGTH_SHORT).show()

        return true
    }

    /**
     * Clears the provider and its config, then reloads the holder off the UI thread. The activity
     * closes only after the reload has finished.
     */
    private fun forget() {
        MaterialAlertDialogBuilder(requireActivity())
            .setIcon(R.drawable.ic_clean_24dp)
            .setTitle(R.string.fiscal_manage_forget)
            .setMessage(R.string.fiscal_manage_forget_confirm)
            .setPositiveButton(R.string.fiscal_manage_forget_action) { d: DialogInterface, _: Int ->
                d.dismiss()
                val appConfig = posDeps.appConfig
                appConfig.fiscalSignatureProvider = null
                appConfig.fiscalSignatureProviderConfig = JSONObject()
                doAsyncSentry {
                    posDeps.signatureProviderHolder.reloadSignatureProvider()
                    requireActivity().runOnUiThread {
                        Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                        activity?.finish()
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel) { d: DialogInterface, _: Int -> d.cancel() }
            .show()
    }

    /**
     * The progress dialog cannot be dismissed by the user, so the screen stays blocked until
     * info() returns or fails. Set reload to rebuild the provider before reading.
     */
    fun load(reload: Boolean = false) {
        val appConfig = posDeps.appConfig
        val progress = ProgressDialog(requireActivity())
        progress.isIndeterminate = true
        progress.setMessage(requireActivity().getString(R.string.fiscal_manage_progress))
        progress.setCanceledOnTouchOutside(false)
        progress.setCancelable(false)
        progress.show()
        doAsyncSentry {
            try {
                if (reload) {
                    posDeps.signatureProviderHolder.reloadSignatureProvider()
                }
                // Assumes the active provider is an AtrustCloudSE; any other type fails this cast.
                val si = (posDeps.signatureProviderHolder.getSignatureProvider() as AtrustCloudSE).info()
                requireActivity().runOnUiThread {
                    findPreference<Preference>("info_serial")?.setSummary(si.certificate.ZertifikatsseriennummerHex)
                    findPreference<Preference>("info_aes_key")?.setSummary(si.aesKey + " (Prüfsumme: " + si.aesKeyChecksum + ")")
                    progress.dismiss()
                }
            } catch (e: SignatureProviderException) {
                requireActivity().runOnUiThread {
                    progress.cancel()
                    Toast.makeText(
                        requireContext(),
                        e.message ?: "Error",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.fiscal_atrust_cloud_manage, rootKey)
        // Called after the preferences are inflated, so findPreference can reach the info entries
        // when results arrive.
        load()
        val appConfig = posDeps.appConfig
        findPreference<Preference>("info_serial")?.setOnPreferenceClickListener {
            copy(it)
        }
        findPreference<Preference>("manage_deregister")?.setOnPreferenceClickListener {
            forget()
            true
        }
    }
}
