package com.fenvevo.merchant.reader.ui.views

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import javax.inject.Inject

/**
 * Shows the Solo update message with a single OK button. What OK does depends on the tag the
 * dialog was shown with.
 */
class SoloFirmwareUpdateDialog : DialogFragment() {

    @Inject
    lateinit var readerPreferencesManager: ReaderPreferencesManager

    companion object {
        /**
         * Pass this as the tag when showing the dialog so that OK also finishes the hosting
         * activity. The click handler compares the tag against this constant.
         */
        const val CARD_READER_PAGE_TAG = "called_from_cr_page"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.sumup_update_solo_title)
        builder.setMessage(R.string.sumup_update_solo_message)
            .setPositiveButton(R.string.sumup_btn_ok) { dialog, _ ->
                if (tag == CARD_READER_PAGE_TAG) {
                    // The dialog is dismissed before the activity is finished.
                    dialog.dismiss()
                    requireActivity().finish()
                } else {
                    dialog.dismiss()
                }
            }
        return builder.create()
    }
}
