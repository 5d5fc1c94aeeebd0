/*
 * A labelled dropdown form field built on a vertical LinearLayout, holding a label, two spinners
 * of which one is visible, a description and an alert text. XML attributes are read once in init
 * and routed through the property setters, and each setter writes straight into the inflated
 * binding views. applyToInputField configures both spinners in the same way, and overlapAnchor
 * only decides which one is shown. The field state and the style together choose the spinner
 * background, the enabled flags and the end padding, and decide whether the alert replaces the
 * description. When a placeholder is given, adapter index 0 is reserved, and selectedPosition
 * shifts indices by one in each direction.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSpinner
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.databinding.SumupSelectBinding
import com.fenvevo.designlib.circuitui.extensions.gone
import com.fenvevo.designlib.circuitui.extensions.visible
import com.fenvevo.designlib.circuitui.models.SumUpSelectFieldState
import com.fenvevo.designlib.circuitui.models.SumUpSelectStyle
import com.fenvevo.designlib.circuitui.models.getSumUpSelectStateFromIndex
import com.fenvevo.designlib.circuitui.utils.ViewUtils

/**
 * Java and Kotlin apps: Text and style attributes are controlled from the XML:
 * <com.fenvevo.designlib.circuitui.components.SumUpSelect
 * android:id=""
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"
 * app:sumupSelectLabel="@string/default_label"
 * app:sumupSelectDescription="@string/default_description"
 * app:sumupSelectStyle="normal"
 * app:sumupSelectAlert="@string/default_alert"
 * app:sumupSelectFieldState="default"
 * app:sumupSelectOverlapAnchor="false"
 * />
 */
