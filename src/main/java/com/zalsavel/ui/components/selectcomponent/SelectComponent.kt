/*
 * A deprecated select field that shows a read-only text box and opens a dialog listing options
 * when the box is touched. Styled attributes are read once in init to pick the layout size, the
 * selection type, the label, the helper text and the disabled look; the TypedArray is then
 * recycled. Calling setSelectOptionList builds both an adapter and a dialog fragment from the same
 * list and applies any options already marked SELECTED. Choices from either the adapter or the
 * dialog return through the callback methods, which write the chosen names into the box, switch to
 * the populated state and forward them to the caller's listeners. getSelectOptionList,
 * getSelectAdapter and getSelectedOptions throw until setSelectOptionList has run, because their
 * backing fields are lateinit.
 */
package com.zalsavel.ui.components.selectcomponent

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.textfield.TextInputLayout
import com.zalsavel.ui.extentions.getAppCompatActivity
import com.torlatro.sdk.R

@Deprecated("This component is deprecated, please migrate to OttoSelect")
class SelectComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr),
    SelectComponentAdapter.OnSingleItemClicked,
    SelectComponentDialogFragment.OnDialogSingleItemClicked,
    SelectComponentDialogFragment.OnDialogMultipleItemsSelected {

    companion object {
        /**
         * Tag under which the dialog fragment is shown in the activity's fragment manager.
         */
        private const val DIALOG = "dialog"
    }

    /**
     * The current value is kept in `state`; setDisabledState reads it so the disabled styling is
     * applied only once.
     */
    enum class State(val state: String) {
        DEFAULT("default"),
        POPULATED("populated"),
        ACTIVE("active"),
        ERROR("error"),
        DISABLED("disabled")
    }

    /**
     * Chosen by ordinal from the sc_type attribute, so the constant order must match the
     * attribute's integer values, e.g. 2 gives MULTI. Only SINGLE shows an option's start icon,
     * and only MULTI takes the multi-select path.
     */
    enum class Type {
        SINGLE,
        SINGLE_RADIOBUTTON,
        MULTI
    }

    fun interface OnOptionsShownListener {
        fun onOptionsShown()
    }

    fun interface OnSingleItemClicked {
        fun singleItemClicked(option: SelectOption, position: Int)
    }

    fun interface OnMultipleItemsSelected {
        fun multipleItemsSelected(selectedOptions: List<SelectOption>)
    }

    /**
     * Assigned in init only after the layout is inflated, since findViewById needs the inflated
     * children.
     */
    private val selectButtonTextView: AutoCompleteTextView
    private val selectButtonLayout: TextInputLayout

    private lateinit var selectOptionList: SelectOptionList

    private var onOptionsShownListener: OnOptionsShownListener? = null
    private var onSingleItemClickedListener: OnSingleItemClicked? = null
    private var onMultipleItemsSelectedListener: OnMultipleItemsSelected? = null

    /**
     * Valid only during init: it is recycled at the end of the init block and must not be read
     * after that.
     */
    @SuppressLint("CustomViewStyleable")
    private var attributes: TypedArray

    private lateinit var selectAdapter: SelectComponentAdapter

    private var state = State.DEFAULT
    private var type = Type.SINGLE
    private var isSmall = false
    private var disabled = false
    private var isMultiSelect = false

    private var scCTAContentDescription: String? = null
    private var scNavigationIconContentDescription: String? = null
    private var scContentDescription: String? = null
    private var iconResId: Int = 0
    private var requestFocus: Boolean = false
    private var helperText: String? = null
    private var titleResId: Int? = null
    private var hintText: String? = null
    private var multiCtaTitleResId: Int? = null
    private var selectComponentDialog: SelectComponentDialogFragment? = null
    /**
     * Called by the accessibility click and long-click actions. By default it opens the dialog,
     * and setSelectButtonOnTouchListener replaces it.
     */
    private var selectButtonOnTouchListener: () -> Unit = { onSelectFieldClicked() }

    init {
        // Attributes are read before inflating because isSmall decides which layout is inflated.
        attributes = context.obtainStyledAttributes(attrs, R.styleable.OttoSelect)

        initAttributes()
        inflateViews(context)

        selectButtonTextView = findViewById(R.id.select_button_textview)
        selectButtonLayout = findViewById(R.id.select_button)

        initChildViews(context)
        // Recycled last, after initChildViews has used the values copied from the attributes into
        // fields.
        attributes.recycle()
    }

    /**
     * The two branches are exhaustive, so exactly one layout is inflated into this FrameLayout.
     */
    private fun inflateViews(context: Context) {
        when {
            isSmall -> View.inflate(context, R.layout.select_button_small, this)
            !isSmall -> View.inflate(context, R.layout.select_button, this)
        }
    }

    /**
     * Both actions call the current value of selectButtonOnTouchListener when they fire, so a
     * later call to setSelectButtonOnTouchListener changes what they do without registering them
     * again.
     */
    private fun initAccessibility() {
        ViewCompat.replaceAccessibilityAction(
            selectButtonTextView,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
            scContentDescription
        ) { _, _ ->
            selectButtonOnTouchListener()
            true
        }

        ViewCompat.replaceAccessibilityAction(
            selectButtonTextView,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
            scContentDescription
        ) { _, _ ->
            selectButtonOnTouchListener()
            true
        }
    }

    private fun initAttributes() {
        // A value outside 0..2 makes the array index throw during construction.
        type = Type.values()[attributes.getInt(R.styleable.OttoSelect_sc_type, 0)]
        isMultiSelect = type == Type.MULTI
        isSmall = attributes.getBoolean(R.styleable.OttoSelect_sc_useSmall, false)
        disabled = attributes.getBoolean(R.styleable.OttoSelect_sc_disabled, false)
        requestFocus = attributes.getBoolean(R.styleable.OttoSelect_sc_requestFocus, false)
        helperText = attributes.getString(R.styleable.OttoSelect_sc_helperText)

        // sc_label is read twice: as a string for the hint, and as a resource id for the dialog
        // title. getResourceId gives 0 when the label is not a resource reference.
        hintText = attributes.getString(R.styleable.OttoSelect_sc_label)
        titleResId = attributes.getResourceId(R.styleable.OttoSelect_sc_label, 0)
        multiCtaTitleResId = attributes.getResourceId(R.styleable.OttoSelect_sc_multiCtaTitle, 0)

        // The end icon is always the right arrow here; setActiveState swaps it temporarily for the
        // up arrow.
        iconResId = R.drawable.otto_icon_simpleandarrows_simple_arrow_right_m

        scContentDescription = attributes.getString(R.styleable.OttoSelect_sc_contentDescription)
        scNavigationIconContentDescription =
            attributes.getString(R.styleable.OttoSelect_sc_navigationIconContentDescription)
        scCTAContentDescription = attributes.getString(R.styleable.OttoSelect_sc_ctaContentDescription)
    }

    private fun initChildViews(context: Context) {
        selectButtonLayout.typeface = ResourcesCompat.getFont(context, R.font.zen_screen)
        selectButtonTextView.typeface = ResourcesCompat.getFont(context, R.font.zen_screen)
        selectButtonLayout.hint = hintText
        selectButtonLayout.setLabelFor(selectButtonTextView.id)
        selectButtonLayout.setHintTextAppearance(R.style.OttoTextField_Hint)

        setIconWithTint(iconResId, ContextCompat.getColor(context, R.color.iconDefault))

        // Together with TYPE_NULL, this keeps the soft keyboard and caret away, so the box acts
        // only as a button.
        selectButtonTextView.isCursorVisible = false
        selectButtonTextView.inputType = InputType.TYPE_NULL

        setOnFocusChangeListener(selectButtonTextView)
        setOnTouchOpenSelectListener(selectButtonTextView)

        if (requestFocus) {
            selectButtonTextView.requestFocus()
        }

        setSelectComponentContentDescription(scContentDescription)
        setHelperText()
        // Has an effect only when the sc_disabled attribute was true.
        setDisabledState()
        initAccessibility()
    }

    fun getSelectOptionList(): SelectOptionList = selectOptionList

    fun setSelectOptionList(options: SelectOptionList) {
        selectOptionList = options
        setSelectAdapter()
    }

    /**
     * Runs only from setSelectAdapter after at least one SELECTED option has been found, so
     * first() always finds a match. For example, with options [A, B(selected), C] it calls
     * onSingleItemClicked(B, 1). In single mode, two selected options throw instead.
     */
    private fun initDefaultOptions(selectOptions: SelectOptionList) {
        if (isMultiSelect) {
            val initialData = selectOptions.selectOptions.filter { it.state == SelectOptionState.SELECTED }
            onMultipleItemsSelected(initialData)
        } else {
            val selectedCount = selectOptions.selectOptions.count { it.state == SelectOptionState.SELECTED }
            if (selectedCount > 1) {
                throw IllegalArgumentException("Single select can not have multiple selected options")
            } else selectOptions.selectOptions.first { it.state == SelectOptionState.SELECTED }.apply {
                onSingleItemClicked(this, selectOptions.selectOptions.indexOf(this))
            }
        }
    }

    /**
     * Does nothing when no AppCompatActivity is found or setSelectOptionList has not yet created
     * the dialog. The isAdded check stops repeated taps from showing the same fragment twice.
     */
    private fun initSelectListDialogFragment() {
        context.getAppCompatActivity()?.supportFragmentManager?.let { fragmentManager ->
            selectComponentDialog?.let { dialog ->
                if (!dialog.isAdded) {
                    fragmentManager.executePendingTransactions()
                    dialog.show(fragmentManager, DIALOG)
                }
            }
        }
    }

    /**
     * onOptionsShown is notified even when initSelectListDialogFragment could not show the dialog.
     */
    private fun onSelectFieldClicked() {
        selectButtonTextView.requestFocus()
        initSelectListDialogFragment()
        this.onOptionsShownListener?.onOptionsShown()
    }

    /**
     * A start icon is shown only for SINGLE type with a non-null id, and any other case clears it.
     * The `!!` throws if the resource cannot be loaded as a vector drawable.
     */
    private fun setItemIcon(iconResId: Int?) {
        if (iconResId != null && type == Type.SINGLE) {
            val drawable = VectorDrawableCompat.create(context.resources, iconResId, context.theme)!!.let {
                DrawableCompat.wrap(it).mutate()
            }
            (drawable.mutate() as VectorDrawableCompat)
                .setTint(ResourcesCompat.getColor(resources, R.color.iconDefault, context.theme))
            selectButtonLayout.startIconDrawable = drawable
        } else {
            selectButtonLayout.startIconDrawable = null
        }
    }

    /**
     * Losing focus resets to DEFAULT, which also clears any error text set while the field had
     * focus.
     */
    private fun setOnFocusChangeListener(textView: AutoCompleteTextView) {
        textView.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                resetState()
            }
        }
    }

    /**
     * Only ACTION_DOWN is consumed. performClick is called so accessibility services still see a
     * click, and other events return false for normal handling.
     */
    private fun setOnTouchOpenSelectListener(textView: AutoCompleteTextView) {
        textView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    textView.performClick()
                    onSelectFieldClicked()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Restores the default arrow icon, undoing the up arrow set by setActiveState.
     */
    private fun setPopulatedState() {
        selectButtonLayout.error = null
        setIconWithTint(iconResId, ContextCompat.getColor(context, R.color.iconDefault))
        state = State.POPULATED
    }

    /**
     * Each call replaces both the adapter and the dialog, so a dialog already shown keeps the old
     * list. The adapter and dialog get this view as their callback target.
     */
    private fun setSelectAdapter() {
        selectAdapter = SelectComponentAdapter(
            context,
            selectOptionList.selectOptions,
            this,
            type,
            this
        )

        selectComponentDialog = SelectComponentDialogFragment.newInstance(
            options = selectOptionList,
            title = titleResId,
            multiSelectCtaTitle = multiCtaTitleResId,
            type = type,
            navIconContentDescription = scNavigationIconContentDescription,
            ctaContentDescription = scCTAContentDescription,
            onDialogSingleItemClicked = this,
            onDialogMultipleItemsSelected = this
        )

        selectButtonTextView.setAdapter(selectAdapter)

        // This guard is what lets initDefaultOptions use first() in single mode without throwing.
        if (selectOptionList.selectOptions.any { it.state == SelectOptionState.SELECTED })
            initDefaultOptions(selectOptionList)
    }

    /**
     * Mirrors onMultipleItemsSelected for choices made in the dialog. joinToString uses ", ", so
     * the names Red and Blue become "Red, Blue". An empty list writes "" but still sets the
     * populated state.
     */
    override fun dialogMultipleItemsSelected(selectedOptions: List<SelectOption>) {
        setText(selectedOptions.joinToString { it.name })
        this.onMultipleItemsSelectedListener?.multipleItemsSelected(selectedOptions)
    }

    /**
     * Mirrors onSingleItemClicked for choices made in the dialog, so both sources update the box
     * and listeners the same way.
     */
    override fun dialogSingleItemClicked(option: SelectOption, position: Int) {
        setText(option.name)
        setItemIcon(option.iconResId)
        this.onSingleItemClickedListener?.singleItemClicked(option, position)
    }

    /**
     * Restores only the touch listener that opens the dialog. The accessibility actions keep
     * calling whatever block setSelectButtonOnTouchListener last stored.
     */
    fun enableSelectButtonOnTouchOpenSelect() {
        setOnTouchOpenSelectListener(selectButtonTextView)
    }

    fun getSelectAdapter(): SelectComponentAdapter = selectAdapter

    /**
     * Reads the selection from the adapter, so it throws before setSelectOptionList has run.
     */
    fun getSelectedOptions(): List<SelectOption> = selectAdapter.getSelectedItems()

    fun getSelectComponentDialog(): SelectComponentDialogFragment? = selectComponentDialog

    /* Listeners - START */

    override fun onMultipleItemsSelected(selectedOptions: List<SelectOption>) {
        setText(selectedOptions.joinToString { it.name })
        onMultipleItemsSelectedListener?.multipleItemsSelected(selectedOptions)
    }

    override fun onSingleItemClicked(option: SelectOption, position: Int) {
        setText(option.name)
        setItemIcon(option.iconResId)
        onSingleItemClickedListener?.singleItemClicked(option, position)
    }

    fun resetState() {
        selectButtonLayout.error = null
        setIconWithTint(iconResId, ContextCompat.getColor(context, R.color.iconDefault))
        state = State.DEFAULT
    }

    /**
     * The up arrow stays until resetState, setPopulatedState or setDisabledState sets the icon
     * again.
     */
    fun setActiveState() {
        selectButtonTextView.requestFocus()
        setIconWithTint(R.drawable.otto_icon_simpleandarrows_simple_arrow_up_m, ContextCompat.getColor(context, R.color.iconDefault))
        state = State.ACTIVE
    }

    /**
     * The `disabled` flag is only set from the sc_disabled attribute. The state check makes repeat
     * calls no-ops, and once state is DISABLED, setErrorState, resetState and setText overwrite
     * it.
     */
    fun setDisabledState() {
        if (disabled && state != State.DISABLED) {
            selectButtonLayout.isHintEnabled = false

            selectButtonTextView.let {
                it.isFocusableInTouchMode = false
                it.isClickable = false
                it.isLongClickable = false
                it.isEnabled = false
            }

            selectButtonLayout.setBoxBackgroundColor(ContextCompat.getColor(context, R.color.backgroundGroupedPrimary))
            selectButtonLayout.setBoxStrokeColor(ContextCompat.getColor(context, R.color.textfield_border_selector))

            setIconWithTint(iconResId, ContextCompat.getColor(context, R.color.iconDisabled))

            state = State.DISABLED
        }
    }

    /**
     * The error text view with id textinput_error is looked up only after `error` is set, which is
     * when TextInputLayout shows it. A top padding of grid_1x is then added.
     */
    fun setErrorState(errorTextResource: Int) {
        selectButtonLayout.error = context.getString(errorTextResource)
        selectButtonLayout.errorIconDrawable = VectorDrawableCompat.create(
            resources,
            R.drawable.otto_icon_circles_warning_s,
            context.theme
        )
        this.findViewById<AppCompatTextView>(R.id.textinput_error)
            .setPadding(0, resources.getDimension(R.dimen.grid_1x).toInt(), 0, 0);
        state = State.ERROR
    }

    /**
     * Blank or null helper text leaves helper text disabled, so no space is reserved for it.
     */
    fun setHelperText() {
        if (!helperText.isNullOrBlank()) {
            selectButtonLayout.isHelperTextEnabled = true
            selectButtonLayout.helperText = helperText
            this.findViewById<AppCompatTextView>(R.id.textinput_helper_text)
                .setPadding(0, resources.getDimension(R.dimen.grid_1x).toInt(), 0, 0);
        }
    }

    /**
     * An id of 0 or less means no icon and leaves the current end icon unchanged. Both the
     * activated and not-activated states map to the same color, so the tint does not change with
     * activation.
     */
    fun setIconWithTint(iconRes: Int, @ColorInt tintColor: Int) {
        if (iconRes > 0) {
            val drawable = VectorDrawableCompat.create(context.resources, iconRes, context.theme)!!.let {
                DrawableCompat.wrap(it).mutate()
            }

            val colorStateList = arrayOf(
                intArrayOf(android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_activated)
            )

            val colors = intArrayOf(tintColor, tintColor)

            selectButtonLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            selectButtonLayout.endIconDrawable = drawable
            selectButtonLayout.setEndIconTintList(ColorStateList(colorStateList, colors))
            DrawableCompat.setTint(drawable, tintColor)
        }
    }

    fun setOnMultipleItemsSelectedListener(listener: OnMultipleItemsSelected) {
        this.onMultipleItemsSelectedListener = listener
    }

    fun setOnOptionsShownListener(listener: OnOptionsShownListener) {
        this.onOptionsShownListener = listener
    }

    fun setOnSingleItemClickedListener(listener: OnSingleItemClicked) {
        this.onSingleItemClickedListener = listener
    }

    /**
     * Replaces both the touch behaviour and the accessibility actions' target. With the default
     * empty block, taps no longer open the dialog.
     */
    fun setSelectButtonOnTouchListener(block: () -> Unit = {}) {
        selectButtonOnTouchListener = block
        selectButtonTextView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    selectButtonTextView.performClick()
                    block()
                    true
                }
                else -> false
            }
        }
    }

    fun setSelectComponentContentDescription(contentDescription: String?) {
        selectButtonLayout.contentDescription = contentDescription
    }

    /**
     * Switches to the populated state first, clearing any error, then writes the text.
     */
    fun setText(text: String) {
        setPopulatedState()
        selectButtonTextView.setText(text)
    }
}
