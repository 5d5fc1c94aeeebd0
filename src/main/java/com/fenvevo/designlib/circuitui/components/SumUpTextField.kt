/*
 * Builds a labelled text input from an inflated layout: a container holding an EditText with
 * optional prefix and suffix views, a label above it and a description below it. XML attributes
 * read in init set the label, description, hint, state, input type, IME action and max length, and
 * can install a clear icon or a percent icon. Icon taps are found by hit-testing touch coordinates
 * in onTouch against the drawable bounds, and icon visibility follows focus and caller-supplied
 * conditions. Setting currencyFormatter turns the field into an amount entry: AmountTextWatcher
 * rebuilds the shown text from the typed digits and keeps amount in step, limited by maxAmount.
 * Percentage mode attaches its own watcher that reshapes typed input into a short decimal such as
 * 12.3.
 */
package com.fenvevo.designlib.circuitui.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.extensions.compareToBigDecimal
import com.fenvevo.designlib.circuitui.extensions.divideBigDecimal
import com.fenvevo.designlib.circuitui.extensions.getBigDecimal
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.extensions.gone
import com.fenvevo.designlib.circuitui.extensions.isEquals
import com.fenvevo.designlib.circuitui.extensions.visible
import com.fenvevo.designlib.circuitui.models.SumUpTextFieldAction
import com.fenvevo.designlib.circuitui.models.SumUpTextFieldInputType
import com.fenvevo.designlib.circuitui.models.SumUpTextFieldState
import com.fenvevo.designlib.circuitui.models.getSumUpTextFieldActionFromIndex
import com.fenvevo.designlib.circuitui.models.getSumUpTextFieldInputTypeFromIndex
import com.fenvevo.designlib.circuitui.models.getSumUpTextFieldStateFromIndex
import com.fenvevo.designlib.circuitui.utils.ViewUtils

import java.math.BigDecimal
import java.text.DecimalFormatSymbols

import kotlin.math.pow

