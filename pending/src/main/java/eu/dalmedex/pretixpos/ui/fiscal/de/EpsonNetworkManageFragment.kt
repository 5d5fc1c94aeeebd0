package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.Switch
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.EpsonNetworkTSE
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONObject

class EpsonNetworkManageFragment : PreferenceFragmentCompat() {
    private var exportPin: String? = null
    private var exportDelete: Boolean = false
    /**
     * Registered as a property initializer so the launcher exists before the fragment is created.
     * The chosen file's result arrives here after export() has stored the PIN and delete flag. A
     * cancelled picker has no data URI and returns without exporting.
     */
    private val exportFileChosenLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val uri: Uri = result.data?.data ?: return@registerForActivityResult
        val progressDialog = ProgressDialog(requireContext())
        progressDialog.isIndeterminate = true
        progressDialog.setMessage("")
        progressDialog.setTitle(R.string.export_progress)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setCancelable(false)
        progressDialog.show()
        doAsyncSentry {
            try {
                // Mode "w" opens the chosen document for writing. `use` closes the stream before
                // the success dialog is shown.
                requireActivity().contentResolver.openOutputStream(uri, "w")?.use {
                    // Both `!!` rely on a signature provider being loaded and on export() having
                    // set exportPin before launching the picker.
                    posDeps.signatureProviderHolder.getSignatureProvider()!!.export(
                        it,
                        exportPin!!,
                        exportDelete,
                        {
                            requireActivity().runOnUiThread {
                                // The progress callback runs on the worker thread, so the label is
                                // updated on the UI thread. The count is divided by 1024 to be
                                // shown in KB.
                                progressDialog.setMessage("${it / 1024} KB")
                            }
                        },
                        {

                        }
                    )
                }
                // Reached only if export returned without throwing. The dialog is dismissed and
                // the result shown on the UI thread.
                requireActivity().runOnUiThread {
                    progressDialog.dismiss()
                    MaterialAlertDialogBuilder(requireActivity())
                        .setMessage(R.string.export_success)
                        .show()
                }
            } catch (e: SignatureProviderException) {
                requireActivity().runOnUiThread {
                    progressDialog.cancel()
                    val dlg = MaterialAlertDialogBuilder(requireActivity())
                        .setMessage(e.message ?: "Error")
                        .show()
                }
            } finally {
                // Clears the PIN after every attempt, whether it succeeds or fails, so the next
                // export must ask for it again.
                exportPin = null
            }
        }
    }


    /**
     * Copies the title and summary of the tapped info row. If no clipboard service is available
     * the copy is skipped, but the toast still appears. Returning true marks the click as handled.
     */
    fun copy(p: Preference): Boolean {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val dataToClipboard = ClipData.newPlainText(p.title, p.summary)
        clipboard?.setPrimaryClip(dataToClipboard)
        Toast.makeText(requireContext(), R.string.copy_success, Toast.LENGTH_LONG).show()
        return true
    }

    private fun changePIN() {
        val v = layoutInflater.inflate(R.layout.dialog_fiscal_manage_pin, null)
        val oldInput = v.findViewById<EditText>(R.id.input_old)
        val newInput = v.findViewById<EditText>(R.id.input_new)
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.fiscal_manage_pin)
            .setView(v)
            .setPositiveButton(R.string.ok) { dlg, d ->
                dlg.dismiss()
                // This dialog cannot be cancelled, by touch or by back, until the TSE call ends.
                // It is closed either on success or in the catch block.
                val progressDialog = ProgressDialog(requireContext())
                progressDialog.isIndeterminate = true
                progressDialog.setMessage(getString(R.string.fiscal_manage_progress))
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.setCancelable(false)
                progressDialog.show()
                doAsyncSentry {
                    try {
                        (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE).changePin(
                            oldInput.text.toString(), newInput.text.toString()
                        )
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                            Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                        }
                    } catch(e: SignatureProviderException) {
                        requireActivity().runOnUiThread {
                            progressDialog.cancel()
                            val dlg = MaterialAlertDialogBuilder(requireActivity())
                                .setMessage(e.message ?: "Error")
                                .show()
                        }
                    }
                }
            }.setNegativeButton(android.R.string.cancel) { dlg, i ->
                dlg.cancel()
            }.show()
    }

    private fun changePUK() {
        val v = layoutInflater.inflate(R.layout.dialog_fiscal_manage_puk, null)
        val oldInput = v.findViewById<EditText>(R.id.input_old)
        val newInput = v.findViewById<EditText>(R.id.input_new)
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.fiscal_manage_puk)
            .setView(v)
            .setPositiveButton(R.string.ok) { dlg, d ->
                dlg.dismiss()
                val progressDialog = ProgressDialog(requireContext())
                progressDialog.isIndeterminate = true
                progressDialog.setMessage(getString(R.string.fiscal_manage_progress))
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.setCancelable(false)
                progressDialog.show()
                doAsyncSentry {
                    try {
                        (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE).changePuk(
                            oldInput.text.toString(), newInput.text.toString()
                        )
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                            Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                        }
                    } catch(e: SignatureProviderException) {
                        requireActivity().runOnUiThread {
                            progressDialog.cancel()
                            val dlg = MaterialAlertDialogBuilder(requireActivity())
                                .setMessage(e.message ?: "Error")
                                .show()
                        }
                    }
                }
            }.setNegativeButton(android.R.string.cancel) { dlg, i ->
                dlg.cancel()
            }.show()
    }

    private fun changeTAPIN() {
        val v = layoutInflater.inflate(R.layout.dialog_fiscal_manage_pin, null)
        val oldInput = v.findViewById<EditText>(R.id.input_old)
        val newInput = v.findViewById<EditText>(R.id.input_new)
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.fiscal_manage_tapin)
            .setView(v)
            .setPositiveButton(R.string.ok) { dlg, d ->
                dlg.dismiss()
                val progressDialog = ProgressDialog(requireContext())
                progressDialog.isIndeterminate = true
                progressDialog.setMessage(getString(R.string.fiscal_manage_progress))
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.setCancelable(false)
                progressDialog.show()
                doAsyncSentry {
                    try {
                        (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE).changeTapin(
                            oldInput.text.toString(), newInput.text.toString()
                        )
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                            Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                        }
                    } catch(e: SignatureProviderException) {
                        requireActivity().runOnUiThread {
                            progressDialog.cancel()
                            val dlg = MaterialAlertDialogBuilder(requireActivity())
                                .setMessage(e.message ?: "Error")
                                .show()
                        }
                    }
                }
            }.setNegativeButton(android.R.string.cancel) { dlg, i ->
                dlg.cancel()
            }.show()
    }

    /**
     * `user` chooses whose PIN is unblocked. The PUK and the new PIN come from the dialog inputs.
     */
    private fun unblock(user: String) {
        val v = layoutInflater.inflate(R.layout.dialog_fiscal_manage_unblock, null)
        val pukInput = v.findViewById<EditText>(R.id.input_puk)
        val pinInput = v.findViewById<EditText>(R.id.input_pin)
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.fiscal_manage_unblock)
            .setView(v)
            .setPositiveButton(R.string.ok) { dlg, d ->
                dlg.dismiss()
                val progressDialog = ProgressDialog(requireContext())
                progressDialog.isIndeterminate = true
                progressDialog.setMessage(getString(R.string.fiscal_manage_progress))
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.setCancelable(false)
                progressDialog.show()
                doAsyncSentry {
                    try {
                        (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE).unblockPin(
                            user, pukInput.text.toString(), pinInput.text.toString()
                        )
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                            Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                        }
                    } catch(e: SignatureProviderException) {
                        requireActivity().runOnUiThread {
                            progressDialog.cancel()
                            val dlg = MaterialAlertDialogBuilder(requireActivity())
                                .setMessage(e.message ?: "Error")
                                .show()
                        }
                    }
                }
            }.setNegativeButton(android.R.string.cancel) { dlg, i ->
                dlg.cancel()
            }.show()
    }

    /**
     * Opens a danger-themed confirmation that asks for a single secret before deprovisioning the
     * TSE.
     */
    private fun deprovision() {
        val v = layoutInflater.inflate(R.layout.dialog_fiscal_manage_deprovision, null)
        val oldInput = v.findViewById<EditText>(R.id.input_old)
        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Dialog_Alert_Danger)
            .setTitle(R.string.fiscal_manage_deprovision)
            .setView(v)
            .setIcon(R.drawable.ic_delete_forever_24dp)
            .setPositiveButton(R.string.fiscal_manage_deprovision_action) { dlg, d ->
                dlg.dismiss()
                val progressDialog = ProgressDialog(requireContext())
                progressDialog.isIndeterminate = true
                progressDialog.setMessage(getString(R.string.fiscal_manage_progress))
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.setCancelable(false)
                progressDialog.show()
                doAsyncSentry {
                    try {
                        (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE).deprovision(
                            oldInput.text.toString()
                        )
                        // The provider is rebuilt after deprovisioning and the screen is closed.
                        // deregister follows the same sequence.
                        posDeps.signatureProviderHolder.reloadSignatureProvider()
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                            Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                            activity?.finish()
                        }
                    } catch(e: SignatureProviderException) {
                        requireActivity().runOnUiThread {
                            progressDialog.cancel()
                            val dlg = MaterialAlertDialogBuilder(requireActivity())
                                .setMessage(e.message ?: "Error")
                                .show()
                        }
                    }
                }
            }.setNegativeButton(android.R.string.cancel) { dlg, i ->
                dlg.cancel()
            }.show()
    }

    private fun setupForPrinter() {
        val v = layoutInflater.inflate(R.layout.dialog_fiscal_manage_setup_for_printer, null)
        val oldInput = v.findViewById<EditText>(R.id.input_old)
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.fiscal_epson_setup_for_printer)
            .setView(v)
            .setPositiveButton(R.string.ok) { dlg, d ->
                dlg.dismiss()
                val progressDialog = ProgressDialog(requireContext())
                progressDialog.isIndeterminate = true
                progressDialog.setMessage(getString(R.string.fiscal_manage_progress))
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.setCancelable(false)
                progressDialog.show()
                doAsyncSentry {
                    try {
                        (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE).setupForPrinter(
                            oldInput.text.toString()
                        )
                        // Unlike deprovision and deregister, the provider is reloaded but the
                        // screen stays open.
                        posDeps.signatureProviderHolder.reloadSignatureProvider()
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                            Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                        }
                    } catch(e: SignatureProviderException) {
                        requireActivity().runOnUiThread {
                            progressDialog.cancel()
                            val dlg = MaterialAlertDialogBuilder(requireActivity())
                                .setMessage(e.message ?: "Error")
                                .show()
                        }
                    }
                }
            }.setNegativeButton(android.R.string.cancel) { dlg, i ->
                dlg.cancel()
            }.show()
    }

    private fun deregister() {
        val v = layoutInflater.inflate(R.layout.dialog_fiscal_manage_deregister, null)
        val oldInput = v.findViewById<EditText>(R.id.input_old)
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.fiscal_manage_deregister)
            .setView(v)
            .setPositiveButton(R.string.ok) { dlg, d ->
                dlg.dismiss()
                // appConfig is unused in this block. deregister relies only on the provider and on
                // reloadSignatureProvider.
                val appConfig = posDeps.appConfig
                val progressDialog = ProgressDialog(requireContext())
                progressDialog.isIndeterminate = true
                progressDialog.setMessage(getString(R.string.fiscal_manage_progress))
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.setCancelable(false)
                progressDialog.show()
                doAsyncSentry {
                    try {
                        (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE).deregister(
                            oldInput.text.toString()
                        )
                        posDeps.signatureProviderHolder.reloadSignatureProvider()
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                            Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                            activity?.finish()
                        }
                    } catch(e: SignatureProviderException) {
                        requireActivity().runOnUiThread {
                            progressDialog.cancel()
                            val dlg = MaterialAlertDialogBuilder(requireActivity())
                                .setMessage(e.message ?: "Error")
                                .show()
                        }
                    }
                }
            }.setNegativeButton(android.R.string.cancel) { dlg, i ->
                dlg.cancel()
            }.show()
    }

    /**
     * Collects the PIN and the delete choice, then opens a document picker for a .tar file. The
     * export itself runs in exportFileChosenLauncher.
     */
    private fun export() {
        val v = layoutInflater.inflate(R.layout.dialog_fiscal_manage_export, null)
        val oldInput = v.findViewById<EditText>(R.id.input_old)
        val deleteSwitch = v.findViewById<Switch>(R.id.swDelete)
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.fiscal_manage_export)
            .setView(v)
            .setPositiveButton(R.string.ok) { dlg, d ->
                dlg.dismiss()
                // Kept in fields because the file picker result is delivered later, to
                // exportFileChosenLauncher, not to this click handler.
                exportPin = oldInput.text.toString()
                exportDelete = deleteSwitch.isChecked
                // The suggested name is "tse_" plus a local timestamp in the pattern
                // yyyy-MM-dd'T'HH:mm:ss, then ".tar", matching the MIME type set below.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "application/x-tar"
                intent.putExtra(Intent.EXTRA_TITLE, "tse_" + sdf.format(Date()) + ".tar")
                exportFileChosenLauncher.launch(intent)
            }.setNegativeButton(android.R.string.cancel) { dlg, i ->
                dlg.cancel()
            }.show()
    }

    private fun forget() {
        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Dialog_Alert_Danger)
            .setIcon(R.drawable.ic_clean_24dp)
            .setTitle(R.string.fiscal_manage_forget)
            .setMessage(R.string.fiscal_manage_forget_confirm)
            .setPositiveButton(R.string.fiscal_manage_forget_action) { dlg, d ->
                dlg.dismiss()
                val appConfig = posDeps.appConfig
                // Clears the provider selection and its config on the UI thread. The reload then
                // runs in the background, and the activity closes once it finishes.
                appConfig.fiscalSignatureProvider = null
                appConfig.fiscalSignatureProviderConfig = JSONObject()
                doAsyncSentry {
                    posDeps.signatureProviderHolder.reloadSignatureProvider()
                    requireActivity().runOnUiThread {
                        Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                        activity?.finish()
                    }
                }
            }.setNegativeButton(android.R.string.cancel) { dlg, i ->
                dlg.cancel()
            }.show()
    }

    /**
     * Fills the connection fields from appConfig, then fetches TSE info in the background behind a
     * blocking progress dialog. With reload set, the provider is rebuilt first.
     */
    fun load(reload: Boolean = false) {
        val appConfig = posDeps.appConfig
        val progressDialog = ProgressDialog(requireContext())
        progressDialog.isIndeterminate = true
        progressDialog.setMessage(getString(R.string.fiscal_manage_progress))
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setCancelable(false)
        progressDialog.show()

        // getString on org.json's JSONObject throws if "tseID" or "ip" is missing. These reads run
        // on the UI thread before the background work starts.
        findPreference<EditTextPreference>("conn_tseid")?.setText(
            appConfig.fiscalSignatureProviderConfig.getString("tseID")
        )
        findPreference<EditTextPreference>("conn_ip")?.setText(
            appConfig.fiscalSignatureProviderConfig.getString("ip")
        )
        // The same values are also written as summaries, so the screen shows them before any info
        // is fetched.
        findPreference<Preference>("conn_tseid")?.setSummary(
            appConfig.fiscalSignatureProviderConfig.getString("tseID")
        )
        findPreference<Preference>("conn_ip")?.setSummary(
            appConfig.fiscalSignatureProviderConfig.getString("ip")
        )

        doAsyncSentry {
            try {
                // A reload is needed after tseID or ip changes, so that info() talks to the newly
                // configured device and not the old provider.
                if (reload) {
                    posDeps.signatureProviderHolder.reloadSignatureProvider()
                }
                // The cast requires the active provider to be an EpsonNetworkTSE. Any other type
                // throws ClassCastException, which the catch below does not handle.
                val info = (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE).info()
                requireActivity().runOnUiThread {
                    findPreference<Preference>("info_serial")?.setSummary(info.serialNumber)
                    findPreference<Preference>("info_pubkey")?.setSummary(info.tsePublicKey)
                    findPreference<Preference>("info_usage")?.setSummary(
                        "${(100 * (info.tseCurrentSize.toFloat() / info.tseCapacity)).roundToInt()} % (${info.tseCurrentSize / 2} KB)"
                    )
                    findPreference<Preference>("info_expiration")?.setSummary(info.certificateExpirationDate)
                    findPreference<Preference>("info_softver")?.setSummary("${info.softwareVersion}")
                    findPreference<Preference>("info_remaining_signatures")?.setSummary("${info.remainingSignatures}")
                    if (info.isReplacementNeeded) {
                        findPreference<Preference>("info_flash")?.setSummary("${info.tseHealth} - ${getString(R.string.fiscal_info_flash_replace)}")
                    } else {
                        findPreference<Preference>("info_flash")?.setSummary(info.tseHealth)
                    }
                    // The dialog stays up until every info summary has been filled in.
                    progressDialog.dismiss()
                }
            } catch (e: SignatureProviderException) {
                requireActivity().runOnUiThread {
                    // On failure the connection fields keep their values and the info summaries
                    // are left unchanged. Only a toast reports the error.
                    progressDialog.cancel()
                    Toast.makeText(requireContext(), e.message ?: "Error", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.fiscal_epson_network_manage, rootKey)
        // Called after setPreferencesFromResource, so findPreference in load() can find the
        // inflated preferences.
        load()

        val appConfig = posDeps.appConfig

        findPreference<Preference>("conn_tseid")?.setOnPreferenceChangeListener { pref, newValue ->
            appConfig.fiscalSignatureProviderConfig = appConfig.fiscalSignatureProviderConfig.apply {
                put("tseID", newValue as String)
            }
            // load(true) reads "tseID" from appConfig, which already holds newValue, and reloads
            // the provider before querying info.
            load(true)
            // Set by hand because load() copied the new value into the summary, and returning true
            // then stores newValue as the preference's own value.
            pref.summary = newValue as CharSequence
            true
        }
        findPreference<Preference>("conn_ip")?.setOnPreferenceChangeListener { pref, newValue ->
            appConfig.fiscalSignatureProviderConfig = appConfig.fiscalSignatureProviderConfig.apply {
                put("ip", newValue as String)
            }
            load(true)
            pref.summary = newValue as CharSequence
            true
        }
        findPreference<Preference>("info_serial")?.setOnPreferenceClickListener { copy(it) }
        findPreference<Preference>("info_pubkey")?.setOnPreferenceClickListener { copy(it) }
        findPreference<Preference>("info_flash")?.setOnPreferenceClickListener { copy(it) }
        findPreference<Preference>("info_softver")?.setOnPreferenceClickListener { copy(it) }
        findPreference<Preference>("info_remaining_signatures")?.setOnPreferenceClickListener { copy(it) }
        findPreference<Preference>("info_expiration")?.setOnPreferenceClickListener { copy(it) }
        findPreference<Preference>("manage_forget")?.setOnPreferenceClickListener {
            forget()
            true
        }
        findPreference<Preference>("manage_pin")?.setOnPreferenceClickListener {
            changePIN()
            true
        }
        findPreference<Preference>("manage_puk")?.setOnPreferenceClickListener {
            changePUK()
            true
        }
        findPreference<Preference>("manage_tapin")?.setOnPreferenceClickListener {
            changeTAPIN()
            true
        }
        findPreference<Preference>("manage_unblock")?.setOnPreferenceClickListener {
            // The user string "Admin" is passed as is to unblockPin. The TimeAdmin variant below
            // differs only in this argument.
            unblock("Admin")
            true
        }
        findPreference<Preference>("manage_unblock_ta")?.setOnPreferenceClickListener {
            unblock("TimeAdmin")
            true
        }
        findPreference<Preference>("manage_deprovision")?.setOnPreferenceClickListener {
            deprovision()
            true
        }
        findPreference<Preference>("manage_deregister")?.setOnPreferenceClickListener {
            deregister()
            true
        }
        findPreference<Preference>("manage_setup_for_printer")?.setOnPreferenceClickListener {
            setupForPrinter()
            true
        }
        findPreference<Preference>("manage_export")?.setOnPreferenceClickListener {
            export()
            true
        }
    }
}
