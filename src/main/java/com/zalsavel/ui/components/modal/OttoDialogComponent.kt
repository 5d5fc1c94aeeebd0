/*
 * Shows an AlertDialog built from arguments that the Builder stores in a Bundle, so the dialog can
 * be rebuilt from them after the fragment is recreated. onCreateDialog reads each argument and
 * skips the unset ones. It wires each button to send its result to the parent fragment manager
 * under the caller's request key.
 */
package com.zalsavel.ui.components.modal

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * The design system's dialog: icon, title, message and up to two buttons. A click on a button is
 * reported as a fragment result under the request key (to the fragment manager that shows it):
 * [BUNDLE_KEY_CTA_CLICKED] holds [RESULT_PRIMARY_CTA_CLICKED] or [RESULT_SECONDARY_CTA_CLICKED].
 */
class OttoDialogComponent : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws when the fragment was made without the Builder's arguments.
        val args = requireArguments()
        val requestKey = args.getString(ARG_REQUEST_KEY)
        // The dialog can be cancelled unless the builder set false.
        isCancelable = args.getBoolean(ARG_CANCELABLE, true)

        // Without a request key, clicks still close the dialog but report nothing.
        fun report(result: String) {
            requestKey?.let { parentFragmentManager.setFragmentResult(it, bundleOf(BUNDLE_KEY_CTA_CLICKED to result)) }
        }

        return AlertDialog.Builder(requireContext()).apply {
            // A resource id of 0 means unset, because getInt returns 0 for a missing key.
            args.getInt(ARG_ICON).takeIf { it != 0 }?.let { icon ->
                val drawable = requireContext().getDrawable(icon)?.mutate()
                // This is checked with containsKey because any int, 0 included, is a valid colour.
                // mutate keeps the tint off other users of the same drawable.
                if (drawable != null && args.containsKey(ARG_ICON_TINT)) {
                    DrawableCompat.setTint(drawable, args.getInt(ARG_ICON_TINT))
                }
                setIcon(drawable)
            }
            args.getInt(ARG_TITLE).takeIf { it != 0 }?.let { setTitle(it) }
            args.getInt(ARG_MESSAGE).takeIf { it != 0 }?.let { setMessage(it) }
            args.getInt(ARG_PRIMARY).takeIf { it != 0 }?.let {
                setPositiveButton(it) { _, _ -> report(RESULT_PRIMARY_CTA_CLICKED) }
            }
            // This is set after the resource label, so a string label replaces it when both are
            // given; either label reports the primary result.
            args.getString(ARG_PRIMARY_TEXT)?.let {
                setPositiveButton(it) { _, _ -> report(RESULT_PRIMARY_CTA_CLICKED) }
            }
            // The secondary button reports its own result.
            args.getInt(ARG_SECONDARY).takeIf { it != 0 }?.let {
                setNegativeButton(it) { _, _ -> report(RESULT_SECONDARY_CTA_CLICKED) }
            }
        }.create()
    }

    class Builder(private val context: Context) {
        private val args = Bundle()

        fun setIcon(@DrawableRes icon: Int) = apply { args.putInt(ARG_ICON, icon) }
        fun setIconTint(@ColorInt color: Int) = apply { args.putInt(ARG_ICON_TINT, color) }
        fun setTitleText(@StringRes text: Int) = apply { args.putInt(ARG_TITLE, text) }
        fun setMessageText(@StringRes text: Int) = apply { args.putInt(ARG_MESSAGE, text) }
        fun setPrimaryBtn(@StringRes text: Int) = apply { args.putInt(ARG_PRIMARY, text) }
        /** A label already formatted, e.g. with the reader's code in it. */
        fun setPrimaryBtn(text: String) = apply { args.putString(ARG_PRIMARY_TEXT, text) }
        fun setSecondaryBtn(@StringRes text: Int) = apply { args.putInt(ARG_SECONDARY, text) }
        fun setCancelable(cancelable: Boolean) = apply { args.putBoolean(ARG_CANCELABLE, cancelable) }
        fun setDialogFragmentRequestKey(key: String) = apply { args.putString(ARG_REQUEST_KEY, key) }

        /**
         * The Bundle is copied, so later builder calls do not change a fragment that is already
         * built.
         */
        fun build() = OttoDialogComponent().apply { arguments = Bundle(args) }
    }

    companion object {
        /**
         * The result key and values are public for listeners; the ARG keys are private to the
         * Builder and onCreateDialog.
         */
        const val BUNDLE_KEY_CTA_CLICKED = "BUNDLE_KEY_CTA_CLICKED"
        const val RESULT_PRIMARY_CTA_CLICKED = "BUNDLE_KEY_RESULT_PRIMARY_CTA_CLICKED"
        const val RESULT_SECONDARY_CTA_CLICKED = "BUNDLE_KEY_RESULT_SECONDARY_CTA_CLICKED"

        private const val ARG_ICON = "icon"
        private const val ARG_ICON_TINT = "iconTint"
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_PRIMARY = "primary"
        private const val ARG_PRIMARY_TEXT = "primaryText"
        private const val ARG_SECONDARY = "secondary"
        private const val ARG_CANCELABLE = "cancelable"
        private const val ARG_REQUEST_KEY = "requestKey"
    }
}
