/*
 * Shows a preference screen with three destructive actions on a Swissbit TSE opened in rescue
 * mode: forget the stored provider settings, deprovision, and deregister. The signatureProvider
 * getter opens the device through openRescue on first use and caches the handle in sp, and
 * reconnect closes that handle and clears it so the next access opens a new one. Deprovision and
 * deregister follow the same flow: a confirmation dialog with a text field, a blocking progress
 * dialog, the device call on a background thread via doAsyncSentry, then reconnect and finish on
 * success, or an error dialog on failure. Forget never touches the device. It only clears the app
 * config and finishes.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast

import androidx.preference.Preference

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.SwissbitLocalTSE
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import org.json.JSONObject

class SwissbitRescueFragment : SwissbitManageBaseFragment() {
    /**
     * Cached rescue-mode handle; null until first access, and again after reconnect or after an
     * open that did not become ready.
     */
    var sp: SwissbitLocalTSE? = null

    override val signatureProvider: SwissbitLocalTSE
        get() {
            // Only the first access opens the device; later accesses return the cached handle
            // until reconnect clears it.
            if (sp == null) {
                // The TSE is opened in rescue mode, not for regular signing
                sp = SwissbitLocalTSE(requireContext())
                sp!!.openRescue()
                if (!sp!!.isReady()) {
                    val e = sp!!.lastError() ?: "Unknown Error"
                    // Cleared before throwing so the next access retries the open instead of
                    // returning a handle that is not ready; a null lastError gives the message
                    // "Unknown Error".
                    sp = null
                    throw SignatureProviderException(e)
                }
            }

            return sp!!
        }

    override fun reconnect() {
        // Closes the open handle if there is one; the next signatureProvider access then opens a
        // fresh rescue connection.
        sp?.close()
        sp = null
    }

    /**
     * Reads the text typed into input_old only after the user confirms, and passes it untrimmed to
     * deprovision.
     */
    private fun deprovision() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_fiscal_manage_deprovision, null)
        val input = dialogView.findViewById<EditText>(R.id.input_old)
        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Dialog_Alert_Danger)
            .setTitle(R.string.fiscal_manage_deprovision)
            .setView(dialogView)
            .setIcon(R.drawable.ic_delete_forever_24dp)
            .setPositiveButton(R.string.fiscal_manage_deprovision_action) { di: DialogInterface, _: Int ->
                di.dismiss()
                // The spinner cannot be dismissed by the user; only the background block below
                // closes it, through dismiss on success or cancel on failure.
                val dialog = ProgressDialog(requireContext())
                dialog.isIndeterminate = true
                dialog.setMessage(getString(R.string.fiscal_manage_progress))
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.show()

                // The lazy getter runs inside this block, so the first openRescue happens off the
                // main thread too, and a failed open reaches the same catch as a failed
                // deprovision.
                doAsyncSentry {
                    try {
                        signatureProvider.deprovision(input.text.toString())
                        // Releases the cached handle after success so the device is not left open
                        // once the activity finishes.
                        reconnect()
                        requireActivity().runOnUiThread {
                            dialog.dismiss()
                            Toast.makeText(activity, R.string.ok, Toast.LENGTH_SHORT)
                                .show()
                            activity?.finish()
                        }
                    } catch (e: SignatureProviderException) {
                        // Dialogs must be shown on the main thread; the message falls back to
                        // "Error" when the exception has none.
                        requireActivity().runOnUiThread {
                            dialog.cancel()
                            MaterialAlertDialogBuilder(requireActivity())
                                .setMessage(e.message ?: "Error")
                                .show()
                        }
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel) { di: DialogInterface, _: Int -> di.cancel() }
            .show()
    }

    /**
     * Uses the same flow as deprovision, but calls deregister and shows an untitled dialog in the
     * default theme.
     */
    private fun deregister() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_fiscal_manage_deregister, null)
        val input = dialogView.findViewById<EditText>(R.id.input_old)
        MaterialAlertDialogBuilder(requireActivity())
            .setView(dialogView)
            .setMessage(R.string.fiscal_manage_deregister)
            .setPositiveButton(R.string.ok) { di: DialogInterface, _: Int ->
                di.dismiss()
                val dialog = ProgressDialog(requireContext())
                dialog.isIndeterminate = true
                dialog.setMessage(getString(R.string.fiscal_manage_progress))
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.show()

                doAsyncSentry {
                    try {
                        // The input is passed exactly as typed; no trimming or format check
                        // happens here.
                        signatureProvider.deregister(input.text.toString())
                        reconnect()
                        requireActivity().runOnUiThread {
                            dialog.dismiss()
                            Toast.makeText(activity, R.string.ok, Toast.LENGTH_SHORT)
                                .show()
                            activity?.finish()
                        }
                    } catch (e: SignatureProviderException) {
                        requireActivity().runOnUiThread {
                            dialog.cancel()
                            MaterialAlertDialogBuilder(requireActivity())
                                .setMessage(e.message ?: "Error")
                                .show()
                        }
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel) { di: DialogInterface, _: Int -> di.cancel() }
            .show()
    }

    /**
     * Clears only local state: nothing is sent to the device, and the user is asked to confirm
     * first.
     */
    private fun forget() {
        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Dialog_Alert_Danger)
            .setIcon(R.drawable.ic_clean_24dp)
            .setTitle(R.string.fiscal_manage_forget)
            .setMessage(R.string.fiscal_manage_forget_confirm)
            .setPositiveButton(R.string.fiscal_manage_forget_action) { di: DialogInterface, _: Int ->
                di.dismiss()
                val appConfig = posDeps.appConfig
                // A null provider together with an empty JSONObject removes both the provider
                // choice and its stored settings.
                appConfig.fiscalSignatureProvider = null
                appConfig.fiscalSignatureProviderConfig = JSONObject()
                // Closes any open rescue handle, since the configuration it belonged to is gone.
                reconnect()
                // This runs inside a dialog click, which is already on the UI thread, so
                // runOnUiThread executes the block at once.
                requireActivity().runOnUiThread {
                    Toast.makeText(activity, R.string.ok, Toast.LENGTH_SHORT)
                        .show()
                    activity?.finish()
                }
            }
            .setNegativeButton(android.R.string.cancel) { di: DialogInterface, _: Int -> di.cancel() }
            .show()
    }

    /**
     * Listeners are attached after the base init; a key missing from the inflated XML is skipped
     * by the safe call, and returning true marks each click as handled.
     */
    override fun init() {
        super.init()
        findPreference<Preference>("manage_forget")?.setOnPreferenceClickListener {
            forget()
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
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run before init, because findPreference only finds preferences that have already
        // been inflated.
        setPreferencesFromResource(R.xml.fiscal_swissbit_rescue, rootKey)
        init()
    }
}