class SumUpTextField @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attributes, defStyleAttr),
    View.OnTouchListener {

    /**
     * Each view is looked up on first access, which comes after inflate in init has added the
     * layout's children; LazyThreadSafetyMode.NONE means these lazies do no locking.
     */
    private val label: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.label)
    }
    val inputField: EditText by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.inputField)
    }
    private val description: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.description)
    }
    private val prefixTv: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.prefix)
    }
    private val suffixTv: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.suffix)
    }
    private val container: LinearLayoutCompat by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.container)
    }
    /**
     * Captured at the end of init; the FOCUSED state puts the description back to this color after
     * ERROR or CONFIRM has tinted it.
     */
    private var defaultDescriptionTextColor: Int = 0
    /**
     * Checked together with focus in the focus listener: the icon is marked visible only when this
     * returns true for inputField and the field has focus.
     */
    private var trailingIconVisibilityCondition: ((view: View) -> Boolean)? = null
    private var leadingIconVisibilityCondition: ((view: View) -> Boolean)? = null
    /**
     * onTouch calls this only when an ACTION_UP lands inside the trailing icon's area; while it is
     * null, isTrailingIconTouched returns false.
     */
    private var trailingIconClickedListener: IconClickedListener? = null
    private var leadingIconClickedListener: IconClickedListener? = null
    private var trailingIcon: Drawable? = null
    private var leadingIcon: Drawable? = null
    private var inputTextWatcher: TextWatcher? = null
    private var onFocusChanged: OnFocusChangeListener? = null

    /**
     * Each assignment reruns setupAmountTextField, which moves the currency symbol, recomputes
     * factor and switches the EditText to amount entry.
     */
    var currencyFormatter: CurrencyFormatter? = null
        set(value) {
            field = value
            setupAmountTextField()
        }
    /**
     * Equals 10 raised to the formatter's decimal places, for example 100 for two places; typed
     * digits are divided by it to get amount.
     */
    private var factor = 0
    /**
     * Parsed value of the amount field; set to null when the digits add up to zero or when
     * setAmount(null) is called.
     */
    private var amount: BigDecimal? = null
    private var doAfterTextChanged: (Editable?) -> Unit = { }
    /**
     * Chooses what happens when typed digits exceed maxAmount: if true the value is clamped to
     * maxAmount, otherwise the last digit is dropped.
     */
    private var isMaxAmountSet = false

    /**
     * With the default 999999.99 and no explicit set, typing one more digit into 999999.99 gives
     * 9999999.99, so the new digit is dropped again.
     */
    var maxAmount: BigDecimal = BigDecimal("999999.99")
        set(value) {
            field = value
            isMaxAmountSet = true
            // Elvis binds tighter than <, so this compares against amount, or zero when there is
            // none; a lower limit re-sends the current amount through setAmount so the watcher can
            // clamp it.
            if (value < amount ?: BigDecimal.ZERO) {
                setAmount(amount)
            }
        }

    init {
        // Inflates the layout into this view; the lazy view lookups above rely on this running
        // first.
        inflate(context, R.layout.sumup_text_field, this)
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        val padding = context.getDimensionAsInt(R.dimen.sumup_text_field_margin)
        setPadding(padding, 0, padding, 0)

        // Resolves the SumUpTextField styleable from the XML attributes and defStyleAttr; the
        // finally block recycles the array even if a setter throws.
        val attrs = context.theme.obtainStyledAttributes(
            attributes, R.styleable.SumUpTextField, defStyleAttr, 0
        )
        try {
            setLabel(attrs.getString(R.styleable.SumUpTextField_sumupTextFieldLabel))
            setDescription(attrs.getString(R.styleable.SumUpTextField_sumupTextFieldDescription))
            setHint(attrs.getString(R.styleable.SumUpTextField_sumupTextFieldHint))
            obtainTextFieldState(
                attrs.getInt(
                    R.styleable.SumUpTextField_sumupTextFieldState,
                    0
                )
            )
            obtainInputType(
                attrs.getInt(
                    R.styleable.SumUpTextField_sumupTextFieldInputType,
                    0
                )
            )
            obtainTextFieldAction(
                attrs.getInt(
                    R.styleable.SumUpTextField_sumupTextFieldAction,
                    0
                )
            )
            // The max length attribute is read as a string and parsed in obtainTextFieldMaxLength,
            // so a non-numeric value fails there with NumberFormatException.
            obtainTextFieldMaxLength(attrs.getString(R.styleable.SumUpTextField_sumupTextFieldMaxLength))
            // Shows the icons only while focused and mirrors focus into the container's pressed
            // state.
            onFocusChanged = OnFocusChangeListener { _, hasFocus ->
                trailingIconVisibilityCondition?.let { condition ->
                    trailingIcon?.setVisible(condition(inputField) && hasFocus, true)
                }
                leadingIconVisibilityCondition?.let { condition ->
                    leadingIcon?.setVisible(condition(inputField) && hasFocus, true)
                }
                container.isPressed = hasFocus
            }
            inputField.onFocusChangeListener = onFocusChanged
            // Sends raw touches to onTouch for icon hit-testing; setupAmountTextField later
            // replaces this listener for amount fields.
            inputField.setOnTouchListener(this)
            inputField.setCompoundDrawables(leadingIcon, null, trailingIcon, null)

            // The clearable setup runs before the percentage setup, so if both flags are true the
            // percent icon's setTrailingDrawable call replaces the clear icon and its listener.
            if (attrs.getBoolean(R.styleable.SumUpTextField_sumupTextFieldIsClearable, false)) {
                setUpClearableTextField()
            }

            if (attrs.getBoolean(R.styleable.SumUpTextField_sumupTextFieldIsPercentage, false)) {
                setUpPercentageTextField()
            }

            // Read after the XML state was applied above, so it records whatever color that state
            // left on the description.
            defaultDescriptionTextColor = description.currentTextColor
        } finally {
            attrs.recycle()
        }
    }

    private fun setLeadingIcon(leadingIcon: Drawable?) {
        this.leadingIcon = leadingIcon
        inputField.setCompoundDrawables(this.leadingIcon, null, trailingIcon, null)
    }

    private fun setTrailingIcon(trailingIcon: Drawable?) {
        this.trailingIcon = trailingIcon
        inputField.setCompoundDrawables(leadingIcon, null, this.trailingIcon, null)
    }

    /**
     * A blank or null string changes nothing; a positive value replaces every existing input
     * filter with a single LengthFilter, while zero or a negative value keeps the current filters.
     */
    private fun obtainTextFieldMaxLength(maxLengthStr: String?) {
        if (maxLengthStr.isNullOrBlank().not()) {
            val maxLen: Int = maxLengthStr.orEmpty().toInt()
            if (maxLen > 0) {
                inputField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLen))
            }
        }
    }

    private fun obtainTextFieldAction(textFieldActionIndex: Int) {
        setTextFieldAction(getSumUpTextFieldActionFromIndex(textFieldActionIndex))
    }

    /**
     * Only NEXT and DONE change imeOptions; any other action leaves the current setting as it is.
     */
    fun setTextFieldAction(textFieldAction: SumUpTextFieldAction) {
        when (textFieldAction) {
            SumUpTextFieldAction.NEXT -> {
                inputField.imeOptions = EditorInfo.IME_ACTION_NEXT
            }
            SumUpTextFieldAction.DONE -> {
                inputField.imeOptions = EditorInfo.IME_ACTION_DONE
            }
            else -> {
            }
        }
    }

    private fun obtainInputType(inputTypeIndex: Int) {
        setInputType(getSumUpTextFieldInputTypeFromIndex(inputTypeIndex))
    }

    /**
     * Pairs a close icon that empties the text with a watcher that shows the icon only while there
     * is text; clearing through setText fires that watcher, which hides the icon again.
     */
    private fun setUpClearableTextField() {
        setTrailingDrawable(R.drawable.sumup_ic_close_24, object : IconClickedListener {
            override fun onIconClicked(view: View) {
                setText("")
            }
        }, iconVisibilityCondition = { _: View ->
            getText().isNotEmpty()
        })
        addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.let {
                    setTrailingDrawableVisibility(it.isNotEmpty())
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    /**
     * The percent icon has a no-op click listener and is always visible; DigitsKeyListener limits
     * keys to digits, '.' and ','.
     */
    private fun setUpPercentageTextField() {
        setTrailingDrawable(R.drawable.sumup_ic_percentage, object : IconClickedListener {
            override fun onIconClicked(view: View) = Unit
        }, iconVisibilityCondition = { _: View ->
            true
        })
        inputField.keyListener = DigitsKeyListener.getInstance("0123456789.,")
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(input: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each inputField.setText call below fires this method again with the rewritten text,
            // so every rewrite passes through the same checks.
            override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
                if (input.isNullOrEmpty()) {
                    return
                }
                // A leading separator gets a zero in front, so ".5" becomes "0.5".
                if (input.first().isDecimalPoint()) {
                    inputField.setText("0$input")
                    inputField.setSelection(getInputFieldLength())
                    return
                }

                // A separator in second place, as in "5.", gives a limit of 5 characters; anything
                // else gives 6.
                setInputMaxLength(input)

                var decimalPoints = 0
                // Removes a separator that is a second separator or that sits beyond index 2;
                // "12.3" keeps its separator at index 2, while "123.4" loses the one at index 3.
                input.forEachIndexed { e, c ->
                    if (c.isDecimalPoint()) {
                        if (++decimalPoints > 1 || e > 2) {
                            inputField.setText(
                                input.toString().removeRange(e, e + 1)
                            )
                            inputField.setSelection(getInputFieldLength())
                        }
                    }
                }
                addDecimalPointWhenNotInserted(input, decimalPoints)

                dropUnusedDecimalPoint(input, start)
            }

            private fun setInputMaxLength(input: CharSequence) {
                if (input.length > 1 && input[1].isDecimalPoint()) {
                    obtainTextFieldMaxLength("5")
                } else {
                    obtainTextFieldMaxLength("6")
                }
            }

            private fun addDecimalPointWhenNotInserted(input: CharSequence, decimalPoints: Int) {
                // Three characters with no separator get the locale's decimal separator inserted
                // before the last one, so "123" becomes "12.3".
                if (input.length == 3 && decimalPoints == 0 && !input.isLastCharDecimal()) {
                    val inputWithAddedDecimalPoint = StringBuffer(inputField.text)
                        .insert(inputField.length() - 1, separatorChar())
                        .toString()
                    inputField.setText(inputWithAddedDecimalPoint)
                    inputField.setSelection(getInputFieldLength())
                }
            }

            // Drops a trailing separator once the digit after it has been deleted: backspacing
            // "12.3" leaves "12." with start 3, which becomes "12"; "1.5" becomes "1." and then
            // "1".
            private fun dropUnusedDecimalPoint(input: CharSequence, start: Int) {
                if (!input.isLastCharDecimal()) {
                    return
                }

                if (input.length == 3 && start == 3 || input.length == 2 && start == 2) {
                    inputField.setText(input.dropLast(1))
                    inputField.setSelection(getInputFieldLength())
                }
            }

            private fun getInputFieldLength() = inputField.text.toString().length
            private fun Char.isDecimalPoint() = this == '.' || this == ','
            private fun CharSequence.isLastCharDecimal() = this.last().isDecimalPoint()
            // Uses the decimal separator of the default locale, so the inserted character may be
            // '.' or ','.
            private fun separatorChar() = DecimalFormatSymbols.getInstance().decimalSeparator

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Calls are made each time currencyFormatter is assigned, and each call adds another
     * AmountTextWatcher to inputField.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupAmountTextField() {
        setupCurrencySymbol()
        // With no formatter the factor is 10^0 = 1, so digits are read as whole units.
        factor = 10.0.pow(currencyFormatter?.decimalPlaces ?: 0).toInt()
        inputField.inputType = InputType.TYPE_CLASS_NUMBER
        // setRawInputType changes only the reported type without changing the key listener set by
        // inputType; the value is a Configuration constant.
        inputField.setRawInputType(Configuration.KEYBOARD_12KEY)
        // The hint shows the current amount formatted, or zero formatted, as an example of the
        // format.
        inputField.hint = currencyFormatter?.formatAmountDecimal(amount ?: BigDecimal.ZERO) ?: ""
        inputField.addTextChangedListener(AmountTextWatcher())
        inputField.setOnLongClickListener { true } // disable long clicking to copy & paste
        // Replaces the onTouch listener set in init; posting the selection lets the EditText
        // finish its own caret placement first, then moves the caret to the end so edits always
        // act on the last digit.
        inputField.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    inputField.post {
                        inputField.setSelection(inputField.length())
                    }
                }
            }
            // Inside this lambda super means the outer LinearLayout, so its onTouchEvent result
            // decides whether the event counts as consumed.
            super.onTouchEvent(motionEvent)
        }
    }

    /**
     * An end-placed symbol goes to the suffix view, any other case to the prefix view; the other
     * slot is left as it was.
     */
    private fun setupCurrencySymbol() {
        val currencySymbol = currencyFormatter?.currencySymbol ?: ""
        val isCurrencyAtTheEnd = currencyFormatter?.isCurrencyPlacedAtEnd ?: false
        if (isCurrencyAtTheEnd) {
            setSuffixText(currencySymbol)
        } else if (!isCurrencyAtTheEnd) {
            setPrefixText(currencySymbol)
        }
    }

    var prefix: String? = null
        set(value) {
            field = value
            setPrefixText(value)
        }

    var suffix: String? = null
        set(value) {
            field = value
            setSuffixText(value)
        }

    /**
     * Null or empty text hides the view with gone() rather than showing an empty box.
     */
    private fun setPrefixText(prefixText: CharSequence?) {
        if (prefixText.isNullOrEmpty()) {
            prefixTv.gone()
        } else {
            prefixTv.visible()
            prefixTv.text = prefixText
        }
    }

    private fun setSuffixText(suffixText: CharSequence?) {
        if (suffixText.isNullOrEmpty()) {
            suffixTv.gone()
        } else {
            suffixTv.visible()
            suffixTv.text = suffixText
        }
    }

    /**
     * Throws if currencyFormatter is null. The formatted text is set on inputField, so
     * AmountTextWatcher re-parses its digits and may reassign amount, for example clamping it to
     * maxAmount.
     */
    fun setAmount(amount: BigDecimal?) {
        currencyFormatter ?: throw RuntimeException("Currency Formatter not set")

        if (amount == null) {
            this.amount = null
            // Null text is blank, so AmountTextWatcher returns at its first check and amount stays
            // null.
            inputField.setText(null)
        } else {
            this.amount = amount
            inputField.setText(currencyFormatter!!.formatAmountDecimal(amount))
        }
    }

    /**
     * Returns the parsed value, not the displayed string; getText gives the formatted text with
     * any symbols.
     */
    fun getAmount(): BigDecimal? {
        return amount
    }

    fun setInputType(inputType: SumUpTextFieldInputType) {
        when (inputType) {
            SumUpTextFieldInputType.TEXT ->
                inputField.inputType = InputType.TYPE_CLASS_TEXT
            SumUpTextFieldInputType.PASSWORD -> {
                // Switching to a password variation can make the TextView change its typeface, so
                // the previous one is saved and put back afterwards.
                val typefaceBkp = inputField.typeface
                inputField.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                inputField.typeface = typefaceBkp
            }
            // Sets only the variation bits, without TYPE_CLASS_TEXT.
            SumUpTextFieldInputType.EMAIL ->
                inputField.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            SumUpTextFieldInputType.PHONE ->
                inputField.inputType = InputType.TYPE_CLASS_PHONE
            SumUpTextFieldInputType.NUMBER ->
                inputField.inputType = InputType.TYPE_CLASS_NUMBER
            SumUpTextFieldInputType.NUMBER_DECIMAL ->
                inputField.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            else -> {
            }
        }
    }

    /**
     * The drawable is made square with its intrinsic height as both sides. Its first visibility is
     * checked with this SumUpTextField as the view, while the focus listener later checks with
     * inputField.
     */
    fun setTrailingDrawable(
        drawableRes: Int,
        iconClickedListener: IconClickedListener,
        iconVisibilityCondition: ((view: View) -> Boolean)?
    ) {
        val iconDrawable = ViewUtils.getDrawable(context, drawableRes)
        // setCompoundDrawables draws only drawables whose bounds are set, so the bounds must be
        // set before the icon is installed.
        iconDrawable.setBounds(
            0,
            0,
            iconDrawable.intrinsicHeight,
            iconDrawable.intrinsicHeight
        )
        setTrailingIcon(iconDrawable)
        trailingIconClickedListener = iconClickedListener
        trailingIconVisibilityCondition = iconVisibilityCondition
        if (iconVisibilityCondition != null) {
            setTrailingDrawableVisibility(iconVisibilityCondition(this@SumUpTextField))
        }
    }

    fun setLabel(labelText: CharSequence?) {
        if (labelText.isNullOrEmpty()) {
            label.visibility = View.GONE
        } else {
            label.visibility = View.VISIBLE
            label.text = labelText
        }
    }

    fun setDescription(descriptionText: CharSequence?) {
        if (descriptionText.isNullOrEmpty()) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = descriptionText
        }
    }

    fun setHint(hintText: CharSequence?) {
        inputField.hint = hintText
    }

    fun getText(): String {
        return inputField.text.toString()
    }

    private fun obtainTextFieldState(textFieldState: Int) {
        setTextFieldState(getSumUpTextFieldStateFromIndex(textFieldState))
    }

    /**
     * Description drawables are cleared first, so leaving ERROR or CONFIRM removes their icon;
     * each branch sets only its own properties and leaves the rest as the previous state set them.
     */
    fun setTextFieldState(state: SumUpTextFieldState) {
        clearDescriptionCompoundDrawables()
        when (state) {
            SumUpTextFieldState.DEFAULT -> {
                container.background = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_text_field_background
                )
                container.isEnabled = true
                container.isFocusable = true
                container.isFocusableInTouchMode = true
                inputField.isEnabled = true
                inputField.isFocusable = true
                inputField.isFocusableInTouchMode = true
            }
            SumUpTextFieldState.FOCUSED -> {
                container.background = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_text_field_background
                )
                description.setTextColor(defaultDescriptionTextColor)

                inputField.requestFocus()
            }
            // Only focusability is removed; inputField stays enabled.
            SumUpTextFieldState.READ_ONLY -> {
                container.background = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_read_only_text_field_background
                )
                inputField.isFocusable = false
            }
            SumUpTextFieldState.DISABLED -> {
                container.background = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_disabled_text_field_background
                )
                inputField.isFocusable = false
                inputField.isEnabled = false
            }
            SumUpTextFieldState.ERROR -> {
                container.background = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_error_text_field_background
                )
                // Resolves the theme color with references followed, so typedValue.data holds the
                // color used for both the description text and the icon tint.
                val typedValue = TypedValue()
                context.theme.resolveAttribute(
                    R.attr.circuitUi_tokens_foreground_Danger,
                    typedValue,
                    true
                )
                description.setTextColor(typedValue.data)
                description.compoundDrawablePadding = context.resources.getDimension(
                    R.dimen.sumup_text_field_description_compound_drawable_padding
                ).toInt()
                val errorIcon = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_ic_alert_16
                )
                errorIcon.setTint(typedValue.data)
                description.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    errorIcon,
                    null,
                    null,
                    null
                )
            }
            SumUpTextFieldState.CONFIRM -> {
                container.background = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_text_field_background
                )
                val typedValue = TypedValue()
                context.theme.resolveAttribute(
                    R.attr.circuitUi_tokens_foreground_Success,
                    typedValue,
                    true
                )
                description.setTextColor(typedValue.data)
                description.compoundDrawablePadding = context.resources.getDimension(
                    R.dimen.sumup_text_field_description_compound_drawable_padding
                ).toInt()
                val successIcon = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_ic_confirm_16
                )
                successIcon.setTint(typedValue.data)
                description.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    successIcon,
                    null,
                    null,
                    null
                )
            }
            else -> {
            }
        }
    }

    private fun clearDescriptionCompoundDrawables() {
        description.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            null,
            null
        )
    }

    /**
     * Returning true on an icon tap consumes the ACTION_UP, so the EditText does not handle that
     * release; all other events return false and go on to the EditText.
     */
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        return when {
            motionEvent == null -> {
                false
            }
            view == null -> {
                false
            }
            motionEvent.action == MotionEvent.ACTION_UP &&
                isTrailingIconTouched(view, motionEvent.x.toInt(), motionEvent.y.toInt()) -> {
                trailingIconClickedListener?.onIconClicked(view)
                true
            }
            motionEvent.action == MotionEvent.ACTION_UP &&
                isLeadingIconTouched(view, motionEvent.x.toInt(), motionEvent.y.toInt()) -> {
                leadingIconClickedListener?.onIconClicked(view)
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * False unless both the icon and its listener exist. The x range runs from the icon's right
     * edge inward by its width: with width 300, a 24 px icon and 16 px right padding it is
     * 260..284.
     */
    private fun isTrailingIconTouched(
        view: View,
        xTouchEvent: Int,
        yTouchEvent: Int
    ) = if (trailingIcon == null || trailingIconClickedListener == null) {
        false
    } else {
        val iconToggleClickArea = trailingIcon!!.bounds
        xTouchEvent in (view.width - iconToggleClickArea.width() - view.paddingRight)..(
            view.width -
                view.paddingRight
            ) &&
            yTouchEvent >= view.top && yTouchEvent <= view.bottom
    }

    /**
     * With paddingStart 16 and a 24 px icon whose bounds start at 0, x must fall in 16..40.
     */
    private fun isLeadingIconTouched(
        view: View,
        xTouchEvent: Int,
        yTouchEvent: Int
    ) = if (leadingIcon == null || leadingIconClickedListener == null) {
        false
    } else {
        val iconToggleClickArea = leadingIcon!!.bounds
        xTouchEvent in (iconToggleClickArea.left + view.paddingStart)..(
            view.paddingStart +
                iconToggleClickArea.width()
            ) &&
            yTouchEvent >= view.top && yTouchEvent <= view.bottom
    }

    /**
     * Only the last watcher added is kept in inputTextWatcher, but each one stays attached to
     * inputField.
     */
    fun addTextWatcher(textWatcher: TextWatcher) {
        inputTextWatcher = textWatcher
        inputField.addTextChangedListener(inputTextWatcher)
    }

    fun setText(text: String) {
        inputField.setText(text)
    }

    /**
     * Set trailing drawable's visibility directly
     */
    fun setTrailingDrawableVisibility(visible: Boolean) {
        // Hiding removes the drawable from the compound slot while keeping trailingIcon, so
        // showing it again puts the same drawable back.
        trailingIcon?.setVisible(visible, true)
        inputField.setCompoundDrawables(
            leadingIcon,
            null,
            if (visible) trailingIcon else null,
            null
        )
    }

    /**
     * Set leading drawable's visibility directly
     */
    fun setLeadingDrawableVisibility(visible: Boolean) {
        leadingIcon?.setVisible(visible, true)
        inputField.setCompoundDrawables(
            if (visible) leadingIcon else null,
            null,
            trailingIcon,
            null
        )
    }

    /**
     * AMOUNT inner logic
     **/
    private inner class AmountTextWatcher : TextWatcher {

        /**
         * Last text this watcher wrote into the field; it is set just before the listener is
         * detached and the text is replaced.
         */
        private var formatted: String = ""

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Blank text stops here, so clearing the field or setting null text leaves amount
            // unchanged.
            if (s.isNullOrBlank()) return
            // 1. Keep only the digits of the input
            val digitsOnly = s.toString().replace("[^0-9]".toRegex(), "")

            // 2. If the amount is zero, clear the inputField and set amount to null
            var cleanedUpAmount = (digitsOnly.getBigDecimal().divideBigDecimal(
                BigDecimal(
                    factor
                ), 2
            ))
            // Compared after stripTrailingZeros because BigDecimal equality also checks scale; a
            // typed "000" clears the field instead of showing a zero amount.
            if (cleanedUpAmount.stripTrailingZeros() == BigDecimal.ZERO) {
                inputField.text.clear()
                amount = null
                return
            }

            // 3. If the amount is the same, and a character has been removed, we can
            // simply drop the last digit. Then validate that the user is not trying to
            // enter a number greater than the max amount.
            if (cleanedUpAmount.isEquals(amount ?: BigDecimal.ZERO) && wasCharacterDeleted(
                    before,
                    count,
                    digitsOnly
                )
            ) {
                cleanedUpAmount = dropLastDigit(digitsOnly)
            }
            // Runs after the deletion step, so a shortened value is also checked against the
            // limit.
            if (cleanedUpAmount.compareToBigDecimal(maxAmount) > 0) {

                cleanedUpAmount = if (isMaxAmountSet) {
                    // Invalid number, display the max amount instead
                    maxAmount
                } else {
                    // No max amount set by the user: drop the last digit instead
                    dropLastDigit(digitsOnly)
                }
            }

            // amount is stored before the text is rewritten, so the deletion check on the next
            // edit compares against this value.
            amount = cleanedUpAmount
            formatted = currencyFormatter?.formatAmountDecimal(amount ?: BigDecimal.ZERO) ?: ""

            // 4. Setting the string to the view and moving the caret to the end.
            inputField.removeTextChangedListener(this)
            inputField.setText(formatted)
            inputField.setSelection(inputField.length())
            inputField.addTextChangedListener(this)
        }

        override fun afterTextChanged(s: Editable?) {
            // Forwards every completed edit, including the rewrite above, to the
            // doAfterTextChanged callback.
            doAfterTextChanged(s)
        }

        /**
         * Expects at least one digit. The divisor is factor, so with 2 decimal places "12345"
         * becomes "1234" and then 12.34.
         */
        private fun dropLastDigit(digitsOnly: String): BigDecimal {
            val decimalString = digitsOnly.substring(0, digitsOnly.length - 1)
            return decimalString.getBigDecimal().divideBigDecimal(BigDecimal(factor), 2)
        }

        /**
         * The before count arrives as cursorOffset; more characters removed than added, with some
         * digits left, counts as a deletion.
         */
        private fun wasCharacterDeleted(cursorOffset: Int, count: Int, digitsOnly: String): Boolean {
            return !TextUtils.isEmpty(digitsOnly) && cursorOffset > count
        }
    }
}
