/*
 * Provides a base preference screen for inspecting and administering a SwissbitLocalTSE signature
 * device; subclasses supply the provider and a reconnect step. init() wires each preference's
 * click listener and loads device details into the info preferences. Each management action
 * follows one pattern: an input dialog, then a non-cancelable progress dialog, then the provider
 * call passed to doAsyncSentry, then a UI update posted back through runOnUiThread. initialize,
 * CTSS toggling and firmware update call reconnect() after the device call. Export takes two
 * steps: the dialog stores the PIN and delete flag in fields, and the document picker's result
 * callback reads them to stream the archive.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.Switch
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravozo.wormapi.WormUserId
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.SwissbitLocalTSE
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

abstract class SwissbitManageBaseFragment : PreferenceFragmentCompat() {
    /**
     * The getter is declared to throw SignatureProviderException, so Java callers see the checked
     * exception. Every use below sits inside a try block that catches it and reports the message
     * on the UI thread.
     */
    @get:Throws(SignatureProviderException::class)
    abstract val signatureProvider: SwissbitLocalTSE

    /**
     * Called on the background block right after a device call that changes its state (initialize,
     * enable or disable CTSS, firmware update), before the progress dialog closes. A
     * SignatureProviderException it throws goes to the same error dialog as the device call.
     */
    abstract fun reconnect()

    /**
     * Expected to run after the preference hierarchy exists, because findPreference returns null
     * before that and the ?. calls then skip wiring. It shows the progress first, registers all
     * listeners, and only then starts the info fetch that closes the progress.
     */
    protected open fun init() {
        // The progress cannot be cancelled or dismissed by touch, so the screen stays blocked
        // until the info fetch ends in dismiss or cancel.
        val progress = ProgressDialog(context).apply {
            isIndeterminate = true
            setMessage(getString(R.string.fiscal_manage_progress))
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            show()
        }

        // Clicking an info entry copies its current summary to the clipboard through copy(), which
        // returns true to consume the click. The same wiring repeats for the next five info keys.
        // "info_usage" gets no listener.
        findPreference<Preference>("info_serial")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { p ->
                copy(p)
            }

        findPreference<Preference>("info_pubkey")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { p ->
                copy(p)
            }

        findPreference<Preference>("info_flash")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { p ->
                copy(p)
            }

        findPreference<Preference>("info_softver")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { p ->
                copy(p)
            }

        findPreference<Preference>("info_remaining_signatures")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { p ->
                copy(p)
            }

        findPreference<Preference>("info_expiration")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { p ->
                copy(p)
            }

        // Management entries return true so the click counts as handled. Each one only opens a
        // dialog; no device work starts until that dialog is confirmed.
        findPreference<Preference>("manage_pin")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                changePIN()
                true
            }

        findPreference<Preference>("manage_puk")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                changePUK()
                true
            }

        findPreference<Preference>("manage_tapin")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                changeTAPIN()
                true
            }

        findPreference<Preference>("manage_unblock")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                // The same unblock dialog serves two user IDs: this entry passes the admin user,
                // and the next passes the time admin user.
                unblock(WormUserId.WORM_USER_ADMIN)
                true
            }

        findPreference<Preference>("manage_unblock_ta")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                unblock(WormUserId.WORM_USER_TIME_ADMIN)
                true
            }

        findPreference<Preference>("manage_initialize")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                initialize()
                true
            }

        findPreference<Preference>("manage_enable_ctss")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                enableCTSS()
                true
            }

        findPreference<Preference>("manage_disable_ctss")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                disableCTSS()
                true
            }

        findPreference<Preference>("manage_firmware_update")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                // Confirmation comes first; the update only starts from the positive button, and
                // the negative button just cancels the dialog.
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(getString(R.string.fiscal_firmware_update_install_prompt))
                    .setPositiveButton(R.string.ok) { d, _ ->
                        d.dismiss()
                        val progress = ProgressDialog(requireContext()).apply {
                            isIndeterminate = true
                            setMessage(getString(R.string.fiscal_firmware_update_install_progress))
                            setCanceledOnTouchOutside(false)
                            setCancelable(false)
                            show()
                        }

                        doAsyncSentry {
                            try {
                                // The provider here comes from the shared holder rather than the
                                // abstract property, and it may be null. In that case
                                // applyFirmwareUpdate is skipped, but reconnect() and the dismiss
                                // still run.
                                val signatureProvider = posDeps.signatureProviderHolder.getSignatureProvider()
                                signatureProvider?.applyFirmwareUpdate()

                                // Reconnects after the update so later calls work against the
                                // device state after the update.
                                reconnect()

                                requireActivity().runOnUiThread {
                                    progress.dismiss()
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
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.cancel()
                    }
                    .show()
                    // Returning true consumes the click; the listener returns right after showing
                    // the prompt, before any update work.
                    true
            }

        findPreference<Preference>("manage_export")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                export()
                true
            }

        // Fetches device info once per init(); all preference summaries are written together on
        // the UI thread.
        doAsyncSentry {
            try {
                val info = signatureProvider.info()

                requireActivity().runOnUiThread {
                    findPreference<Preference>("info_serial")?.summary = info.serial
                    findPreference<Preference>("info_pubkey")?.summary = info.pubKey
                    // Usage is size divided by capacity as a float, times 100, rounded. For
                    // example, size 250 and capacity 1000 give 0.25 × 100 = 25, shown as "25 %".
                    // The float conversion stops integer division from truncating to 0. A capacity
                    // of 0 yields NaN or infinity, which roundToInt rejects with
                    // IllegalArgumentException.
                    findPreference<Preference>("info_usage")?.summary = "${
                        (((info.size.toFloat() / info.capacity) * 100)).roundToInt()
                    } %"
                    findPreference<Preference>("info_expiration")?.summary = info.expirationDate
                    findPreference<Preference>("info_softver")?.summary = info.softwareVersion
                    findPreference<Preference>("info_remaining_signatures")?.summary =
                        info.remainingSignatures
                    // When the device recommends replacement, the flash health text is followed by
                    // " - " and the localized replace hint. Otherwise the health text is shown
                    // alone.
                    if (info.recommendReplace) {
                        findPreference<Preference>("info_flash")?.summary =
                            info.flashHealth + " - " + getString(R.string.fiscal_info_flash_replace)
                    } else {
                        findPreference<Preference>("info_flash")?.summary = info.flashHealth
                    }
                    // The progress closes only after every summary is set, so the user never sees
                    // a half-filled screen.
                    progress.dismiss()
                }
            } catch (e: SignatureProviderException) {
                requireActivity().runOnUiThread {
                    // On failure the progress is cancelled and a long toast shows the exception
                    // message, or "Error" when the message is null. The summaries keep their
                    // previous values.
                    progress.cancel()
                    Toast.makeText(requireContext(), e.message ?: "Error", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Puts the preference summary on the clipboard as plain text, labelled with its title. If the
     * clipboard service comes back null, nothing is copied, but the success toast still shows. It
     * returns true so it can serve directly as a click listener result.
     */
    fun copy(p: Preference): Boolean {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val title: CharSequence? = p.title
        val clip = ClipData.newPlainText(title, p.summary)
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(activity, R.string.copy_success, Toast.LENGTH_SHORT).show()
        return true
    }


    /**
     * Inflates a dialog with old and new PIN fields. Their text is read inside the background
     * block after OK, not when the dialog is built.
     */
    private fun changePIN() {
        val view = layoutInflater.inflate(R.layout.dialog_fiscal_manage_pin, null)
        val oldInput = view.findViewById<EditText>(R.id.input_old)
        val newInput = view.findViewById<EditText>(R.id.input_new)

        // The input dialog is dismissed before the progress opens, so only one dialog is visible
        // while the device call runs.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.fiscal_manage_pin)
            .setView(view)
            .setPositiveButton(R.string.ok) { d, _ ->
                d.dismiss()
                val progress = ProgressDialog(requireContext()).apply {
                    isIndeterminate = true
                    setMessage(getString(R.string.fiscal_manage_progress))
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    show()
                }

                // changePin receives both strings unchanged, including empty ones; any validation
                // is left to the provider, whose exception message is shown in a dialog.
                doAsyncSentry {
                    try {
                        signatureProvider.changePin(oldInput.text.toString(), newInput.text.toString())
                        requireActivity().runOnUiThread {
                            progress.dismiss()
                            Toast.makeText(activity, R.string.ok, Toast.LENGTH_SHORT).show()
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
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }.show()
    }


    /**
     * Same flow as changePIN but with the PUK layout and changePuk.
     */
    private fun changePUK() {
        val view = layoutInflater.inflate(R.layout.dialog_fiscal_manage_puk, null)
        val oldInput = view.findViewById<EditText>(R.id.input_old)
        val newInput = view.findViewById<EditText>(R.id.input_new)

        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.fiscal_manage_puk)
            .setView(view)
            .setPositiveButton(R.string.ok) { d, _ ->
                d.dismiss()
                val progress = ProgressDialog(requireContext()).apply {
                    isIndeterminate = true
                    setMessage(getString(R.string.fiscal_manage_progress))
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    show()
                }

                doAsyncSentry {
                    try {
                        signatureProvider.changePuk(oldInput.text.toString(), newInput.text.toString())
                        requireActivity().runOnUiThread {
                            progress.dismiss()
                            Toast.makeText(activity, R.string.ok, Toast.LENGTH_SHORT).show()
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
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }.show()
    }


    /**
     * Reuses the PIN layout for the time admin PIN and calls changeTapin. The dialog is built on
     * the activity rather than the fragment context.
     */
    private fun changeTAPIN() {
        val view = layoutInflater.inflate(R.layout.dialog_fiscal_manage_pin, null)
        val oldInput = view.findViewById<EditText>(R.id.input_old)
        val newInput = view.findViewById<EditText>(R.id.input_new)

        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.fiscal_manage_tapin)
            .setView(view)
            .setPositiveButton(R.string.ok) { d, _ ->
                d.dismiss()
                val progress = ProgressDialog(requireContext()).apply {
                    isIndeterminate = true
                    setMessage(getString(R.string.fiscal_manage_progress))
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    show()
                }

                doAsyncSentry {
                    try {
                        signatureProvider.changeTapin(oldInput.text.toString(), newInput.text.toString())
                        requireActivity().runOnUiThread {
                            progress.dismiss()
                            Toast.makeText(activity, R.string.ok, Toast.LENGTH_SHORT).show()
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
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }.show()
    }

    /**
     * Asks for the PUK and a new PIN, then calls unblockPin for the given user. The admin and time
     * admin entries in init() differ only in this argument.
     */
    private fun unblock(user: WormUserId) {
        val view = layoutInflater.inflate(R.layout.dialog_fiscal_manage_unblock, null)
        val pukInput = view.findViewById<EditText>(R.id.input_puk)
        val pinInput = view.findViewById<EditText>(R.id.input_pin)

        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.fiscal_manage_unblock)
            .setView(view)
            .setPositiveButton(R.string.ok) { d, _ ->
                d.dismiss()
                val progress = ProgressDialog(requireContext()).apply {
                    isIndeterminate = true
                    setMessage(getString(R.string.fiscal_manage_progress))
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    show()
                }

                doAsyncSentry {
                    try {
                        // The PUK comes first, then the new PIN, matching the order of the two
                        // input fields.
                        signatureProvider.unblockPin(user, pukInput.text.toString(), pinInput.text.toString())
                        requireActivity().runOnUiThread {
                            progress.dismiss()
                            Toast.makeText(activity, R.string.ok, Toast.LENGTH_SHORT).show()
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
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }.show()
    }

    /**
     * Uses the single-field CTSS layout; its text goes to initialize(). reconnect() runs only if
     * initialize returned without throwing.
     */
    private fun initialize() {
        val view = layoutInflater.inflate(R.layout.dialog_fiscal_manage_ctss, null)
        val oldInput = view.findViewById<EditText>(R.id.input_old)

        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.fiscal_manage_initialize)
            .setView(view)
            .setPositiveButton(R.string.ok) { d, _ ->
                d.dismiss()
                val progress = ProgressDialog(requireContext()).apply {
                    isIndeterminate = true
                    setMessage(getString(R.string.fiscal_manage_progress))
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    show()
                }

                doAsyncSentry {
                    try {
                        // If initialize throws, reconnect() is skipped and the error dialog shows
                        // instead.
                        signatureProvider.initialize(oldInput.text.toString())
                        reconnect()
                        requireActivity().runOnUiThread {
                            progress.dismiss()
                            Toast.makeText(activity, R.string.ok, Toast.LENGTH_SHORT).show()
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
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }.show()
    }

    /**
     * Passes the entered value to enableCTSS and then reconnects; same progress and error handling
     * as the other actions.
     */
    private fun enableCTSS() {
        val view = layoutInflater.inflate(R.layout.dialog_fiscal_manage_ctss, null)
        val oldInput = view.findViewById<EditText>(R.id.input_old)

        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.fiscal_manage_enable_ctss)
            .setView(view)
            .setPositiveButton(R.string.ok) { d, _ ->
                d.dismiss()
                val progress = ProgressDialog(requireContext()).apply {
                    isIndeterminate = true
                    setMessage(getString(R.string.fiscal_manage_progress))
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    show()
                }

                doAsyncSentry {
                    try {
                        signatureProvider.enableCTSS(oldInput.text.toString())
                        reconnect()
                        requireActivity().runOnUiThread {
                            progress.dismiss()
                            Toast.makeText(activity, R.string.ok, Toast.LENGTH_SHORT).show()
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
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }.show()
    }

    /**
     * Mirror of enableCTSS with disableCTSS. Here the view is set before the message, which only
     * changes the builder call order.
     */
    private fun disableCTSS() {
        val view = layoutInflater.inflate(R.layout.dialog_fiscal_manage_ctss, null)
        val oldInput = view.findViewById<EditText>(R.id.input_old)

        MaterialAlertDialogBuilder(requireContext())
            .setView(view)
            .setMessage(R.string.fiscal_manage_disable_ctss)
            .setPositiveButton(R.string.ok) { d, _ ->
                d.dismiss()
                val progress = ProgressDialog(requireContext()).apply {
                    isIndeterminate = true
                    setMessage(getString(R.string.fiscal_manage_progress))
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    show()
                }

                doAsyncSentry {
                    try {
                        signatureProvider.disableCTSS(oldInput.text.toString())
                        reconnect()
                        requireActivity().runOnUiThread {
                            progress.dismiss()
                            Toast.makeText(activity, R.string.ok, Toast.LENGTH_SHORT).show()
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
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }.show()
    }

    // Kept until the chosen export file has been written
    private var exportPin: String? = null
    /**
     * Written together with exportPin when the export dialog is confirmed, and read by the picker
     * result callback. The finally block there clears exportPin but leaves this flag as it was.
     */
    private var exportDelete: Boolean = false

    /**
     * Collects the PIN and delete choice, then hands off to the system document picker. The actual
     * export happens later in exportFileChosenLauncher's callback.
     */
    private fun export() {
        val view = layoutInflater.inflate(R.layout.dialog_fiscal_manage_export, null)
        val oldInput = view.findViewById<EditText>(R.id.input_old)
        val swDelete = view.findViewById<Switch>(R.id.swDelete)

        val dir = requireContext().getExternalFilesDir("dalmedexPOS-Export-DE")!!

        MaterialAlertDialogBuilder(requireContext())
            .setView(view)
            .setMessage(R.string.fiscal_manage_export)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                // Stored in fields because the picker result arrives in a separate callback that
                // cannot see this dialog's views.
                exportPin = oldInput.text.toString()
                exportDelete = swDelete.isChecked

                // The suggested file name is "tse_" plus a timestamp in the pattern
                // yyyy-MM-dd'T'HH:mm:ss, using the default locale, plus ".tar". The user can still
                // rename it in the picker.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                // ACTION_CREATE_DOCUMENT with CATEGORY_OPENABLE asks for a new writable document,
                // and the tar MIME type guides the picker. The chosen URI comes back in the result
                // data.
                val i = Intent(Intent.ACTION_CREATE_DOCUMENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "application/x-tar"
                i.putExtra(Intent.EXTRA_TITLE, "tse_${sdf.format(Date())}.tar")
                exportFileChosenLauncher.launch(i)

            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }.show()
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed. AndroidX requires this: registerForActivityResult must be called before the
     * fragment reaches STARTED.
     */
    private val exportFileChosenLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data?.data ?: return@registerForActivityResult
            // Here the title carries the label and the message starts empty; the message is later
            // replaced with the running size.
            val progress = ProgressDialog(requireContext()).apply {
                isIndeterminate = true
                setMessage("")
                setTitle(R.string.fiscal_manage_progress)
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                show()
            }

            doAsyncSentry {
                try {
                    // Opens the chosen document for writing. use{} closes the stream after export,
                    // whether the export returns or throws.
                    val os = requireActivity().contentResolver.openOutputStream(data, "w")
                    os?.use {
                        // exportPin!! relies on export() having set the PIN before launching the
                        // picker. The first lambda reports progress as a count divided by 1024;
                        // with an integer count, 5000 shows as "4 KB". The trailing lambda takes
                        // no action.
                        signatureProvider.export(os, exportPin!!, exportDelete, {
                            requireActivity().runOnUiThread {
                                progress.setMessage("${it / 1024} KB")
                            }
                        }) {
                        }
                    }
                    // Reached once export returns without throwing; the progress closes and a
                    // success dialog appears.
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
                    // The PIN is cleared on success and on failure, so it does not stay in the
                    // field after the export attempt.
                    exportPin = null
                }
            }
        }
}
