/*
 * Drives a settings screen for a local TSE signing device. Preference clicks copy device details
 * to the clipboard, unblock a PIN with a PUK, initialize the device, or export its data, and the
 * info preferences are filled from the provider. Each device action shows a modal progress dialog
 * that cannot be cancelled, runs the provider call through doAsyncSentry, then switches to the UI
 * thread to dismiss the dialog and show a toast or an error dialog. Export takes two steps:
 * export() saves the PIN and the delete flag in fields and opens a document picker, and the
 * picker's callback reads those fields, writes the tar file and clears the PIN. Subclasses supply
 * signatureProvider and reconnect(), and init() does the wiring.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.widget.EditText
import android.widget.Switch
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.PelmeraLocalTSE
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import io.sentry.Sentry
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

@SuppressLint("NewApi")
abstract class PelmeraManageBaseFragment : PreferenceFragmentCompat() {
    /**
     * Obtaining the provider may throw SignatureProviderException. Every use in this class sits
     * inside a try that catches that type, so a failure to obtain it ends in the same error dialog
     * or toast as a failed device call.
     */
    @get:Throws(SignatureProviderException::class)
    abstract val signatureProvider: PelmeraLocalTSE

    /**
     * Called from the workaround preference's change listener, which Android runs before the new
     * value is saved.
     */
    abstract fun reconnect()

    /**
     * Registered as a field initializer so registration happens before the fragment starts, as the
     * Activity Result API requires. If the picker is closed without choosing a file, result.data
     * is null and nothing runs.
     */
    private val exportFileChosenLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        result.data?.data?.also { uri ->
            val progress = ProgressDialog(requireActivity())
            progress.isIndeterminate = true
            progress.setMessage("")
            progress.setTitle(R.string.export_progress)
            progress.setCanceledOnTouchOutside(false)
            progress.setCancelable(false)
            progress.show()
            doAsyncSentry {
                try {
                    // A null stream skips writing but still reports success
                    requireActivity().contentResolver.openOutputStream(uri, "w")?.use { stream ->
                        signatureProvider.export(stream, exportPin!!, exportDelete, { done ->
                            requireActivity().runOnUiThread {
                                progress.setMessage("${done / 1024} KB")
                            }
                        }, {})
                    }
                    requireActivity().runOnUiThread {
                        progress.dismiss()
                        MaterialAlertDialogBuilder(requireActivity())
                            .setMessage(R.string.export_success)
                            .show()
                    }
                } catch (e: SignatureProviderException) {
                    requireActivity().runOnUiThread {
                        progress.cancel()
                        MaterialAlertDialogBuilder(requireActivity())
                            .setMessage(e.message ?: "Error")
                            .show()
                    }
                } finally {
                    // Runs after both success and a caught error, so the PIN typed for this export
                    // is not kept for a later one.
                    exportPin = null
                }
            }
        }
    }
    /**
     * Carry the export dialog's input across the picker round trip; the launcher callback reads
     * both fields.
     */
    private var exportPin: String? = null
    private var exportDelete: Boolean = false

    /**
     * Uses the preference title as the clip label and its summary as the copied text. The toast
     * appears even when no clipboard service is returned, and returning true marks the click as
     * handled.
     */
    fun copy(p: Preference): Boolean {
        val clipboard: ClipboardManager? =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(p.title, p.summary)
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(requireContext(), R.string.copy_success, Toast.LENGTH_SHORT).show()
        return true
    }

    /**
     * user is the PIN role name passed by init(), either "Admin" or "TimeAdmin".
     */
    protected fun unblock(user: String) {
        val v = layoutInflater.inflate(R.layout.dialog_fiscal_manage_unblock, null)
        val in_puk = v.findViewById<EditText>(R.id.input_puk)
        val in_pin = v.findViewById<EditText>(R.id.input_pin)
        // Input is capped at 10 characters for the PUK and 8 for the new PIN; the fields are read
        // as plain strings with no further checks.
        in_puk.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        in_pin.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))
        MaterialAlertDialogBuilder(requireActivity())
                .setMessage(R.string.fiscal_manage_unblock_or_change)
                .setView(v)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()

                    val progress = ProgressDialog(requireActivity())
                    progress.isIndeterminate = true
                    progress.setMessage(requireActivity().getString(R.string.fiscal_manage_progress))
                    progress.setCanceledOnTouchOutside(false)
                    progress.setCancelable(false)
                    progress.show()
                    // Only SignatureProviderException is handled here; any other exception thrown
                    // by unblockPin is left to doAsyncSentry.
                    doAsyncSentry {
                        try {
                            signatureProvider.unblockPin(user, in_puk.text.toString(), in_pin.text.toString())
                            requireActivity().runOnUiThread {
                                progress.dismiss()
                                Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: SignatureProviderException) {
                            requireActivity().runOnUiThread {
                                progress.cancel()
                                MaterialAlertDialogBuilder(requireActivity())
                                        .setMessage(e.message ?: "Error")
                                        .show()
                            }
                        }
                    }
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
                .show()
    }

    protected fun initialize() {
        val v = layoutInflater.inflate(R.layout.dialog_fiscal_manage_ctss, null)
        val in_old = v.findViewById<EditText>(R.id.input_old)
        // The typed old PIN is capped at 8 characters.
        in_old.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))
        MaterialAlertDialogBuilder(requireActivity())
                .setMessage(R.string.fiscal_manage_initialize)
                .setView(v)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()

                    posDeps.appConfig

                    val progress = ProgressDialog(requireActivity())
                    progress.isIndeterminate = true
                    progress.setMessage(requireActivity().getString(R.string.fiscal_manage_progress))
                    progress.setCanceledOnTouchOutside(false)
                    progress.setCancelable(false)
                    progress.show()
                    doAsyncSentry {
                        try {
                            // Sends the entered old PIN to the device. A
                            // SignatureProviderException shows its message, and any other
                            // exception is printed, reported to Sentry and shown as its
                            // toString().
                            signatureProvider.initialize(in_old.text.toString())
                            requireActivity().runOnUiThread {
                                progress.dismiss()
                                Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: SignatureProviderException) {
                            requireActivity().runOnUiThread {
                                progress.cancel()
                                MaterialAlertDialogBuilder(requireActivity())
                                        .setMessage(e.message ?: "Error")
                                        .show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Sentry.captureException(e)
                            requireActivity().runOnUiThread {
                                progress.cancel()
                                MaterialAlertDialogBuilder(requireActivity())
                                        .setMessage(e.toString())
                                        .show()
                            }
                        }
                    }
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
                .show()
    }

    protected fun export() {
        val v = layoutInflater.inflate(R.layout.dialog_fiscal_manage_export, null)
        val in_old = v.findViewById<EditText>(R.id.input_old)
        // The PIN field takes at most 8 characters; the swDelete switch becomes exportDelete and
        // is passed to the provider's export.
        in_old.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))
        val in_del = v.findViewById<Switch>(R.id.swDelete)
        MaterialAlertDialogBuilder(requireActivity())
                .setMessage(R.string.fiscal_manage_export)
                .setView(v)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    // These must be set before the launcher starts, because the result callback
                    // reads them once the user picks a file.
                    exportPin = in_old.text.toString()
                    exportDelete = in_del.isChecked

                    // Local time down to the second, with no zone, becomes part of the suggested
                    // name "tse_<timestamp>.tar"; the user may still change it in the picker.
                    val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("application/x-tar");
                    intent.putExtra(Intent.EXTRA_TITLE, "tse_" + sdf.format(Date()) + ".tar")
                    // The result arrives in exportFileChosenLauncher, which writes the file and
                    // then clears exportPin.
                    exportFileChosenLauncher.launch(intent);
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
                .show()
    }

    protected open fun init() {
        // Shown before the info request starts and closed only after the summaries are filled in
        // or an error occurs.
        val progress = ProgressDialog(requireActivity())
        progress.isIndeterminate = true
        progress.setMessage(requireActivity().getString(R.string.fiscal_manage_progress))
        progress.setCanceledOnTouchOutside(false)
        progress.setCancelable(false)
        progress.show()

        // Each detail row copies its own summary when tapped; info_usage gets no copy handler.
        findPreference<Preference>("info_serial")?.setOnPreferenceClickListener { copy(it) }
        findPreference<Preference>("info_pubkey")?.setOnPreferenceClickListener { copy(it) }
        findPreference<Preference>("info_flash")?.setOnPreferenceClickListener { copy(it) }
        findPreference<Preference>("info_softver")?.setOnPreferenceClickListener { copy(it) }
        findPreference<Preference>("info_expiration")?.setOnPreferenceClickListener { copy(it) }
        findPreference<Preference>("manage_unblock")?.setOnPreferenceClickListener {
            unblock("Admin")
            true
        }
        findPreference<Preference>("manage_unblock_ta")?.setOnPreferenceClickListener {
            unblock("TimeAdmin")
            true
        }
        findPreference<Preference>("manage_initialize")?.setOnPreferenceClickListener {
            initialize()
            true
        }
        findPreference<Preference>("manage_export")?.setOnPreferenceClickListener {
            export()
            true
        }
        // Any change to this switch triggers reconnect(); returning true lets the new value be
        // saved.
        findPreference<Preference>("fiscal_pelmera_samsung_workaround")?.setOnPreferenceChangeListener { preference, newValue ->
            reconnect()
            true
        }

        doAsyncSentry {
            try {
                val info = signatureProvider.info()
                requireActivity().runOnUiThread {
                    // Log memory use is computed as a percentage in Float so it does not truncate
                    // to 0. For example, total 1000 and available 250 give 750 / 1000 * 100 = 75,
                    // shown as "75 %".
                    findPreference<Preference>("info_usage")?.summary = "${((info.totalLogMemory - info.availableLogMemory).toFloat() / info.totalLogMemory * 100).roundToInt()} %"
                    findPreference<Preference>("info_expiration")?.summary = info.expirationDate
                    findPreference<Preference>("info_softver")?.summary = "FW: ${info.firmwareId} / API: ${info.apiVersion} / IMPL: ${info.implementationVersion}"
                    // A wear indicator up to and including 100 is reported as OK; 100 shows "OK
                    // (100)" and 101 shows "NOT OK (101)".
                    if (info.wearIndicator <= 100) {
                        findPreference<Preference>("info_flash")?.summary = "OK (${info.wearIndicator})"
                    } else {
                        findPreference<Preference>("info_flash")?.summary = "NOT OK (${info.wearIndicator})"
                    }
                    findPreference<Preference>("info_pubkey")?.summary = info.publicKey
                    findPreference<Preference>("info_serial")?.summary = info.serialNumber

                    progress.dismiss()
                }
            } catch (e: SignatureProviderException) {
                // On failure the summaries keep whatever values they had before, and the error
                // appears as a long toast rather than a dialog.
                requireActivity().runOnUiThread {
                    progress.cancel()
                    Toast.makeText(requireContext(), e.message ?: "Error", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
