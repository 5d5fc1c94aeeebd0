/*
 * Shows select options in a dialog and passes the user's choice to listeners given at creation.
 * newInstance puts the listeners in fields and everything else in the arguments Bundle. onCreate
 * reads the Bundle back into fields. onCreateView builds a SelectComponentAdapter over the
 * options, with this fragment as both of its listeners, then sets up the toolbar and the
 * call-to-action button. A single pick is forwarded and closes the dialog at once, while in MULTI
 * each toggle is forwarded and the button closes it.
 */
package com.zalsavel.ui.components.selectcomponent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.zalsavel.ui.AutoSizeDialogFragment
import com.zalsavel.ui.components.selectcomponent.SelectComponent.Type
import com.torlatro.sdk.R

class SelectComponentDialogFragment : AutoSizeDialogFragment(),
    SelectComponentAdapter.OnSingleItemClicked,
    SelectComponentAdapter.OnMultipleItemsSelected {

    /**
     * Both interfaces extend the adapter's interfaces, so implementers must also supply the
     * adapter callback, yet this fragment calls only the dialog-prefixed method.
     */
    interface OnDialogSingleItemClicked : SelectComponentAdapter.OnSingleItemClicked {
        fun dialogSingleItemClicked(option: SelectOption, position: Int)
    }

    interface OnDialogMultipleItemsSelected : SelectComponentAdapter.OnMultipleItemsSelected {
        fun dialogMultipleItemsSelected(selectedOptions: List<SelectOption>)
    }

    companion object {
        /**
         * Keys for the arguments Bundle, written by newInstance and read back in onCreate.
         */
        private const val EXTRAS_OPTIONS = "EXTRAS_OPTIONS"
        private const val EXTRAS_TITLE = "EXTRAS_TITLE"
        private const val EXTRAS_MULTI_CTA_TITLE = "EXTRAS_MULTI_CTA_TITLE"
        private const val EXTRAS_TYPE = "EXTRAS_TYPE"
        private const val EXTRAS_NAV_ICON_CONTENT_DESCRIPTION = "EXTRAS_NAV_ICON_CONTENT_DESCRIPTION"
        private const val EXTRAS_CTA_CONTENT_DESCRIPTION = "EXTRAS_CTA_CONTENT_DESCRIPTION"

        fun newInstance(
            options: SelectOptionList,
            @StringRes title: Int?,
            @StringRes multiSelectCtaTitle: Int?,
            type: Type,
            navIconContentDescription: String?,
            ctaContentDescription: String?,
            onDialogSingleItemClicked: OnDialogSingleItemClicked,
            onDialogMultipleItemsSelected: OnDialogMultipleItemsSelected
        ) = SelectComponentDialogFragment().apply {
            // Listeners live only in fields, not in arguments, so a fragment recreated from saved
            // state has none; onCreate closes such a copy.
            dialogMultipleItemsClickedListener = onDialogMultipleItemsSelected
            dialogSingleItemClickedListener = onDialogSingleItemClicked

            val args = Bundle()
            args.putParcelable(EXTRAS_OPTIONS, options)

            // Null titles are left out. onCreate then gets 0 from getInt, which initToolbar and
            // initMultiCtaButton treat as no title.
            title?.let {
                args.putInt(EXTRAS_TITLE, it)
            }

            multiSelectCtaTitle?.let {
                args.putInt(EXTRAS_MULTI_CTA_TITLE, it)
            }

            // Stored by ordinal, so reordering the Type constants changes what a saved Bundle
            // decodes to.
            args.putInt(EXTRAS_TYPE, type.ordinal)

            navIconContentDescription?.let {
                args.putString(EXTRAS_NAV_ICON_CONTENT_DESCRIPTION, it)
            }

            ctaContentDescription?.let {
                args.putString(EXTRAS_CTA_CONTENT_DESCRIPTION, it)
            }

            arguments = args
        }
    }

    private var options: SelectOptionList? = null

    /**
     * Holds this default only until onCreate overwrites it from the arguments.
     */
    private var type: Type = Type.SINGLE

    @StringRes
    private var titleResId: Int? = null

    @StringRes
    private var multiSelectCtaTitleResId: Int? = null

    private var dialogSingleItemClickedListener: OnDialogSingleItemClicked? = null
    private var dialogMultipleItemsClickedListener: OnDialogMultipleItemsSelected? = null
    private var navIconContentDescription: String? = null
    private var ctaContentDescription: String? = null

    @LayoutRes
    override fun getMergeLayoutRes(): Int = R.layout.select_list_dialog

    /**
     * Sets the font on the first direct child TextView whose text equals the toolbar title. It
     * must run after setTitle, or no child matches, and with no match nothing changes.
     */
    private fun changeToolbarFont(toolbar: Toolbar) {
        with(toolbar) {
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                if (view is TextView && view.text == title) {
                    view.typeface = ResourcesCompat.getFont(context, R.font.zen_semibold)
                    break
                }
            }
        }
    }

    private fun initMultiCtaButton(
        ctaButton: Button
    ) {
        // Order matters: a dialog that is not MULTI hides the button before the title is checked.
        // A missing title reads as 0 and hides it too, so MULTI with no title given shows no
        // button.
        when {
            type != Type.MULTI -> ctaButton.isGone = true
            multiSelectCtaTitleResId == 0 -> ctaButton.isGone = true

            else -> {
                ctaButton.isVisible = true
                // The content description is applied only together with the title text.
                multiSelectCtaTitleResId?.let {
                    ctaButton.text = getString(it)
                    ctaButton.contentDescription = ctaContentDescription
                }
                // Only closes the dialog, since choices were already reported on each toggle.
                ctaButton.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    private fun initToolbar(dialogRootView: View) {
        with(dialogRootView.findViewById(R.id.toolbar) as Toolbar) {
            // A title of 0 means none was given, so the title, navigation description and font are
            // all left unset.
            titleResId?.let { titleId ->
                val title = if (titleId == 0) null else titleId
                title?.let {
                    setTitle(it)
                    setNavigationContentDescription(navIconContentDescription)
                    changeToolbarFont(this)
                }
            }

            // Navigation closes the dialog without reporting any choice.
            setNavigationOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Uses a fade on large screens and a slide otherwise, written into the dialog window's
     * attributes; nothing is set if the dialog or window is null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        when {
            isLargeScreen() -> dialog?.window?.attributes?.apply {
                windowAnimations = (R.style.DialogComponent_Otto_Fade_Animation)
            }
            else -> dialog?.window?.attributes?.apply {
                windowAnimations = (R.style.DialogComponent_Otto_Slide_Right_Animation)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments throw. Absent title keys give 0 from getInt, and type indexes
        // Type.values() by the stored ordinal.
        arguments?.apply {
            options = getParcelable(EXTRAS_OPTIONS)
            titleResId = getInt(EXTRAS_TITLE)
            multiSelectCtaTitleResId = getInt(EXTRAS_MULTI_CTA_TITLE)
            type = Type.values()[getInt(EXTRAS_TYPE)]
            navIconContentDescription = getString(EXTRAS_NAV_ICON_CONTENT_DESCRIPTION)
            ctaContentDescription = getString(EXTRAS_CTA_CONTENT_DESCRIPTION)
        } ?: run { throw IllegalArgumentException("Arguments must be set") }
        // A copy the system recreates has no listeners to report a choice to, so it closes itself.
        if (dialogSingleItemClickedListener == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super result is unused; this method returns its own LinearLayout.
        super.onCreateView(inflater, container, savedInstanceState)
        val layout = LinearLayout(activity)

        // With attachToRoot true, inflate adds the layout's children to the LinearLayout and
        // returns it, so the lookups below search inside it.
        val dialogRootView = inflater.inflate(getMergeLayoutRes(), layout, true)
        val optionsListView = dialogRootView.findViewById(R.id.select_list_dialog_listview) as ListView
        val ctaButton = dialogRootView.findViewById<Button>(R.id.select_list_dialog_cta)

        // Options are required: null throws here instead of showing an empty list.
        options?.let { options ->

            val adapter = SelectComponentAdapter(
                requireContext(),
                options = options.selectOptions,
                singleItemListener = this,
                type = type,
                multiItemListener = this
            )

            optionsListView.adapter = adapter
        } ?: run { throw IllegalArgumentException("SelectOptions must be set to populate dialog") }

        initToolbar(dialogRootView)
        initMultiCtaButton(ctaButton)

        return layout
    }

    /**
     * The elvis to Unit keeps the result Unit when no listener is set.
     */
    override fun onMultipleItemsSelected(selectedOptions: List<SelectOption>) =
            dialogMultipleItemsClickedListener?.dialogMultipleItemsSelected(selectedOptions) ?: Unit

    /**
     * Forwards the pick first, then closes the dialog, so the listener runs before dismissal.
     */
    override fun onSingleItemClicked(option: SelectOption, position: Int) {
        dialogSingleItemClickedListener?.dialogSingleItemClicked(option, position)
        dismiss()
    }
}
