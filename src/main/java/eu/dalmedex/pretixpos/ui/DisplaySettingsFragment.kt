/*
 * Loads the display settings screen and ties some of its preferences to live actions on the
 * customer display. Enabling the display puts an empty screen on the attached display and
 * disabling it stops the display manager. Turning off the receipt QR option hides any QR code
 * already on screen. The QR duration field takes digits only, and its summary shows the stored
 * value, or 30 when no number is stored.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.text.InputType
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.ui.presentation.EmptyCustomerDisplay

class DisplaySettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs_display, rootKey)
        findPreference<Preference>("pref_customer_display_enabled")?.let {
            it.setOnPreferenceChangeListener { _, newValue ->
                if (newValue == true) {
                    // If no display is found, nothing is shown, but the setting is still saved.
                    val disp = (posDeps as AndroidPosDependencies).customerDisplayManager.getDisplay(requireContext())
                    if (disp != null) {
                        (posDeps as AndroidPosDependencies).customerDisplayManager.replace(EmptyCustomerDisplay(requireContext(), disp))
                    }
                } else {
                    (posDeps as AndroidPosDependencies).customerDisplayManager.stop()
                }
                // Returning true lets the preference store the new value.
                true
            }
        }
        findPreference<Preference>("pref_display_receipt_qr_enabled")?.let {
            it.setOnPreferenceChangeListener { _, newValue ->
                if (newValue == false) {
                    (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay?.hideReceiptQr();
                }
                true
            }
        }
        findPreference<EditTextPreference>("pref_display_receipt_qr_seconds")?.let {
            it.setOnBindEditTextListener { editText ->
                editText.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }
        // A missing or non-numeric value, for example "abc", makes the summary show 30.
        findPreference<EditTextPreference>("pref_display_receipt_qr_seconds")?.summary =
                getString(R.string.preference_receipt_qr_seconds_summary,
                        findPreference<EditTextPreference>("pref_display_receipt_qr_seconds")?.text?.toIntOrNull() ?: 30
                )
        // The summary is built from newValue because the preference's stored text has not changed
        // yet when this listener runs.
        findPreference<EditTextPreference>("pref_display_receipt_qr_seconds")?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener{ preference, newValue ->
            preference.summary = getString(
                    R.string.preference_receipt_qr_seconds_summary,
                    newValue.toString().toIntOrNull() ?: 30
            )
            true
        }
    }
}
