/*
 * Hosts the view-based SumUpTextField inside Compose. The factory builds the view once, sets its
 * input type, can open the keyboard, attaches the currency formatter and sends each text change to
 * onValueChange. The update block runs on every recomposition and copies the current parameters
 * onto that same view. It rewrites the text only when it differs from what the view already shows.
 * Both blocks call setupCurrencyFormatter, which installs the formatter and starting amount once
 * and refreshes the zero and maximum rules on every call.
 */
package com.fenvevo.designlib.circuitui.compose.component

import android.text.InputFilter
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.viewinterop.AndroidView
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.CurrencyFormatter
import com.fenvevo.designlib.circuitui.components.IconClickedListener
import com.fenvevo.designlib.circuitui.components.SumUpTextField
import com.fenvevo.designlib.circuitui.compose.extensions.showKeyboard
import com.fenvevo.designlib.circuitui.models.SumUpTextFieldAction
import com.fenvevo.designlib.circuitui.models.SumUpTextFieldInputType
import com.fenvevo.designlib.circuitui.models.SumUpTextFieldState
import java.math.BigDecimal

/**
 * Only the text and selection of value reach the view; maxAmount defaults to 999999.99 and
 * onFocusChanged defaults to a lambda that does nothing.
 */
@Composable
fun SumUpTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    description: String? = null,
    hint: String? = null,
    amount: BigDecimal? = null,
    maxAmount: BigDecimal? = BigDecimal("999999.99"),
    @DrawableRes trailingIcon: Int? = null,
    @DrawableRes leadingIcon: Int? = null,
    iconVisibilityCondition: ((View) -> Boolean)? = null,
    isPercentage: Boolean = false,
    isClearable: Boolean = false,
    currencyFormatter: CurrencyFormatter? = null,
    inputType: SumUpTextFieldInputType = SumUpTextFieldInputType.TEXT,
    actionType: SumUpTextFieldAction = SumUpTextFieldAction.DONE,
    statusType: SumUpTextFieldState = SumUpTextFieldState.DEFAULT,
    trailingIconClick: IconClickedListener? = null,
    onEditorActionListener: TextView.OnEditorActionListener? = null,
    lines: Int = 1,
    suffix: String? = null,
    allowZeroAmount: Boolean = false,
    decimalPlaces: Int = 6,
    fractionalPlaces: Int = 2,
    maxLength: Int? = null,
    onFocusChanged: ((Boolean) -> Unit)? = {},
    enableAutoFocus: Boolean = false,
) {
    AndroidView(
        factory = { context ->
            SumUpTextField(context).also { field ->
                field.setInputType(inputType)
                if (enableAutoFocus) field.inputField.showKeyboard()
                // Running this in the factory sets the starting amount before the first update;
                // later calls see a formatter already on the view and skip the amount.
                setupCurrencyFormatter(currencyFormatter, field, amount, allowZeroAmount, maxAmount)
                field.doAfterTextChanged {
                    // The callback gets a new TextFieldValue built only from the text, so its
                    // selection is the default TextRange.Zero rather than the view's cursor.
                    onValueChange(TextFieldValue(field.text.toString()))
                }
            }
        },
        modifier = modifier,
        update = { sumUpTextField ->
            sumUpTextField.setDoOnFocusChanged(onFocusChanged)
            setupCurrencyFormatter(currencyFormatter, sumUpTextField, amount, allowZeroAmount, maxAmount)
            // We update the value only if it's different in order to move the cursor only if needed
            // We need to verify the text instead of the entire object because other properties of
            // TextFieldValue such as the selection are not set intentionally
            if (value.text != sumUpTextField.text) {
                sumUpTextField.setText(value.text)
                // The selection is applied after setText so its offsets are measured against the
                // new text, for example selection 3..3 after setting "123" puts the cursor at the
                // end.
                sumUpTextField.inputField.setSelection(value.selection.start, value.selection.end)
            }
            sumUpTextField.setLabel(label)
            sumUpTextField.setDescription(description)
            sumUpTextField.setHint(hint)
            leadingIcon?.let { sumUpTextField.setLeadingDrawable(it, IconClickedListener { }, null) }
            trailingIcon?.let {
                // When no click handler is given, an empty listener is passed so the icon can
                // still be set.
                sumUpTextField.setTrailingDrawable(it, trailingIconClick ?: IconClickedListener { }, iconVisibilityCondition)
            }
            if (maxLength != null) {
                sumUpTextField.inputField.filters += InputFilter.LengthFilter(maxLength)
            }
            sumUpTextField.setDecimalPlaces(decimalPlaces)
            sumUpTextField.setFractionalPlaces(fractionalPlaces)
            sumUpTextField.setTextFieldAction(actionType)
            sumUpTextField.setTextFieldState(statusType)
            if (isPercentage) {
                // The percentage icon is passed a visibility check that always returns true.
                sumUpTextField.setTrailingDrawable(
                    R.drawable.sumup_ic_percentage,
                    IconClickedListener { },
                    { true },
                )
            }
            if (isClearable) {
                // This call comes after the trailingIcon and percentage calls, so it sets the
                // trailing drawable last; its icon is shown only while the field has text, and a
                // click sets the text to "".
                sumUpTextField.setTrailingDrawable(
                    R.drawable.sumup_ic_close_24,
                    IconClickedListener { sumUpTextField.setText("") },
                    { sumUpTextField.text.isNotEmpty() },
                )
            }
            if (onEditorActionListener != null) {
                sumUpTextField.setActionListener(onEditorActionListener)
            }
            if (sumUpTextField.lines != lines) {
                // Lines is assigned only when it changes, instead of on every recomposition.
                sumUpTextField.lines = lines
            }
            if (suffix != null) {
                sumUpTextField.setSuffix(suffix)
            }
        },
    )
}

/**
 * Does nothing when currencyFormatter is null, so allowZeroAmount and maxAmount are then never
 * applied.
 */
private fun setupCurrencyFormatter(
    currencyFormatter: CurrencyFormatter?,
    sumUpTextField: SumUpTextField,
    amount: BigDecimal?,
    allowZeroAmount: Boolean,
    maxAmount: BigDecimal?,
) {
    currencyFormatter?.let {
        // The formatter and amount are set only while the view has no formatter, so a later amount
        // or a different formatter passed on recomposition does not reach the view.
        if (sumUpTextField.currencyFormatter == null) {
            sumUpTextField.setCurrencyFormatter(currencyFormatter)
            sumUpTextField.setAmount(amount)
        }
        // These two rules are applied on every call, so new allowZeroAmount and maxAmount values
        // take effect on the next update.
        sumUpTextField.setAllowZeroAmount(allowZeroAmount)
        sumUpTextField.setMaxAmount(maxAmount)
    }
}