class SumUpSelect @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the placeholder-adjusted selectedPosition, or -1 from onNothingSelected.
     */
    private var adapterListener: ((Int) -> Unit)? = null
    /**
     * A non-null value makes hasEmptyItem true, which shifts every index that callers see by one.
     */
    private var placeholderValue: String? = null

    /**
     * Inflating with this as the parent attaches the layout's children directly to this
     * LinearLayout.
     */
    internal val binding =
        SumupSelectBinding.inflate(LayoutInflater.from(context), this)

    /**
     * One adapter instance is shared by both spinners, so items and selection stay in step
     * whichever spinner is visible.
     */
    private val adapter = SumUpSelectAdapter(context)
    /**
     * The lookup happens on first access and is unsynchronized, so it should be read from the main
     * thread.
     */
    val inputField: AppCompatSpinner by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<AppCompatSpinner>(R.id.select_input_field)
    }

    /**
     * Called on every ACTION_DOWN on either spinner, before the spinner handles the touch itself.
     */
    var onClickListener: () -> Unit = {}

    var label: String? = null
        set(value) {
            // A null or blank label hides the label view instead of showing empty text.
            binding.label.run {
                if (!value.isNullOrBlank()) {
                    visible()
                    text = value
                } else {
                    gone()
                }
            }
            field = value
        }
    var description: String? = null
        set(value) {
            // The field is stored before the refresh because refreshBottomLabelVisibility reads
            // description.
            field = value
            binding.selectDescription.text = value ?: ""
            refreshBottomLabelVisibility()
        }
    var alert: String? = null
        set(value) {
            field = value
            binding.selectAlert.text = value ?: ""
            refreshBottomLabelVisibility()
        }

    val itemsCount: Int get() = adapter.count

    var style: SumUpSelectStyle = SumUpSelectStyle.NORMAL
        set(value) {
            field = value
            // Reapplying the current state makes the background match the new style, because the
            // background drawables depend on style.
            setSelectFieldState(textFieldState)
        }

    /**
     * Starts as DEFAULT, which is the state in effect when init first runs the style setter.
     */
    private var textFieldState: SumUpSelectFieldState = SumUpSelectFieldState.DEFAULT

    var overlapAnchor: Boolean = false
        set(value) {
            field = value
            // Switching this swaps which spinner is visible. Both already share the adapter and
            // listeners.
            setActiveInputField()
        }

    /**
     * With a placeholder, adapter index 3 reads as 2 and the placeholder at 0 reads as -1, while
     * setting 0 selects adapter index 1. Without a placeholder there is no shift.
     */
    var selectedPosition: Int
        get() = adapter.selectedItem - if (hasEmptyItem) 1 else 0
        set(value) = applyToInputField { it.setSelection(value + if (hasEmptyItem) 1 else 0) }

    private val hasEmptyItem: Boolean get() = placeholderValue != null

    init {
        orientation = VERTICAL

        // The TypedArray is released in finally even if reading an attribute throws.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpSelect,
            defStyleAttr,
            0
        ).apply {
            try {
                label = getString(R.styleable.SumUpSelect_sumupSelectLabel)
                description = getString(R.styleable.SumUpSelect_sumupSelectDescription)
                alert = getString(R.styleable.SumUpSelect_sumupSelectAlert)
                // The integer is used directly as an index into SumUpSelectStyle.values(), so it
                // must be a valid ordinal.
                style = getInteger(
                    R.styleable.SumUpSelect_sumupSelectStyle,
                    NORMAL_STYLE
                ).run { SumUpSelectStyle.values()[this] }

                overlapAnchor = getBoolean(R.styleable.SumUpSelect_sumupSelectOverlapAnchor, false)

                // The field state is applied last so that its background uses the style and texts
                // set just above.
                getInt(R.styleable.SumUpSelect_sumupSelectFieldState, 0)
                    .also {
                        setSelectFieldState(state = getSumUpSelectStateFromIndex(it))
                    }
            } finally {
                recycle()
            }
        }
        applyToInputField {
            it.adapter = adapter
            it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The adapter's selectedItem is updated first so that selectedPosition already
                    // reflects the new choice when the listener runs.
                    adapter.selectedItem = position
                    adapterListener?.invoke(selectedPosition)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    adapterListener?.invoke(-1)
                }
            }
            // Returning false lets the spinner go on processing the touch and open its dropdown.
            // isSelected is set here and cleared in onWindowFocusChanged.
            it.setOnTouchListener { view, event ->
                var handled = false
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    onClickListener.invoke()
                    view.isSelected = true
                    handled = false
                }
                handled
            }
        }

        // Matches the dropdown width to this view's width. Before the first layout the width is
        // not final, so a one-shot layout listener applies it and then removes itself.
        applyToInputField {
            if (isLaidOut && !isLayoutRequested) {
                it.dropDownWidth = width
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        it.dropDownWidth = width
                    }
                })
            }
        }
    }

    /**
     * The open dropdown takes window focus. Regaining focus means it has closed, so the selected
     * highlight is cleared.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            applyToInputField { it.isSelected = false }
        }
    }

    /**
     * Always resets to adapter index 0, which gives selectedPosition 0 without a placeholder and
     * -1 with one.
     */
    fun setItems(newItems: List<String>, placeholderValue: String? = null) {
        this.placeholderValue = placeholderValue
        adapter.setItems(newItems, placeholderValue)
        applyToInputField {
            it.setSelection(0)
        }
    }

    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        adapterListener = listener
    }

    /**
     * textFieldState is stored first because getEnabledTextFieldBackground and
     * refreshBottomLabelVisibility both read it. DEFAULT and ERROR differ only in background and
     * alert visibility.
     */
    fun setSelectFieldState(
        state: SumUpSelectFieldState
    ) {
        textFieldState = state
        when (state) {
            SumUpSelectFieldState.DEFAULT, SumUpSelectFieldState.ERROR -> {
                isEnabled = true
                applyToInputField { spinner ->
                    spinner.background = getEnabledTextFieldBackground()
                    spinner.isFocusable = true
                    spinner.isEnabled = true
                    spinner.setEndPadding(true)
                }
                binding.label.isEnabled = true
                binding.selectDescription.isEnabled = true
                binding.selectAlert.isEnabled = true
            }

            SumUpSelectFieldState.DISABLED -> {
                isEnabled = false
                applyToInputField { spinner ->
                    spinner.background = getDisabledTextFieldBackground()
                    spinner.isFocusable = false
                    spinner.isEnabled = false
                    spinner.setEndPadding(false)
                }
                binding.label.isEnabled = false
                binding.selectDescription.isEnabled = false
                binding.selectAlert.isEnabled = false
            }
        }
        refreshBottomLabelVisibility()
    }

    /**
     * The alert replaces the description only in the ERROR state with a non-blank alert. Otherwise
     * the alert is hidden and the description shows if it is non-blank.
     */
    private fun refreshBottomLabelVisibility() {
        if (textFieldState == SumUpSelectFieldState.ERROR &&
            !alert.isNullOrBlank()
        ) {
            with(binding) {
                selectAlert.visible()
                selectDescription.gone()
            }
            return
        } else {
            binding.selectAlert.gone()
        }
        if (!description.isNullOrBlank()) {
            binding.selectDescription.visible()
        } else {
            binding.selectDescription.gone()
        }
    }

    /**
     * NO_BORDER uses the same background whether or not the state is ERROR.
     */
    private fun getEnabledTextFieldBackground(): Drawable? =
        when (style) {
            SumUpSelectStyle.NORMAL ->
                if (textFieldState == SumUpSelectFieldState.ERROR) {
                    ViewUtils.getDrawable(context, R.drawable.sumup_select_field_error_background)
                } else {
                    ViewUtils.getDrawable(context, R.drawable.sumup_select_field_background)
                }
            SumUpSelectStyle.NO_BORDER ->
                ViewUtils.getDrawable(context, R.drawable.sumup_select_field_no_border_background)
        }

    private fun getDisabledTextFieldBackground(): Drawable? =
        when (style) {
            SumUpSelectStyle.NORMAL ->
                ViewUtils.getDrawable(context, R.drawable.sumup_disabled_text_field_background)
            // For the disabled NO_BORDER case the spinner gets no background at all.
            SumUpSelectStyle.NO_BORDER -> null
        }

    private fun setActiveInputField() {
        binding.selectInputField.visibility = if (overlapAnchor) GONE else VISIBLE
        binding.selectInputFieldOverlapAnchor.visibility = if (overlapAnchor) VISIBLE else GONE
    }

    /**
     * Both spinners are changed every time, whether or not they are visible, so toggling
     * overlapAnchor shows one that is already configured.
     */
    private fun applyToInputField(block: (AppCompatSpinner) -> Unit) {
        block(binding.selectInputField)
        block(binding.selectInputFieldOverlapAnchor)
    }

    /**
     * When enabled, the end padding reserves the dropdown extra-width dimension. When disabled it
     * is set to zero. The start, top and bottom padding are kept.
     */
    private fun AppCompatSpinner.setEndPadding(enable: Boolean) {
        val dropDownExtraWidth =
            resources.getDimensionPixelSize(R.dimen.sumup_select_dropdown_extra_minimum_width)
        setPaddingRelative(
            paddingStart,
            paddingTop,
            if (enable) dropDownExtraWidth else 0,
            paddingBottom
        )
    }

    companion object {
        /**
         * The style index used when the XML attribute is absent, which resolves to the first
         * SumUpSelectStyle constant.
         */
        private const val NORMAL_STYLE = 0
    }
}
