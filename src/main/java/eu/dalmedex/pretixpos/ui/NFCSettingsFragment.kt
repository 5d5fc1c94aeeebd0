/*
 * Shows the NFC preferences from prefs_nfc. Choosing "acs" for pref_nfc_type may show a foreground
 * notice keyed "nfc_Acs".
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle

import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat

import eu.dalmedex.libpretixui.android.fragments.ForegroundNoticeDialogFragment
import eu.dalmedex.pretixpos.R

class NFCSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs_nfc, rootKey)

        findPreference<ListPreference>("pref_nfc_type")?.setOnPreferenceChangeListener { _, newValue ->
            if (newValue == "acs") {
                ForegroundNoticeDialogFragment.showConditionally(
                    activity,
                    "nfc_Acs"
                )
            }
            // Returning true saves every new value, including "acs" when the notice is shown.
            true
        }
    }
}
