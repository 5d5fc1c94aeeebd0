/*
 * Shows a preference screen for managing the locally configured PelmeraLocalTSE, offering forget,
 * deprovision and deregister actions. onCreatePreferences loads the XML, then init runs the base
 * setup and wires each action's preference key to its dialog. Deprovision and deregister follow
 * one pattern: a dialog collects a code, a blocking progress dialog appears, the provider call
 * runs through doAsyncSentry, and on success reconnect reloads the shared holder before the
 * activity closes. Forget only clears the stored provider settings and reloads the holder, without
 * calling the provider.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import android.widget.Toast
import androidx.preference.Preference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.PelmeraLocalTSE
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import org.json.JSONObject

@SuppressLint("NewApi")
class PelmeraManageFragment : PelmeraManageBaseFragment() {
    /**
     * Throws ClassCastException if the holder's current provider is not a PelmeraLocalTSE, so
     * this screen assumes that provider is configured.
     */
    override val signatureProvider: PelmeraLocalTSE get() {
        // Each read goes back to the holder, so after reconnect the next access returns whatever
        // instance the holder now keeps rather than a cached one.
        return getPosDeps().signatureProviderHolder.getSignatureProvider() as PelmeraLocalTSE
    }

    /**
     * Runs only after a change has succeeded, so later reads of signatureProvider, here and
     * elsewhere through the holder, see a freshly loaded provider.
     */
    override fun reconnect() {
        getPosDeps().signatureProviderHolder.reloadSignatureProvider()
    }
    /**
     * Shows the danger-styled confirmation dialog. Only the positive button starts the provider
     * call; cancel just closes the dialog.
     */
    private fun deprovision() {
        val dv = layoutInflater.inflate(R.layout.dialog_fiscal_manage_deprovision, null)
        val input = dv.findViewById<EditText>(R.id.input_old)
        // Caps the entry at 8 characters but enforces no minimum or digits, so a shorter or empty
        // value is passed to the provider as typed.
        input.filters = arrayOf(InputFilter.LengthFilter(8))
        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Dialog_Alert_Danger)
            .setTitle(R.string.fiscal_manage_deprovision)
            .setView(dv)
            .setIcon(R.drawable.ic_delete_forever_24dp)
            .setPositiveButton(R.string.fiscal_manage_deprovision_action) { dialog, _ ->
                dialog.dismiss()
                val pd = ProgressDialog(requireActivity())
                pd.isIndeterminate = true
                pd.setMessage(requireActivity().getString(R.string.fiscal_manage_progress))
                pd.setCanceledOnTouchOutside(false)
                // Cancelable is off, so the dialog stays up until the background block dismisses
                // or cancels it.
                pd.setCancelable(false)
                pd.show()

                // UI work inside this block is posted back with runOnUiThread because the provider
                // call and reconnect run here instead.
                doAsyncSentry {
                    try {
                        signatureProvider.deprovision(input.text.toString())
                        // Skipped when deprovision throws, so the holder is not reloaded after a
                        // failure.
                        reconnect()
                        requireActivity().runOnUiThread {
                            pd.dismiss()
                            Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                            activity?.finish()
                        }
                    } catch (e: SignatureProviderException) {
                        requireActivity().runOnUiThread {
                            pd.cancel()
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

    /**
     * Same flow as deprovision, with a plain dialog and a call to deregister with the entered
     * code.
     */
    private fun deregister() {
        val dv = layoutInflater.inflate(R.layout.dialog_fiscal_manage_deregister, null)
        val input = dv.findViewById<EditText>(R.id.input_old)
        input.filters = arrayOf(InputFilter.LengthFilter(8))
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.fiscal_manage_deregister)
            .setView(dv)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                val conf = getPosDeps().appConfig
                val pd = ProgressDialog(requireActivity())
                pd.isIndeterminate = true
                pd.setMessage(requireActivity().getString(R.string.fiscal_manage_progress))
                pd.setCanceledOnTouchOutside(false)
                pd.setCancelable(false)
                pd.show()

                doAsyncSentry {
                    try {
                        // The code is read from the field on the background thread when the call
                        // is made.
                        signatureProvider.deregister(input.text.toString())
                        reconnect()
                        requireActivity().runOnUiThread {
                            pd.dismiss()
                            Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                            activity?.finish()
                        }
                    } catch (e: SignatureProviderException) {
                        requireActivity().runOnUiThread {
                            pd.cancel()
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

    /**
     * Runs entirely inside the click handler on the UI thread; runOnUiThread below therefore
     * executes at once.
     */
    private fun forget() {
        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Dialog_Alert_Danger)
            .setIcon(R.drawable.ic_clean_24dp)
            .setTitle(R.string.fiscal_manage_forget)
            .setMessage(R.string.fiscal_manage_forget_confirm)
            .setPositiveButton(R.string.fiscal_manage_forget_action) { dialog, _ ->
                dialog.dismiss()
                val conf = getPosDeps().appConfig
                // Clears the provider choice and replaces its settings with an empty JSONObject,
                // so reconnect then reloads from this cleared configuration.
                conf.fiscalSignatureProvider = null
                conf.fiscalSignatureProviderConfig = JSONObject()
                reconnect()
                requireActivity().runOnUiThread {
                    Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                    activity?.finish()
                }
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
            .show()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.fiscal_pelmera_manage, rootKey)
        init()
    }

    /**
     * super.init runs first so the base setup is in place before the listeners are added; each
     * listener returns true to mark the click handled, and a key missing from the XML is skipped
     * by the null-safe calls.
     */
    override fun init() {
        super.init()
        val forget = findPreference<Preference>("manage_forget")
        forget?.setOnPreferenceClickListener {
            forget()
            true
        }
        val deprovision = findPreference<Preference>("manage_deprovision")
        deprovision?.setOnPreferenceClickListener {
            deprovision()
            true
        }
        val deregister = findPreference<Preference>("manage_deregister")
        deregister?.setOnPreferenceClickListener {
            deregister()
            true
        }
    }
}
