/*
 * Shows the settings screen from the preferences XML and wires up two entries. Changing the
 * training setting is refused while the current receipt is not new. In training mode that receipt
 * is cancelled on a background task, and the user is then asked to retry. The deprovision entry
 * opens DeprovisioningActivity.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.utils.doAsyncSentry

class SettingsFragment : PreferenceFragmentCompat() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)

        val config = posDeps.appConfig
        // Returning false from this listener rejects the new value, so the stored setting stays as
        // it was.
        findPreference<Preference>("pref_training")?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            val posSessionManager = posDeps.posSessionManager
            if (!posSessionManager.withCurrentReceipt { it.isNew }) {
                // Only in training mode is the blocking receipt cancelled automatically; otherwise
                // the user just sees an error.
                if (config.trainingMode) {
                    requireActivity().doAsyncSentry(null) {
                        try {
                            // The cancel runs off the UI thread and is tagged with source
                            // testmode, so each dialog is posted back through runOnUiThread.
                            posSessionManager.withCurrentReceipt { r -> r.cancel(mapOf("source" to "testmode")) }
                            requireActivity().runOnUiThread {
                                MaterialAlertDialogBuilder(requireActivity())
                                    .setMessage(R.string.error_receipt_not_empty_retry)
                                    .show()
                            }
                        } catch (e: KnownStringReceiptException) {
                            // The known receipt error supplies its own text, resolved through the
                            // string provider.
                            requireActivity().runOnUiThread {
                                MaterialAlertDialogBuilder(requireActivity())
                                    .setMessage(e.getMessage(posDeps.stringProvider))
                                    .show()
                            }
                        }
                    }
                } else {
                    MaterialAlertDialogBuilder(requireActivity())
                        .setMessage(R.string.error_receipt_not_empty)
                        .show()
                }
                // The change is refused even when cancelling succeeds, so the user must toggle
                // again.
                false
            } else {
                true
            }
        }

        findPreference<Preference>("deprovision")?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivity(Intent(requireContext(), DeprovisioningActivity::class.java))
            true
        }

    }

}
