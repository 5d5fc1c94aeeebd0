/*
 * Reports a timed-out preference-screen terminal action by showing the timeout alert, then
 * dismissing the progress dialog.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.ProgressDialog

import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.utils.material3

import org.jetbrains.anko.alert

class PrefActionTimeoutAlert(private val fragment: PreferenceFragmentCompat, private val dialog: ProgressDialog) : (FragmentActivity) -> Unit {
    override fun invoke(it: FragmentActivity) {
        // Uses the fragment's host activity, and requireActivity throws if the fragment has been
        // detached.
        fragment.requireActivity().alert(material3, R.string.payment_label_card_reader_timeout).show()
        dialog.dismiss()
    }
}
