/*
 * Builds the settings screen for one payment terminal. The terminal's fully qualified class name
 * arrives in the fragment arguments, and the class is created by reflection. Its preference XML is
 * loaded, then its listener and refresh hooks run on this fragment. Activity results with the
 * terminal's request codes go to the terminal, and its preferences are refreshed after every
 * result.
 */
package eu.dalmedex.pretixpos.ui.hardware

import android.content.Intent
import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import eu.dalmedex.pretixpos.hardware.AbstractEFTTerminal

class EFTManageFragment : PreferenceFragmentCompat() {

    var eftTerminal: AbstractEFTTerminal? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Arguments must come from newInstance. A missing bundle or key throws here.
        val EFT = requireArguments().getString("EFTTerminal")!!
        // The class needs a public no-argument constructor and must extend AbstractEFTTerminal, or
        // creation or the cast fails.
        eftTerminal = Class.forName(EFT).newInstance() as AbstractEFTTerminal
        setPreferencesFromResource(eftTerminal!!.settingsfragment, rootKey)
        eftTerminal?.preferencesListener(this)
        eftTerminal?.updatePreferences(this)
    }

    companion object {
        fun newInstance(eft: String): EFTManageFragment {
            val args = Bundle()
            args.putString("EFTTerminal", eft)
            val fragment = EFTManageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (eftTerminal?.settingsRequestCodes?.contains(requestCode) == true) {
            eftTerminal?.processIntentSettings(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
        // This runs for every result, handled or not, so the screen reflects any change the
        // terminal made.
        eftTerminal?.updatePreferences(this)
    }
}
