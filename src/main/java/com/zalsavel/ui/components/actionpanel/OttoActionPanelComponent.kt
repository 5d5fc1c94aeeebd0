/*
 * Shows a dialog that lists options under an optional title, with a cancel button below them.
 * Callers configure it through Builder. build() stores the strings, the option list and the click
 * listener in the fragment's arguments bundle, and sets any prebuilt adapter through a field on
 * the new instance. onViewCreated binds the views, reads the arguments back into fields, and then
 * initUI pushes those fields into the views. Option and cancel taps go to the listener when there
 * is one and otherwise close the dialog. onActivityCreated then styles the window and picks its
 * animation by screen size.
 */
package com.zalsavel.ui.components.actionpanel

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.zalsavel.ui.AutoSizeDialogFragment
import com.zalsavel.ui.extentions.setUnderline
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.sdk.R

import java.util.ArrayList

class OttoActionPanelComponent : AutoSizeDialogFragment() {
    private var titleText: String? = null
    /**
     * Null when the arguments hold no option list; setOptions then attaches no adapter.
     */
    private var options: List<OttoActionPanelOption>? = null
    private var cancelBtnText: String? = null
    private var titleContentDescription: String? = null
    private var cancelBtnContentDescription: String? = null
    /**
     * When null, option taps and the cancel tap fall back to dismiss().
     */
    private var ctaBtnClickListener: OttoActionPanelComponentClickListeners? = null
    /**
     * Set only through newInstance and never read from arguments; when present, it is used instead
     * of the adapter that setOptions would otherwise build.
     */
    private var headerFooterAdapter: OttoActionPanelOptionAdapter? = null

    /**
     * Bound in onViewCreated; reading these earlier throws UninitializedPropertyAccessException.
     */
    lateinit var titleView: TextView
    lateinit var optionsView: RecyclerView
    lateinit var cancelBtnView: Button
    private lateinit var contentViewGroup: CoordinatorLayout
    private lateinit var containerGroup: ConstraintLayout

    override fun getMergeLayoutRes(): Int {
        return R.layout.component_actionpanel
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.ap_title)
        optionsView = view.findViewById(R.id.ap_options)
        cancelBtnView = view.findViewById(R.id.ap_cancel_btn)
        contentViewGroup = view.findViewById(R.id.contentViewGroup)
        containerGroup = view.findViewById(R.id.ap_container)

