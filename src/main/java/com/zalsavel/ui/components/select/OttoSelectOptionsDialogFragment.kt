/*
 * Shows a list of OttoSelectOption rows in a dialog and reports the user's choice to an
 * OnDialogItemSelected listener. newInstance puts the options, title, CTA text, select type and
 * content descriptions into the arguments, and keeps the listener in a field. onViewCreated reads
 * the arguments back, then initUI sets up the toolbar, the adapter and the CTA button in that
 * order. The adapter calls onItemClick for each tapped row. The single modes report one option and
 * close, while MULTIPLE reports the current selection on every tap and stays open until the CTA or
 * the navigation icon dismisses it.
 */
package com.zalsavel.ui.components.select

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zalsavel.ui.AutoSizeDialogFragment
import com.zalsavel.ui.components.select.OttoSelectType.MULTIPLE
import com.zalsavel.ui.components.select.OttoSelectType.SINGLE
import com.zalsavel.ui.components.select.OttoSelectType.SINGLE_RADIO_BUTTON
import com.torlatro.sdk.R

class OttoSelectOptionsDialogFragment : AutoSizeDialogFragment(), OttoSelectOptionAdapter.OnItemClicked {

    private var dialogItemSelected: OnDialogItemSelected? = null
    private var options: List<OttoSelectOption>? = null
    private var title: String? = null
    /**
     * Stays SINGLE until onViewCreated reads the stored ordinal.
     */
    private var ottoSelectType: OttoSelectType = SINGLE
    private lateinit var toolbar: Toolbar
    private lateinit var optionsView: RecyclerView
    private lateinit var ctaBtnView: Button
    /**
     * Null when no options were read; in MULTIPLE mode a tap would then report an empty list.
     */
    private var optionAdapter: OttoSelectOptionAdapter? = null
    private var multiSelectCtaText: String? = null
    private var navIconContentDescription: String? = null
    private var ctaContentDescription: String? = null

