/*
 * Shows the data-input preferences screen and keeps two customer-info checkboxes consistent, so
 * that turning customer info off also clears the requirement for it.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle

import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import eu.dalmedex.pretixpos.R

class DataInputSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs_datainput, rootKey)
        val enableCustomerInfo = findPreference<CheckBoxPreference>("preference_questions_order_customer_info")
        val customerInfoRequired = findPreference<CheckBoxPreference>("preference_questions_order_customer_info_required")
        // Returning true lets the new value be saved. The required box is only ever cleared here
        // and never set, so turning customer info back on leaves it unchecked.
        enableCustomerInfo?.setOnPreferenceChangeListener { _: Preference, newValue: Any? ->
            val newval = newValue as Boolean
            if (!newval && customerInfoRequired != null) {
                customerInfoRequired.isChecked = false
            }
            true
        }
    }
}
