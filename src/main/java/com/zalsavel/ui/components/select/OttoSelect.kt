/*
 * A select field built on ConstraintLayout: it wraps an OttoTextField and opens an options dialog
 * fragment when tapped. Construction reads styled attributes into OttoSelectAttributes, inflates a
 * small or regular layout, then turns the inner edit text into a non-editable tap target. Callers
 * supply options through setSelectOptionList, and any options already in SELECTED state are shown
 * in the field without notifying listeners. The dialog reports picks through onItemsSelected,
 * which updates the text and, when withClickEvent is true, calls the single or multiple listener
 * that matches selectType. The displayed text and the option list are saved in a Bundle so they
 * survive view recreation.
 */
package com.zalsavel.ui.components.select

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputEditText
import com.zalsavel.ui.components.textfield.OttoTextField
import com.zalsavel.ui.extentions.getAppCompatActivity
import com.torlatro.sdk.R

class OttoSelect @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.style.OttoSelect,
) : ConstraintLayout(context, attrs, defStyleAttr), OttoSelectOptionsDialogFragment.OnDialogItemSelected {

    // region publics
    val selectTextField: OttoTextField
        get() = findViewById(R.id.select_text_field)
    // endregion

    private lateinit var componentAttributes: OttoSelectAttributes
    private var selectedItems: List<OttoSelectOption> = emptyList()
    /**
     * Kept in step with selectType by setSelectType; initDefaultOptions reads it to reject more
     * than one preselected option.
     */
    private var isMultiSelect = false
    private var titleText: String? = null
    private var multiCtaText: String? = null
    private var navigationIconContentDescription: String? = null
    private var ctaContentDescription: String? = null
    /**
     * Starts as SINGLE, but initUI replaces it with the type from the XML attributes.
     */
    private var selectType: OttoSelectType = OttoSelectType.SINGLE
    private var onSingleItemClickedListener: OnSingleItemClicked? = null
    private var onMultipleItemsSelectedListener: OnMultipleItemsSelected? = null
    private var helperText: String? = null
    private var selectButtonOnTouchListener: () -> Unit = { onSelectFieldClicked() }

    private lateinit var attributes: TypedArray
    /**
     * Holds the last dialog created, so that opening the field again dismisses it before a new one
     * is shown.
     */
    private var selectOptionsDialog: OttoSelectOptionsDialogFragment? = null

    /**
     * Stays null until setSelectOptionList or a state restore sets it; while it is null, tapping
     * the field opens no dialog.
     */
    private var selectOptionList: OttoSelectOptionList? = null

    /**
     * Recomputed on each read from the options' states rather than from the last callback, so it
     * is empty when no list is set.
     */
    val selectedOptions: List<OttoSelectOption>
        get() = selectOptionList?.selectOptions?.filter { it.state == OttoSelectOptionState.SELECTED }
            ?: emptyList()

    /**
     * Order matters here: initAttributes must run first because isSmall picks the layout, and
     * inflation must finish before initUI, because selectTextField is looked up among the inflated
     * children.
     */
    init {
        attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.OttoSelect,
        )
        initAttributes(attrs)
        inflateViews(context)
        initUI()
    }

    /**
     * Inflates with this view as parent, so the layout's children are attached directly to the
     * component.
     */
    private fun inflateViews(context: Context) {
        when {
            componentAttributes.isSmall -> View.inflate(
                context,
                R.layout.component_select_small,
                this,
            )
            else -> View.inflate(context, R.layout.component_select, this)
        }
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.OttoSelect)
        componentAttributes = OttoSelectAttributes(attributes)
    }

    /**
     * In single mode, two or more SELECTED options throw; for example, three options with two
     * selected under SINGLE raise IllegalArgumentException. The selected items are then passed on
     * with withClickEvent false, so only the text and icon change and no listener fires.
     */
    private fun initDefaultOptions(selectOptions: OttoSelectOptionList) {
        if (!isMultiSelect) {
            val selectedCount =
                selectOptions.selectOptions.count { it.state == OttoSelectOptionState.SELECTED }

            if (selectedCount > 1) throw IllegalArgumentException("Single select can not have multiple selected options")
        }
        val items = selectOptions.selectOptions.filter { it.state == OttoSelectOptionState.SELECTED }
        onItemsSelected(items, false)
    }

    private fun initItemsSelected(selectedOptions: List<OttoSelectOption>) {
        when (selectType) {
            OttoSelectType.SINGLE, OttoSelectType.SINGLE_RADIO_BUTTON -> {
                if (selectedOptions.isNotEmpty()) {
                    setText(selectedOptions[0].name)
                    setItemIcon(selectedOptions[0].iconResId)
                    onSingleItemClickedListener?.singleItemClicked(selectedOptions[0])
                }
            }
            OttoSelectType.MULTIPLE -> {
                setText(selectedOptions.joinToString { it.name })
                onMultipleItemsSelectedListener?.multipleItemsSelected(selectedOptions)
            }
        }
    }

    /**
     * Returns silently when the context resolves to no AppCompatActivity. Each call builds a fresh
     * dialog from the current options and passes this view as the selection callback.
     */
    private fun initSelectListDialogFragment() {
        when (val activity = context.getAppCompatActivity()) {
            null -> return
            else -> {
                val fragmentManager = activity.supportFragmentManager
                // The previous dialog is dismissed even when the null option-list check below then
                // stops the method.
                selectOptionsDialog?.dismiss()
                val optionList = selectOptionList ?: return
                val selectOptionDialog = OttoSelectOptionsDialogFragment.newInstance(
                    options = optionList.selectOptions,
                    title = titleText,
                    multiSelectCtaText = multiCtaText,
                    type = selectType,
                    navIconContentDescription = navigationIconContentDescription,
                    ctaContentDescription = ctaContentDescription,
                    dialogItemSelected = this,
                )
                selectOptionsDialog = selectOptionDialog
                if (!selectOptionsDialog!!.isAdded) {
                    // Flushes any transactions still queued on the manager before this dialog's
                    // show transaction is added.
                    fragmentManager.executePendingTransactions()
                    selectOptionDialog.show(fragmentManager, DIALOG)
                }
            }
        }
    }

    private fun initUI() {
        selectTextField.setHintText(componentAttributes.hintText)
        selectTextField.setTfcDisabled(componentAttributes.isDisabled)
        selectTextField.setRequestFocus(componentAttributes.requestFocus)
        selectTextField.setHelperText(componentAttributes.helperText)
        selectTextField.setPlaceHolderText(componentAttributes.placeHolderText)
        // The type is set before any options can arrive, so the first setSelectOptionList already
        // validates against it.
        setSelectType(componentAttributes.selectType)
        selectTextField.setRightIconWithTint(
            R.drawable.otto_icon_simpleandarrows_simple_arrow_right_m,
            ContextCompat.getColor(
                selectTextField.context,
                R.color.iconDefault,
            ),
        )

        val editText = selectTextField.editTextView
        // Focus, cursor and input type are all switched off so that a tap raises no keyboard; the
        // field works only as a button through the click listener set below.
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
        editText.isCursorVisible = false
        editText.inputType = InputType.TYPE_NULL
        setOnTouchOpenSelectListener(editText)

        // The dialog title reuses the hint text from the attributes.
        titleText = componentAttributes.hintText
        setMultiCtaText(componentAttributes.multiCtaText)
        setSelectComponentContentDescription(componentAttributes.contentDescription)
        setNavigationIconContentDescription(componentAttributes.navigationIconContentDescription)
        setCTAContentDescription(componentAttributes.ctaContentDescription)
        setDisabledState()
    }

    private fun onSelectFieldClicked() {
        initSelectListDialogFragment()
    }

    /**
     * The icon is applied only for SINGLE, not SINGLE_RADIO_BUTTON, and a null id leaves any
     * current icon in place.
     */
    private fun setItemIcon(iconResId: Int?) {
        iconResId?.let {
            if (selectType == OttoSelectType.SINGLE) {
                selectTextField.setLeftIconWithTint(
                    it,
                    ResourcesCompat.getColor(
                        resources,
                        R.color.iconDefault,
                        context.theme,
                    ),
                )
            }
        }
    }

    private fun setOnTouchOpenSelectListener(editText: TextInputEditText) {
        editText.setOnClickListener {
            onSelectFieldClicked()
        }
    }

    /**
     * Defaults are applied only when at least one option is SELECTED, so a list with nothing
     * selected leaves the current text untouched.
     */
    private fun setSelectAdapter() {
        selectOptionList?.let { options ->
            if (options.selectOptions.any { it.state == OttoSelectOptionState.SELECTED }) {
                initDefaultOptions(options)
            }
        }
    }

    /**
     * Only this view's own state is restored; the inner text field's value comes back through
     * onRestoreInstanceState instead of the children's saved state.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Freezes only this view, so the Bundle built in onSaveInstanceState is the single record. As
     * with any View, the framework saves it only when the view has an id.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    fun getSelectComponentDialog() = selectOptionsDialog

    fun getSelectOptionList() = selectOptionList

    /**
     * Single modes use only the first option, and an empty list leaves the text unchanged.
     * Multiple mode joins names with ", ", so "A" and "B" become "A, B", and an empty list clears
     * the text to "".
     */
    override fun onItemsSelected(options: List<OttoSelectOption>, withClickEvent: Boolean) {
        when (selectType) {
            OttoSelectType.SINGLE, OttoSelectType.SINGLE_RADIO_BUTTON -> {
                if (options.isNotEmpty()) {
                    setText(options[0].name)
                    setItemIcon(options[0].iconResId)
                    if (withClickEvent) {
                        onSingleItemClickedListener?.singleItemClicked(options[0])
                    }
                }
            }
            OttoSelectType.MULTIPLE -> {
                setText(options.joinToString { it.name })
                if (withClickEvent) {
                    onMultipleItemsSelectedListener?.multipleItemsSelected(options)
                }
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is Bundle -> {
                // The text is restored first; setSelectOptionList below can then overwrite it from
                // the options that are still SELECTED.
                selectTextField.setTextValue(state.getString(PARAM_OPTION_VALUE))

                val optionsListRestore = state.getParcelable<Parcelable>(
                    PARAM_OPTIONS_VALUE,
                ) as? OttoSelectOptionList
                optionsListRestore?.let {
                    setSelectOptionList(it)
                }

                // The parent state was stored inside the Bundle, so it is unwrapped here before
                // being handed to the superclass.
                super.onRestoreInstanceState(state.getParcelable(PARAM_SUPER_STATE))
            }
            else -> {
                super.onRestoreInstanceState(state)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle().apply {
            putParcelable(PARAM_SUPER_STATE, super.onSaveInstanceState())
            putString(PARAM_OPTION_VALUE, selectTextField.text)
            // May store null when no option list was ever set; on restore, the cast then yields
            // null and the list is skipped.
            putParcelable(PARAM_OPTIONS_VALUE, getSelectOptionList())
        }
        return bundle
    }

    fun resetState() {
        selectTextField.resetState()
    }

    fun setCTAContentDescription(ctaContentDescription: String?) {
        this.ctaContentDescription = ctaContentDescription
    }

    fun setDisabledState() {
        selectTextField.setDisabledState()
    }

    fun setErrorState(errorTextResource: Int) {
        selectTextField.setErrorState(errorTextResource)
    }

    fun setHelperText(helperText: CharSequence?) {
        selectTextField.setHelperText(helperText)
    }

    fun setMultiCtaText(multiCtaText: String?) {
        this.multiCtaText = multiCtaText
    }

    fun setNavigationIconContentDescription(navigationIconContentDescription: String?) {
        this.navigationIconContentDescription = navigationIconContentDescription
    }

    fun setOnMultipleItemsSelectedListener(listener: OnMultipleItemsSelected) {
        onMultipleItemsSelectedListener = listener
    }

    fun setOnSingleItemClickedListener(listener: OnSingleItemClicked) {
        onSingleItemClickedListener = listener
    }

    /**
     * This replaces the click listener that opens the dialog, so after this call a tap runs only
     * the block, and the default empty block makes taps do nothing.
     */
    fun setSelectButtonOnTouchListener(block: () -> Unit = {}) {
        selectButtonOnTouchListener = block
        selectTextField.editTextView.setOnClickListener {
            block.invoke()
        }
    }

    fun setSelectComponentContentDescription(contentDescription: String?) {
        // Sets the description on this container view, not on the inner text field.
        this.contentDescription = contentDescription
    }

    /**
     * Each new list re-applies its preselected options to the text and icon.
     */
    fun setSelectOptionList(options: OttoSelectOptionList) {
        selectOptionList = options
        setSelectAdapter()
    }

    fun setSelectType(selectType: OttoSelectType) {
        this.selectType = selectType
        // Only MULTIPLE counts as multi-select; SINGLE_RADIO_BUTTON is treated as single.
        isMultiSelect = selectType == OttoSelectType.MULTIPLE
    }

    fun setText(text: String) {
        selectTextField.setTextValue(text)
    }

    /**
     * Called with every option chosen in multiple mode, but only for selections made with a click
     * event.
     */
    interface OnMultipleItemsSelected {
        fun multipleItemsSelected(selectedOptions: List<OttoSelectOption>)
    }

    /**
     * Called with the first chosen option in single modes, but only for selections made with a
     * click event.
     */
    interface OnSingleItemClicked {
        fun singleItemClicked(option: OttoSelectOption)
    }

    /**
     * Bundle keys for saved state, plus the fragment tag used when showing the dialog.
     */
    companion object {
        private const val PARAM_OPTIONS_VALUE = "optionsValue"
        private const val PARAM_OPTION_VALUE = "optionValue"
        private const val PARAM_SUPER_STATE = "superState"
        private const val DIALOG = "OttoSelectOptionsDialogFragment"
    }
}