    override fun getMergeLayoutRes(): Int = R.layout.dialog_select_options

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has no listener to report a choice to, so it closes itself.
        if (dialogItemSelected == null) dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // When isLargeScreen() returns true the window fades in and out; otherwise it uses the
        // slide-right animation style.
        if (isLargeScreen()) {
            dialog?.window?.attributes?.windowAnimations = R.style.DialogComponent_Otto_Fade_Animation
        } else {
            dialog?.window?.attributes?.windowAnimations = R.style.DialogComponent_Otto_Slide_Right_Animation
        }
    }

    /**
     * SINGLE and SINGLE_RADIO_BUTTON are handled the same way here: report only the tapped option,
     * then close.
     */
    override fun onItemClick(option: OttoSelectOption, position: Int) {
        when (ottoSelectType) {
            SINGLE -> {
                dialogItemSelected?.onItemsSelected(listOf(option))
                dismiss()
            }

            SINGLE_RADIO_BUTTON -> {
                dialogItemSelected?.onItemsSelected(listOf(option))
                dismiss()
            }

            // Reports the adapter's whole current selection on each tap, not just the tapped row,
            // and leaves the dialog open.
            MULTIPLE -> {
                dialogItemSelected?.onItemsSelected(optionAdapter?.getSelectedItems() ?: listOf())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        optionsView = view.findViewById(R.id.select_list_dialog_options)
        ctaBtnView = view.findViewById(R.id.select_list_dialog_cta_btn)

        // Without arguments the fragment throws, so it must be built through newInstance, which
        // always sets them.
        arguments?.let {
            // A missing or differently typed parcelable leaves options null, so setOptions sets no
            // adapter and the list stays empty.
            options = (it.getParcelable(EXTRAS_OPTIONS) as? OttoSelectOptionList)?.selectOptions
            title = it.getString(EXTRAS_TITLE)
            multiSelectCtaText = it.getString(EXTRAS_MULTI_CTA_TITLE)
            // The type is stored by its ordinal in newInstance
            ottoSelectType = OttoSelectType.values()[it.getInt(EXTRAS_TYPE)]
            navIconContentDescription = it.getString(EXTRAS_NAV_ICON_CONTENT_DESCRIPTION)
            ctaContentDescription = it.getString(EXTRAS_CTA_CONTENT_DESCRIPTION)
        } ?: throw IllegalArgumentException("Arguments must be set")

        // Runs only after every field above is read, because each init step depends on them.
        initUI()
    }

    private fun initUI() {
        initToolbar()
        setOptions(options)
        initMultiCtaButton()
    }

    private fun initMultiCtaButton() {
        // The CTA is shown only in MULTIPLE mode with non-empty text; for example, MULTIPLE with
        // "" keeps it hidden.
        if (ottoSelectType != MULTIPLE || multiSelectCtaText.isNullOrEmpty()) {
            ctaBtnView.visibility = View.GONE
        } else {
            ctaBtnView.visibility = View.VISIBLE
            multiSelectCtaText?.let { multiCtaText ->
                ctaBtnView.text = multiCtaText
                ctaBtnView.contentDescription = ctaContentDescription
            }
            // The CTA only closes the dialog, because the selections were already reported on each
            // tap.
            ctaBtnView.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun initToolbar() {
        // The title and the navigation content description are set only for a non-empty title, but
        // the navigation click closes the dialog in every case.
        title?.let { dialogTitle ->
            if (dialogTitle.isNotEmpty()) {
                toolbar.title = dialogTitle
                toolbar.setNavigationContentDescription(navIconContentDescription)
            }
        }

        toolbar.setNavigationOnClickListener {
            dismiss()
        }
    }

    private fun setOptions(options: List<OttoSelectOption>?) {
        options?.let {
            // The adapter gets a mutable copy of the list, so the fragment's own options list is
            // left unchanged.
            optionAdapter = OttoSelectOptionAdapter(requireActivity(), options.toMutableList(), ottoSelectType, this)
            optionsView.adapter = optionAdapter
        }
    }

    interface OnDialogItemSelected {
        /**
         * withClickEvent defaults to true, and this fragment never passes it.
         */
        fun onItemsSelected(options: List<OttoSelectOption>, withClickEvent: Boolean = true)
    }

    companion object {
        private const val EXTRAS_OPTIONS = "EXTRAS_OPTIONS"
        private const val EXTRAS_TITLE = "EXTRAS_TITLE"
        private const val EXTRAS_TYPE = "EXTRAS_TYPE"
        private const val EXTRAS_MULTI_CTA_TITLE = "EXTRAS_MULTI_CTA_TITLE"
        private const val EXTRAS_NAV_ICON_CONTENT_DESCRIPTION = "EXTRAS_NAV_ICON_CONTENT_DESCRIPTION"
        private const val EXTRAS_CTA_CONTENT_DESCRIPTION = "EXTRAS_CTA_CONTENT_DESCRIPTION"

        /**
         * Nullable strings are stored only when non-null; absent keys read back as null in
         * onViewCreated.
         */
        fun newInstance(
            options: List<OttoSelectOption>,
            title: String?,
            multiSelectCtaText: String?,
            type: OttoSelectType,
            navIconContentDescription: String?,
            ctaContentDescription: String?,
            dialogItemSelected: OnDialogItemSelected
        ) = OttoSelectOptionsDialogFragment().apply {
            // The listener lives only in this field and is not saved in the arguments, so a
            // fragment re-created by the system has it null; onCreate closes such a copy.
            this.dialogItemSelected = dialogItemSelected
            arguments = Bundle().apply {
                putParcelable(EXTRAS_OPTIONS, OttoSelectOptionList(options.toMutableList()))
                title?.let {
                    putString(EXTRAS_TITLE, it)
                }
                multiSelectCtaText?.let {
                    putString(EXTRAS_MULTI_CTA_TITLE, it)
                }
                // This stores the ordinal, not the type's value field, because onViewCreated
                // indexes values() with it.
                putInt(EXTRAS_TYPE, type.ordinal)
                navIconContentDescription?.let {
                    putString(EXTRAS_NAV_ICON_CONTENT_DESCRIPTION, it)
                }
                ctaContentDescription?.let {
                    putString(EXTRAS_CTA_CONTENT_DESCRIPTION, it)
                }
            }
        }
    }
}
