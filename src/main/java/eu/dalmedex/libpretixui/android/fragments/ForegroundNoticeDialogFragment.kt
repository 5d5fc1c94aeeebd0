package eu.dalmedex.libpretixui.android.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixui.android.R
import eu.dalmedex.libpretixui.android.databinding.DialogForegroundNoticeBinding

/**
 * Tells the user once per feature (key) that the feature keeps a service running in the foreground,
 * with a notification, while it is in use. Confirming stores the key, so the notice does not come
 * again for that feature.
 */
class ForegroundNoticeDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val key = requireArguments().getString(ARG_KEY)!!
        val binding = DialogForegroundNoticeBinding.inflate(layoutInflater, null, false)
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.foreground_service_dialog_title)
            .setView(binding.root)
            .create()
        binding.buttonOK.setOnClickListener {
            prefs(requireContext()).edit().putBoolean(key, true).apply()
            dialog.dismiss()
        }
        return dialog
    }

    companion object {
        private const val PREFS = "foreground_notices"
        private const val ARG_KEY = "key"
        private const val TAG = "ForegroundNoticeDialogFragment"

        private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        /** Shows the notice for key unless it was confirmed before (or no activity is at hand). */
        @JvmStatic
        fun showConditionally(activity: FragmentActivity?, key: String) {
            if (activity == null || activity.isFinishing) return
            if (prefs(activity).getBoolean(key, false)) return
            val manager = activity.supportFragmentManager
            if (manager.findFragmentByTag(TAG) != null || manager.isStateSaved) return
            ForegroundNoticeDialogFragment().apply {
                arguments = Bundle().apply { putString(ARG_KEY, key) }
            }.show(manager, TAG)
        }
    }
}
