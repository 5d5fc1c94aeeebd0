package eu.dalmedex.libpretixui.android.fragments

import androidx.fragment.app.DialogFragment

/**
 * Base of the dialogs that offer a list to pick from. Subclasses build the dialog in
 * onCreateDialog and report the choice with setFragmentResult, so the choice survives a
 * configuration change of the host.
 */
open class SelectDialogFragment : DialogFragment()
