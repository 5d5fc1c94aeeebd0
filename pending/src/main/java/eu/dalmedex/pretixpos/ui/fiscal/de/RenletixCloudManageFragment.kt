/*
 * Shows a settings screen for the active RenletixCloudTSE signature provider, reading its details
 * and running management actions against it. On creation the preference layout is inflated, an
 * async load fills the serial and public key summaries, and click listeners are attached. Each
 * device call runs through doAsyncSentry off the UI thread while a non-cancelable ProgressDialog
 * blocks input; results return through runOnUiThread, which closes the dialog and shows a toast or
 * alert. The provider is always fetched from posDeps.signatureProviderHolder, not kept in the
 * fragment, so a reload there is seen by every later action.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixsync.utils.codec.binary.Base64
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.RenletixCloudTSE
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import java.nio.charset.Charset
import org.json.JSONObject

class RenletixCloudManageFragment : PreferenceFragmentCompat() {

    /**
     * Uses the preference title as the clip label and its summary as the clip text. It returns
     * true so the click counts as handled, and the success toast shows even when the clipboard
     * service is null and nothing was copied.
     */
    fun copy(p: Preference): Boolean {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(p.title, p.summary)
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(requireContext(), R.string.copy_success, Toast.LENGTH_SHORT).show()
        return true
    }

    /**
     * Nothing changes until the user confirms with OK; cancel only closes the dialog.
     */
    private fun forget() {
        MaterialAlertDialogBuilder(requireActivity()).setTitle(R.string.fiscal_manage_disconnect)
                .setMessage(R.string.fiscal_manage_disconnect_fiskalcloud_confirm)
                .setPositiveButton(R.string.ok) { dialog, w ->
                    run {
                        dialog.dismiss()
                        // The provider and its config are cleared before the reload, so the holder
                        // rebuilds from an empty configuration; reloading first would bring back
                        // the old provider.
                        posDeps.appConfig.fiscalSignatureProvider = null
                        posDeps.appConfig.fiscalSignatureProviderConfig = JSONObject()
                        doAsyncSentry {
                            posDeps.signatureProviderHolder.reloadSignatureProvider()
                            // The reload runs on a background thread, so the toast and the
                            // activity finish must be posted to the UI thread; finishing closes
                            // the screen once nothing is left to manage.
                            requireActivity().runOnUiThread {
                                Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                                activity?.finish()
                            }
                        }
                    }
                }
                .setNegativeButton(android.R.string.cancel) { dialog, w -> dialog.cancel() }.show()
    }

    /**
     * With reload true the holder rebuilds the provider from the stored config before reading it.
     * onCreatePreferences calls this with the default false.
     */
    fun load(reload: Boolean = false) {
        // Cancellation is off, so the dialog closes only in the success or
        // SignatureProviderException paths below.
        val progress = ProgressDialog(context).apply {
            setIndeterminate(true)
            setMessage(getString(R.string.fiscal_manage_progress))
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        progress.show()

        doAsyncSentry {
            try {
                if (reload) {
                    posDeps.signatureProviderHolder.reloadSignatureProvider()
                }

                // The active provider must be a RenletixCloudTSE. Any other type makes this cast
                // throw ClassCastException, which the SignatureProviderException handler below
                // does not catch.
                val pr = posDeps.signatureProviderHolder.getSignatureProvider() as RenletixCloudTSE
                val details = pr.info()

                requireActivity().runOnUiThread {
                    val infoSer = findPreference<Preference>("info_serial")
                    val infoSerHex = findPreference<Preference>("info_serial_hex")
                    val infoPubkey = findPreference<Preference>("info_pubkey")
                    // The raw serial and public key bytes are shown as Base64 text, while the hex
                    // form of the serial comes ready from getSerialNumberHex.
                    infoSer?.setSummary(Base64.encodeBase64(details.getSerial()).toString(Charset.defaultCharset()));
                    infoSerHex?.setSummary(details.getSerialNumberHex());
                    infoPubkey?.setSummary(Base64.encodeBase64(details.getPublicKey()).toString(Charset.defaultCharset()));

                    // The dialog is dismissed only after all three summaries are set, so the user
                    // never sees half-filled details.
                    progress.dismiss()
                }
            } catch (e: SignatureProviderException) {
                requireActivity().runOnUiThread {
                    progress.cancel()
                    // Falls back to the literal "Error" when the exception carries no message.
                    Toast.makeText(requireContext(), e.message ?: "Error", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Runs the provider's self-check; success gives a short OK toast, while a failure shows its
     * message in an alert that stays until the user closes it.
     */
    private fun selfcheck() {
        val progress = ProgressDialog(context).apply {
            setIndeterminate(true)
            setMessage(getString(R.string.fiscal_manage_progress))
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        progress.show()

        doAsyncSentry {
            try {
                val pr = posDeps.signatureProviderHolder.getSignatureProvider() as RenletixCloudTSE
                pr.selfcheck()

                requireActivity().runOnUiThread {
                    progress.dismiss()
                    Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                }
            } catch (e: SignatureProviderException) {
                requireActivity().runOnUiThread {
                    progress.cancel()
                    MaterialAlertDialogBuilder(requireActivity()).setMessage(e.message ?: "Error").show()
                }
            }
        }
    }

    /**
     * Sends data through the provider's upload call and shows the returned string unchanged in an
     * alert. The progress dialog is built on the activity rather than the context.
     */
    private fun upload() {
        val progress = ProgressDialog(activity).apply {
            setIndeterminate(true)
            setMessage(getString(R.string.fiscal_manage_progress))
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        progress.show()

        doAsyncSentry {
            try {
                val pr = posDeps.signatureProviderHolder.getSignatureProvider() as RenletixCloudTSE
                val resp = pr.upload()

                requireActivity().runOnUiThread {
                    progress.dismiss()
                    MaterialAlertDialogBuilder(requireActivity()).setMessage(resp).show()
                }
            } catch (e: SignatureProviderException) {
                requireActivity().runOnUiThread {
                    progress.cancel()
                    MaterialAlertDialogBuilder(requireActivity()).setMessage(e.message ?: "Error").show()
                }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.fiscal_fiskalcloud_manage, rootKey)

        // The layout is already inflated here, so the UI callback in load can find the info
        // preferences it fills in.
        load()

        posDeps.appConfig

        val infoSer = findPreference<Preference>("info_serial")
        val infoPubkey = findPreference<Preference>("info_pubkey")
        val infoFlash = findPreference<Preference>("info_flash")
        val infoSoftver = findPreference<Preference>("info_softver")
        val infoRemainingSignatures = findPreference<Preference>("info_remaining_signatures")
        val infoExpiration = findPreference<Preference>("info_expiration")
        val configForget = findPreference<Preference>("manage_forget")

        val manageSelfcheck = findPreference<Preference>("manage_selfcheck")
        val manageUpload = findPreference<Preference>("manage_upload")

        // Tapping an info entry copies its current summary, so the value copied is whatever load
        // has written there by then.
        infoSer?.setOnPreferenceClickListener { copy(it) }
        infoPubkey?.setOnPreferenceClickListener { copy(it) }

        infoFlash?.setOnPreferenceClickListener { copy(it) }
        infoSoftver?.setOnPreferenceClickListener { copy(it) }
        infoRemainingSignatures?.setOnPreferenceClickListener { copy(it) }
        infoExpiration?.setOnPreferenceClickListener { copy(it) }

        // Each action listener returns true to mark the click as handled; the work itself
        // continues in the background or behind a dialog.
        manageSelfcheck?.setOnPreferenceClickListener { i ->
            run {
                selfcheck()
                true
            }
        }
        manageUpload?.setOnPreferenceClickListener { i ->
            run {
                upload()
                true
            }
        }

        configForget?.setOnPreferenceClickListener { i ->
            run {
                forget()
                true
            }
        }
    }

}
