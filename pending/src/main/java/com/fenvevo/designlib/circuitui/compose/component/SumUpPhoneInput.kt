/*
 * Hosts the view-based SumUpPhoneInput inside Compose through AndroidView. The view is built once,
 * seeded with the initial number, and then re-synced from the parameters whenever update runs.
 * Text edits and country picks are reported back through callbacks, each followed by the view's
 * own validation result.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.viewinterop.AndroidView

import com.fenvevo.designlib.circuitui.components.sumupphoneinput.SumUpPhoneInput
import com.fenvevo.designlib.circuitui.models.SumUpPhoneInputState
import com.fenvevo.designlib.circuitui.models.phoneinput.SumUpPhoneInputCountry

/**
 * Nullable parameters other than the state are applied only when non-null, so passing null keeps
 * whatever the view already holds; state and isAlerted are always assigned.
 */
@Composable
fun SumUpPhoneInput(
    phoneNumber: TextFieldValue,
    onPhoneNumberChange: (TextFieldValue) -> Unit,
    searchHint: String? = null,
    emptyListMessage: String? = null,
    phoneInputHint: String? = null,
    sumUpPhoneInputState: SumUpPhoneInputState? = SumUpPhoneInputState.DEFAULT,
    countriesList: List<SumUpPhoneInputCountry>? = null,
    selectedCountry: SumUpPhoneInputCountry? = null,
    onCountrySelected: (SumUpPhoneInputCountry) -> Unit = {},
    isAlerted: Boolean = false,
    alertMessage: String? = null,
    validationListener: (Boolean) -> Unit = {},
    modifier: Modifier = Modifier
) {
    AndroidView(
        factory = {
            SumUpPhoneInput(it).apply {
                // The text is written only at creation; update never sets it, so later phoneNumber
                // values do not reach the view.
                setPhoneNumber(phoneNumber.text)
            }
        },
        modifier = modifier,
        update = { sumUpPhoneInput ->
            sumUpPhoneInput.phoneInputState = sumUpPhoneInputState
            sumUpPhoneInput.isAlerted = isAlerted

            searchHint?.let { sumUpPhoneInput.searchHint = it }
            emptyListMessage?.let { sumUpPhoneInput.emptyListMessage = it }
            phoneInputHint?.let { sumUpPhoneInput.phoneInputHint = it }
            alertMessage?.let { sumUpPhoneInput.alertMessage = it }
            countriesList?.let { sumUpPhoneInput.setCountriesList(it) }
            selectedCountry?.let { sumUpPhoneInput.selectedCountry = it }

            sumUpPhoneInput.selectedCountryListener = { country ->
                onCountrySelected(country)
                validationListener(sumUpPhoneInput.validatePhoneInput())
            }

            sumUpPhoneInput.doAfterTextChanged {
                // Built from plain text only, so the selection is the TextFieldValue default, not
                // the view's cursor.
                onPhoneNumberChange(TextFieldValue(it.toString()))
                // Validation runs after the change callback, matching the country-selection path.
                validationListener(sumUpPhoneInput.validatePhoneInput())
            }
        }
    )
}
