package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.DieboldNixdorfNetworkTSE
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import org.json.JSONObject

class DieboldNixdorfNetworkManageFragment : PreferenceFragmentCompat() {

    /**
     * Puts the summary on the clipboard, using the title as the clip label. Returning true marks
     * the click as handled.
     */
    fun copy(p: Preference): Boolean {
        val clipboard = requireActivity().getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(p.title, p.summary)
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(requireContext(), R.string.copy_success, Toast.LENGTH_SHORT).show()
        return true
    }

    private fun deregister() {
        val dv = layoutInflater.inflate(R.layout.dialog_fiscal_manage_deregister_dieboldnixdorf, null)
        val et = dv.findViewById<EditText>(R.id.input_old)

        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.fiscal_manage_deregister)
            .setView(dv)
            .setPositiveButton(R.string.ok) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
                val pd = ProgressDialog(requireActivity())
                pd.isIndeterminate = true
                pd.setMessage(requireActivity().getString(R.string.fiscal_manage_progress))
                pd.setCanceledOnTouchOutside(false)
                pd.setCancelable(false)
                pd.show()

                doAsyncSentry {
                    try {
                        (posDeps.signatureProviderHolder.getSignatureProvider() as DieboldNixdorfNetworkTSE).deregister(et.text.toString())
                        // The provider is reloaded after deregistering so the holder does not keep
                        // using the deregistered instance.
                        posDeps.signatureProviderHolder.reloadSignatureProvider()
                        requireActivity().runOnUiThread {
                            pd.dismiss()
                            Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                            activity?.finish()
                        }
                    } catch (e: SignatureProviderException) {
                        requireActivity().runOnUiThread {
                            pd.cancel()
                            val errorDialog = MaterialAlertDialogBuilder(requireActivity())
                            errorDialog.setMessage(e.message ?: "Error")
                                .show()
                        }
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.cancel()
            }
            .show()
    }

    private fun forget() {
        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Dialog_Alert_Danger)
            .setIcon(R.drawable.ic_clean_24dp)
            .setTitle(R.string.fiscal_manage_forget)
            .setMessage(R.string.fiscal_manage_forget_confirm)
            .setPositiveButton(R.string.fiscal_manage_forget_action) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
                // Clearing the provider and resetting its config to an empty object removes the
                // device from this app without contacting it.
                posDeps.appConfig.fiscalSignatureProvider = null
                posDeps.appConfig.fiscalSignatureProviderConfig = JSONObject()
                // The click handler already runs on the UI thread, so this block runs immediately.
                requireActivity().runOnUiThread {
                    Toast.makeText(requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                    activity?.finish()
                }
            }
            .setNegativeButton(android.R.string.cancel) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.cancel()
            }
            .show()
    }

    /**
     * Shows a blocking progress dialog, fills the connection fields from the stored config and
     * then fetches device info in the background. With reload set, the signature provider is
     * rebuilt first so edited connection values take effect before info() is called.
     */
    fun load(reload: Boolean = false) {
        val config = posDeps.appConfig
        val pd = ProgressDialog(requireActivity())
        pd.isIndeterminate = true
        pd.setMessage(requireActivity().getString(R.string.fiscal_manage_progress))
        // Neither touch nor back can close the dialog; only the background task's dismiss or
        // cancel does.
        pd.setCanceledOnTouchOutside(false)
        pd.setCancelable(false)
        pd.show()

        // The stored config must contain "ip" and "port", because JSONObject.getString throws when
        // a key is absent.
        findPreference<EditTextPreference>("conn_ip")?.text = config.fiscalSignatureProviderConfig.getString("ip")
        findPreference<EditTextPreference>("conn_port")?.text = config.fiscalSignatureProviderConfig.getString("port")
        findPreference<Preference>("conn_ip")?.summary = config.fiscalSignatureProviderConfig.getString("ip")
        findPreference<Preference>("conn_port")?.summary = config.fiscalSignatureProviderConfig.getString("port")

        doAsyncSentry {
            try {
                if (reload) {
                    posDeps.signatureProviderHolder.reloadSignatureProvider()
                }
                // The cast assumes the active provider is a DieboldNixdorfNetworkTSE. Only
                // SignatureProviderException is caught below.
                val info = (posDeps.signatureProviderHolder.getSignatureProvider() as DieboldNixdorfNetworkTSE).info()
                // The background block runs off the UI thread, so preference and dialog updates
                // are posted back.
                requireActivity().runOnUiThread {
                    // Only serial and expiration are filled here. The other info entries copy
                    // whatever summary they already show.
                    findPreference<Preference>("info_serial")?.summary = info.deviceSerialNumber
                    findPreference<Preference>("info_expiration")?.summary = info.deviceDataCertificateDate
                    pd.dismiss()
                }
            } catch (e: SignatureProviderException) {
                requireActivity().runOnUiThread {
                    pd.cancel()
                    Toast.makeText(requireContext(), e.message ?: "Error while getting TSE information", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.fiscal_dieboldnixdorf_network_manage, rootKey)

        // This runs before the listeners below are attached, so the initial fill does not trigger
        // them.
        load()

        val appConfig = posDeps.appConfig

        findPreference<EditTextPreference>("conn_tseid")?.let {
            it.setOnPreferenceChangeListener { pref: Preference, newVal: Any? ->
                val config = appConfig.fiscalSignatureProviderConfig
                config.put("tseID", newVal as String)
                appConfig.fiscalSignatureProviderConfig = config
                // The provider is reloaded with the new value. Returning true lets the preference
                // keep what was entered.
                load(true)
                pref.summary = newVal
                true
            }
        }

        findPreference<EditTextPreference>("conn_ip")?.let {
            it.setOnPreferenceChangeListener { pref: Preference, newVal: Any? ->
                val config = appConfig.fiscalSignatureProviderConfig
                config.put("ip", newVal as String)
                appConfig.fiscalSignatureProviderConfig = config
                load(true)
                pref.summary = newVal
                true
            }
        }

        findPreference<Preference>("info_serial")?.let {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { pref: Preference -> copy(pref) }
        }
        findPreference<Preference>("info_pubkey")?.let {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { pref: Preference -> copy(pref) }
        }
        findPreference<Preference>("info_flash")?.let {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { pref: Preference -> copy(pref) }
        }
        findPreference<Preference>("info_softver")?.let {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { pref: Preference -> copy(pref) }
        }
        findPreference<Preference>("info_remaining_signatures")?.let {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { pref: Preference -> copy(pref) }
        }
        findPreference<Preference>("info_expiration")?.let {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { pref: Preference -> copy(pref) }
        }

        findPreference<Preference>("manage_forget")?.let {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                forget()
                true
            }
        }

        findPreference<Preference>("manage_deregister")?.let {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                deregister()
                true
            }
        }
    }
}