        // Arguments are read after the views are bound and before initUI, which needs both; with
        // no arguments every field stays null, so the title is hidden and no adapter is attached.
        arguments?.let {
            titleText = it.getString(PARAM_TITLE_TEXT)
            options = it.getParcelable<OttoActionPanelOptionList>(PARAM_OPTIONS)?.options
            cancelBtnText = it.getString(PARAM_CANCEL_BTN_TEXT)
            ctaBtnClickListener = it.getParcelable(PARAM_CTA_BTNS_LISTNER)
            titleContentDescription = it.getString(PARAM_TITLE_CONTENT_DESCRIPTION)
            cancelBtnContentDescription = it.getString(PARAM_CANCEL_BTN_CONTENT_DESCRIPTION)
        }
        initUI()
    }

    private fun initUI() {
        setTitleText(title = titleText)
        // When a listener exists, it gets the selection and the panel stays open unless the
        // listener closes it; dismiss() runs only when there is no listener.
        setOptions(options = options) { option, position ->
            ctaBtnClickListener?.let { clickListener ->
                clickListener.onOptionSelected(this, option, position)
            } ?: dismiss()
        }
        setCancelBtnText(text = cancelBtnText, clickListener = ctaBtnClickListener)
        setTitleContentDescription(contentDescription = titleContentDescription)
        setCancelBtnContentDescription(contentDescription = cancelBtnContentDescription)
        setClickOutsideDismiss()
    }

    /**
     * Wraps the lambda in the adapter's OnItemClicked interface and delegates to the overload
     * below.
     */
    private fun setOptions(
        options: List<OttoActionPanelOption>?,
        block: (OttoActionPanelOption, Int) -> Unit
    ) {
        setOptions(options, object : OttoActionPanelOptionAdapter.OnItemClicked {
            override fun onItemClick(option: OttoActionPanelOption, position: Int) {
                block.invoke(option, position)
            }
        })
    }

    /**
     * Attaches an adapter only when options is non-null. A prebuilt headerFooterAdapter takes
     * precedence and only receives the click listener, so the list is not passed to it. For
     * example, with three options and no prebuilt adapter, a new adapter shows those three; with a
     * prebuilt adapter, the three are ignored.
     */
    private fun setOptions(
        options: List<OttoActionPanelOption>?,
        onItemClickListener: OttoActionPanelOptionAdapter.OnItemClicked
    ) {
        with(optionsView) {
            options?.let {
                adapter = headerFooterAdapter?.apply { setOnItemClickListener(onItemClickListener) }
                    ?: OttoActionPanelOptionAdapter(
                        context = requireActivity(),
                        options = it,
                        itemClickListener = onItemClickListener
                    )
            }

            // The divider is added even when options is null, and addItemDecoration stacks
            // decorations; this runs once per view creation, from initUI.
            val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.list_item_divider_inset_left_right_24,
                context?.theme
            ).also {
                // If the drawable can't be loaded, the decoration keeps its default divider.
                if (it != null) {
                    itemDecoration.setDrawable(it)
                }
            }
            addItemDecoration(itemDecoration)
        }
    }

    private fun setTitleText(title: String?) {
        titleView.apply {
            text = title
            // Gone for null or empty text, so an untitled panel reserves no space for the title.
            setVisibilityVisibleOrGone(visible = !title.isNullOrEmpty())
        }
    }

    private fun setTitleContentDescription(contentDescription: String?) {
        titleView.apply {
            setContentDescription(contentDescription)
        }
    }

    private fun setCancelBtnContentDescription(contentDescription: String?) {
        cancelBtnView.apply {
            setContentDescription(contentDescription)
        }
    }

    private fun setCancelBtnText(
        text: String?,
        clickListener: OttoActionPanelComponentClickListeners?
    ) {
        // A listener handles cancel on its own; dismiss() runs only when none was given.
        with(cancelBtnView) {
            setText(text)
            setUnderline()
            setOnClickListener {
                clickListener?.onCancelCTAClicked(component = this@OttoActionPanelComponent)
                    ?: dismiss()
            }
        }
    }

    private fun setClickOutsideDismiss() {
        // isCancelable already holds the Builder's value here, because build() sets it right after
        // creating the fragment, long before its view exists.
        if (!isLargeScreen() && isCancelable) {
            contentViewGroup.setOnClickListener {
                dismiss()
            }
            // Consumes clicks on the panel itself so they don't dismiss the dialog
            containerGroup.setOnClickListener { }
        }
    }

    /**
     * Lets newInstance hand the adapter to the instance without going through the arguments
     * bundle.
     */
    private fun setHeaderFooterAdapter(headerFooterAdapter: OttoActionPanelOptionAdapter?) {
        this.headerFooterAdapter = headerFooterAdapter
    }

    /**
     * Collects the settings, and build() turns them into a fragment. setCancelBtn must be called
     * before build(), because cancelBtnText is lateinit and reading it unset throws
     * UninitializedPropertyAccessException.
     */
    class Builder(private val context: Context) {
        private var titleText: String? = null
        private lateinit var cancelBtnText: String
        private var titleContentDescription: String? = null
        private var cancelBtnContentDescription: String? = null
        private var clickListener: OttoActionPanelComponentClickListeners? = null
        /**
         * Defaults to an empty list, so newInstance always stores a list, possibly an empty one.
         */
        private var options: List<OttoActionPanelOption> = ArrayList()
        private var headerFooterAdapter: OttoActionPanelOptionAdapter? = null
        /**
         * Cancelable by default; when false, taps outside the panel don't dismiss it on screens
         * where isLargeScreen() is false.
         */
        private var isCancellable: Boolean = true

        fun setTitleText(titleTextResId: Int): Builder {
            this.titleText = context.getString(titleTextResId)
            return this
        }

        fun setTitleText(titleText: String?): Builder {
            this.titleText = titleText
            return this
        }

        fun setCancelBtn(cancelBtnText: String) = apply {
            this.cancelBtnText = cancelBtnText
        }

        /**
         * Resolves the resource with the Builder's context at call time and stores the resulting
         * text.
         */
        fun setCancelBtn(cancelBtnTextResId: Int) = apply {
            setCancelBtn(context.getString(cancelBtnTextResId))
        }

        fun setTitleContentDescription(@StringRes contentDescriptionResId: Int): Builder {
            this.titleContentDescription = context.getString(contentDescriptionResId)
            return this
        }

        fun setTitleContentDescription(contentDescription: String?): Builder {
            this.titleContentDescription = contentDescription
            return this
        }

        fun setCancelBtnContentDescription(@StringRes contentDescriptionResId: Int): Builder {
            this.cancelBtnContentDescription = context.getString(contentDescriptionResId)
            return this
        }

        fun setCancelBtnContentDescription(contentDescription: String?): Builder {
            this.cancelBtnContentDescription = contentDescription
            return this
        }

        fun setActionPanelComponentClickListeners(
            clickListener: OttoActionPanelComponentClickListeners? = null
        ) = apply {
            this.clickListener = clickListener
        }

        fun setOptions(options: List<OttoActionPanelOption>) = apply {
            this.options = options
        }

        fun setHeaderFooterAdapter(headerFooterAdapter: OttoActionPanelOptionAdapter?) = apply {
            this.headerFooterAdapter = headerFooterAdapter
        }

        fun setCancelable(isCancellable: Boolean = true) = apply { this.isCancellable = isCancellable }

        /**
         * Both branches pass the same values, and the first one also passes the prebuilt adapter,
         * which newInstance otherwise defaults to null. isCancelable is applied to the new
         * instance immediately, before any lifecycle callback, so setClickOutsideDismiss sees it.
         */
        fun build(): OttoActionPanelComponent {
            return (headerFooterAdapter?.let {
                newInstance(
                    titleText = titleText,
                    cancelBtnText = cancelBtnText,
                    options = options,
                    titleContentDescription = titleContentDescription,
                    cancelBtnContentDescription = cancelBtnContentDescription,
                    ctaBtnClickListener = clickListener,
                    headerFooterAdapter = headerFooterAdapter
                )
            } ?: newInstance(
                titleText = titleText,
                cancelBtnText = cancelBtnText,
                options = options,
                titleContentDescription = titleContentDescription,
                cancelBtnContentDescription = cancelBtnContentDescription,
                ctaBtnClickListener = clickListener
            )).apply {
                isCancelable = this@Builder.isCancellable
            }
        }
    }

    /**
     * Every window step is null-safe and is skipped when there is no dialog.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The flag lets the window draw the system bar backgrounds, and the transparent color lets
        // the status bar area show what the window draws beneath it.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog?.window?.statusBarColor =
            ResourcesCompat.getColor(resources, android.R.color.transparent, null)

        // Large screens fade and zoom the panel in; other screens slide it up from the bottom.
        if (isLargeScreen()) {
            dialog?.window?.attributes?.windowAnimations =
                R.style.DialogComponent_Otto_Fade_Zoom_Animation
        } else {
            dialog?.window?.attributes?.windowAnimations =
                R.style.DialogComponent_Otto_Slide_Bottom_Animation
        }
    }

    companion object {
        private const val PARAM_TITLE_TEXT = "PARAM_TITLE_TEXT"
        private const val PARAM_OPTIONS = "PARAM_OPTIONS"
        private const val PARAM_CANCEL_BTN_TEXT = "PARAM_SECONDARY_BTN_TEXT"
        private const val PARAM_CTA_BTNS_LISTNER = "PARAM_CTA_BTNS_LISTNER"
        private const val PARAM_TITLE_CONTENT_DESCRIPTION = "PARAM_TITLE_CONTENT_DESCRIPTION"
        private const val PARAM_CANCEL_BTN_CONTENT_DESCRIPTION =
            "PARAM_CANCEL_BTN_CONTENT_DESCRIPTION"

        /**
         * Packs every value except the adapter into the arguments bundle, which onViewCreated
         * reads back later. The options list is wrapped in OttoActionPanelOptionList for
         * putParcelable. The listener is stored as a Parcelable, so it must be an
         * OttoActionPanelComponentClickListeners or a subclass of it.
         */
        private fun newInstance(
            titleText: String? = null,
            cancelBtnText: String,
            options: List<OttoActionPanelOption>,
            titleContentDescription: String? = null,
            cancelBtnContentDescription: String? = null,
            ctaBtnClickListener: OttoActionPanelComponentClickListeners? = null,
            headerFooterAdapter: OttoActionPanelOptionAdapter? = null
        ) = OttoActionPanelComponent().apply {
            arguments = Bundle().apply {
                putString(PARAM_TITLE_TEXT, titleText)
                putParcelable(PARAM_OPTIONS, OttoActionPanelOptionList(options = options))
                putString(PARAM_CANCEL_BTN_TEXT, cancelBtnText)
                putString(PARAM_TITLE_CONTENT_DESCRIPTION, titleContentDescription)
                putString(PARAM_CANCEL_BTN_CONTENT_DESCRIPTION, cancelBtnContentDescription)
                putParcelable(PARAM_CTA_BTNS_LISTNER, ctaBtnClickListener)
            }
            setHeaderFooterAdapter(headerFooterAdapter = headerFooterAdapter)
        }
    }

}
