/*
 * Shows the closing preferences screen by inflating the prefs_closing XML resource under the given
 * root key.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle

import androidx.preference.PreferenceFragmentCompat

import eu.dalmedex.pretixpos.R

class ClosingSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs_closing, rootKey)
    }
}
