/*
 * Shows the product-list preference screen, with the filter-string preference summarizing its
 * current value from the app config.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AppConfig

class ProductListSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs_productlist, rootKey)
        val conf: AppConfig = posDeps.appConfig

        val prefProductlistFilter = findPreference<EditTextPreference>("preference_productlist_filter_string")
        prefProductlistFilter?.summary = conf.productsFilterString
        // Keeps the summary in step with edits. A null value shows as empty, and returning true
        // lets the new value be stored.
        findPreference<EditTextPreference>("preference_productlist_filter_string")?.setOnPreferenceChangeListener { preference, newValue ->
            preference.summary = newValue as String? ?: ""
            true
        }
    }
}
