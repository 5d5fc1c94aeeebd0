/*
 * Provides the preference screen for managing a Swissbit local TSE signature provider, with three
 * confirmed actions: forget, deprovision and deregister. Deprovision and deregister read a value
 * typed into their dialog and run the provider call on a background thread via doAsyncSentry,
 * behind a progress dialog the user cannot dismiss. On success they reload the provider through
 * reconnect and close the activity; on SignatureProviderException they show the error message
 * instead. Forget clears the stored provider settings directly, without touching the device.
 * onCreatePreferences must load the XML before init runs, because init looks up preferences by
 * key.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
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

class SwissbitManageFragment : SwissbitManageBaseFragment() {
    /**
     * Re-read from the holder on every access, so calls made after reconnect see the reloaded
     * instance. The cast throws ClassCastException if the holder's provider is not a
     * SwissbitLocalTSE.
     */
    override val signatureProvider get() = posDeps.signatureProviderHolder.getSignatureProvider() as SwissbitLocalTSE

    /**
     * Rebuilds the provider from the current app config. Each action calls it after changing
     * device or config state, so the holder does not keep a stale instance.
     */
    override fun reconnect() {
        posDeps.signatureProviderHolder.reloadSignatureProvider()
    }

    private fun deprovision() {
        val layout = layoutInflater.inflate(R.layout.dialog_fiscal_manage_deprovision, null)
        // The field's text is passed verbatim to deprovision. An untouched field yields an empty
        // string.
        val text = layout.findViewById<EditText>(R.id.input_old)

        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Dialog_Alert_Danger)
            .setTitle(R.string.fiscal_manage_deprovision)
            .setView(layout)
            .setIcon(R.drawable.ic_delete_forever_24dp)
            .setPositiveButton(R.string.fiscal_manage_deprovision_action) { dialog, which ->
                dialog.dismiss()
                // The dialog is indeterminate and cannot be cancelled by touch or back, so the
                // user cannot act again while the device call is running.
                val progressDialog = ProgressDialog(requireContext()).apply {
                    isIndeterminate = true
                    setMessage(getString(R.string.fiscal_manage_progress))
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    show()
                }
                // Both the provider call and reconnect run off the UI thread. Only
                // SignatureProviderException is handled here.
                doAsyncSentry {
                    try {
                        signatureProvider.deprovision(text.text.toString())
                        reconnect()
                        // Views, toasts and dialogs must be touched on the main thread, so the
                        // result is posted back. finish closes the management screen after
                        // success.
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                            Toast.makeText(activity, R.string.ok, Toast.LENGTH_SHORT).show()
                            activity?.finish()
                        }
                    } catch (e: SignatureProviderException) {
                        requireActivity().runOnUiThread {
                            progressDialog.cancel()
                            // Shows the exception message, or the literal "Error" when the message
                            // is null.
                            MaterialAlertDialogBuilder(requireActivity())
                                .setMessage(e.message ?: "Error")
                                .show()
                        }
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel) { d, _ ->
                d.cancel()
            }.show()
    }

    private fun deregister() {
        val layout = layoutInflater.inflate(R.layout.dialog_fiscal_manage_deregister, null)
        // Deregister follows the same flow as deprovision, using its own layout and a
        // default-themed confirmation dialog.
        val text = layout.findViewById<EditText>(R.id.input_old)

        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.fiscal_manage_deregister)
            .setView(layout)
            .setPositiveButton(R.string.ok) { dialog, which ->
                dialog.dismiss()
                val progressDialog = ProgressDialog(requireContext()).apply {
                    isIndeterminate = true
                    setMessage(getString(R.string.fiscal_manage_progress))
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    show()
                }
                doAsyncSentry {
                    try {
                        signatureProvider.deregister(text.text.toString())
                        reconnect()
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                            Toast.makeText(activity, R.string.ok, Toast.LENGTH_SHORT).show()
                            activity?.finish()
                        }
                    } catch (e: SignatureProviderException) {
                        requireActivity().runOnUiThread {
                            progressDialog.cancel()
                            MaterialAlertDialogBuilder(requireActivity())
                                .setMessage(e.message ?: "Error")
                                .show()
                        }
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel) { d, _ ->
                d.cancel()
            }
            .show()
    }

    private fun forget() {
        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Dialog_Alert_Danger)
            .setIcon(R.drawable.ic_clean_24dp)
            .setTitle(R.string.fiscal_manage_forget)
            .setMessage(R.string.fiscal_manage_forget_confirm)
            .setPositiveButton(R.string.fiscal_manage_forget_action) { dialog, which ->
                dialog.dismiss()
                // Setting the provider to null and the config to an empty JSONObject means the
                // following reconnect reloads from an unconfigured state.
                posDeps.appConfig.apply {
                    fiscalSignatureProvider = null
                    fiscalSignatureProviderConfig = JSONObject()
                }
                reconnect()
                // This click handler already runs on the UI thread, so runOnUiThread executes the
                // block immediately.
                requireActivity().runOnUiThread {
                    Toast.makeText(activity, R.string.ok, Toast.LENGTH_SHORT).show()
                    activity?.finish()
                }
            }
            .setNegativeButton(android.R.string.cancel) { d, _ ->
                d.cancel()
            }.show()
    }

    override fun init() {
        super.init()

        // Each listener returns true to mark the click as handled. The safe call skips wiring
        // silently if the key is absent from the XML.
        findPreference<Preference>("manage_forget")?.setOnPreferenceClickListener {
            forget()
            return@setOnPreferenceClickListener true
        }

        findPreference<Preference>("manage_deprovision")?.setOnPreferenceClickListener {
            deprovision()
            return@setOnPreferenceClickListener true
        }

        findPreference<Preference>("manage_deregister")?.setOnPreferenceClickListener {
            deregister()
            return@setOnPreferenceClickListener true
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.fiscal_swissbit_manage, rootKey)
        // init comes after setPreferencesFromResource, because findPreference returns null until
        // the hierarchy is loaded.
        init()
    }
}
