/*
 * Checks a collect-inputs parameter set against count and length limits and returns either the
 * first failure found or a success object. validateKmpParameters checks how many forms there are,
 * then walks the forms in order. For each form it runs the text check, then the toggle check, and
 * for selection forms the button check, stopping at the first invalid result. Each length is
 * measured by characterCount, which counts a surrogate pair as one character, so the limits apply
 * to code points rather than UTF-16 units. Failure messages carry the zero-based form index
 * through generateFailureMessage, and the class keeps no mutable state.
 */
package com.stripe.forms.validation

import com.stripe.kmpcore.jackrabbitclient.models.EmailInput
import com.stripe.kmpcore.jackrabbitclient.models.Input
import com.stripe.kmpcore.jackrabbitclient.models.KmpCollectInputsParameters
import com.stripe.kmpcore.jackrabbitclient.models.NumericInput
import com.stripe.kmpcore.jackrabbitclient.models.PhoneInput
import com.stripe.kmpcore.jackrabbitclient.models.SelectionButton
import com.stripe.kmpcore.jackrabbitclient.models.SelectionInput
import com.stripe.kmpcore.jackrabbitclient.models.SignatureInput
import com.stripe.kmpcore.jackrabbitclient.models.TextInput
import com.stripe.kmpcore.jackrabbitclient.models.Toggle

class DefaultCollectInputsSdkParametersValidator : CollectInputsSdkParametersValidator {
    companion object {
        /**
         * Like the other limits below, this is measured with characterCount, so an emoji stored as
         * a surrogate pair uses up one unit of the limit, not two.
         */
        const val MAX_TITLE_LENGTH = 40
        const val MAX_SKIP_LENGTH = 14
        const val MAX_SUBMIT_LENGTH = 30
        const val DEFAULT_MAX_DESCRIPTION_LENGTH = 100
        const val SELECTION_MAX_DESCRIPTION_LENGTH = 500
        /**
         * Applies to each toggle field when the title and the description are both non-blank; the
         * 50 limit below applies when only one of them is non-blank.
         */
        const val TOGGLE_MAX_TITLE_AND_DESCRIPTION_LENGTH = 25
        const val TOGGLE_MAX_TITLE_OR_DESCRIPTION_ONLY_LENGTH = 50
        /**
         * These bound the UTF-16 high and low surrogate ranges, which characterCount uses to
         * recognise a pair.
         */
        private const val HIGH_SURROGATE_START = 0xD800
        private const val HIGH_SURROGATE_END = 0xDBFF
        private const val LOW_SURROGATE_START = 0xDC00
        private const val LOW_SURROGATE_END = 0xDFFF
    }

    /**
     * Validates an array of [Input] forms.
     *
     * @param kmpCollectInputsParameters the parameters holding the [Input] forms to validate
     * @return [CollectInputsParametersValidationResult] denoting the result of validation -
     * [CollectInputsParametersSuccessfulValidation] if successful and
     * [CollectInputsParametersInvalidParameter] if validation fails, followed by the reason why.
     */
    override fun validateKmpParameters(kmpCollectInputsParameters: KmpCollectInputsParameters): CollectInputsParametersValidationResult {
        // The empty check comes before the size check, so an empty list always reports
        // ExpectedAtLeastOneForm.
        if (kmpCollectInputsParameters.inputs.isEmpty()) {
            return CollectInputsParametersInvalidParameter(
                failureReason = ExpectedAtLeastOneForm,
                failureMessage = "Expected at least one form."
            )
        }

        // Between one and five forms are allowed. A sixth form fails here before any form's
        // content is looked at.
        if (kmpCollectInputsParameters.inputs.size > 5) {
            return CollectInputsParametersInvalidParameter(
                failureReason = ExpectedAtMostFiveForms,
                failureMessage = "Expected at most five forms."
            )
        }

        // The return inside each let is a non-local return out of validateKmpParameters, so only
        // the first failing form and its first failing rule are reported. For example, if form 0
        // is valid and form 1 has a 41-character title and five toggles, the result is
        // TitleTooLong for index 1.
        kmpCollectInputsParameters.inputs.forEachIndexed { index, kmpInput ->
            validateCustomText(kmpInput, index).takeIf { it is CollectInputsParametersInvalidParameter }
                ?.let { return it }
            // Toggles are checked for every input type. This runs only after the form's text has
            // passed.
            validateKmpToggles(kmpInput.toggles, index).takeIf { it is CollectInputsParametersInvalidParameter }
                ?.let { return it }
            // Only SelectionInput has selection buttons, so other types skip this check.
            if (kmpInput is SelectionInput) {
                areKmpSelectionButtonsValid(kmpInput.selectionButtons, index).takeIf { it is CollectInputsParametersInvalidParameter }
                    ?.let { return it }
            }
        }
        // Reached only when every form passed the text, toggle and (for selection forms) button
        // checks.
        return CollectInputsParametersSuccessfulValidation
    }

    /**
     * Validates a selection form's selection buttons.
     *
     * @param choices the array of [SelectionButton] objects to validate
     * @return [CollectInputsParametersValidationResult] denoting the result of validation -
     * [CollectInputsParametersSuccessfulValidation] if successful and
     * [CollectInputsParametersInvalidParameter] if validation fails, followed by the reason why.
     */
    private fun areKmpSelectionButtonsValid(choices: List<SelectionButton>, index: Int): CollectInputsParametersValidationResult {

        // A selection form with no buttons fails before the count or id checks.
        if (choices.isEmpty()) {
            return CollectInputsParametersInvalidParameter(
                failureReason = ExpectedAtLeastOneButton,
                failureMessage = generateFailureMessage(index, "Expected at least one selection form button.")
            )
        }

        // One to four buttons are allowed, so the failure is raised as soon as a fifth button is
        // present.
        if (choices.size > 4) {
            return CollectInputsParametersInvalidParameter(
                failureReason = FiveOrMoreButtonsNotSupported,
                failureMessage = generateFailureMessage(index, "Expected at most four selection form buttons.")
            )
        }

        // mapNotNull drops buttons without an id, so missing ids never count as duplicates. For
        // example, ids a, null, a give {a=2} and fail, while null, null give an empty map and
        // pass.
        val idCounts = choices.mapNotNull { it.id }
            .groupingBy { it }
            .eachCount()

        // Any id seen more than once fails; which id repeated is not reported.
        if (idCounts.any { it.value > 1 }) {
            return CollectInputsParametersInvalidParameter(
                failureReason = DuplicateButtonIds,
                failureMessage = generateFailureMessage(index, "ID values for each button must be unique.")
            )
        }

        return CollectInputsParametersSuccessfulValidation
    }

    /**
     * Validates form's toggles.
     *
     * @param toggles the array of [Toggle] objects to validate
     * @return [CollectInputsParametersValidationResult] denoting the result of validation -
     * [CollectInputsParametersSuccessfulValidation] if successful and
     * [CollectInputsParametersInvalidParameter] if validation fails, followed by the reason why.
     */
    private fun validateKmpToggles(toggles: List<Toggle>, index: Int): CollectInputsParametersValidationResult {
        // More than four toggles fail before any toggle's text is checked.
        if (toggles.size > 4) {
            return CollectInputsParametersInvalidParameter(
                failureReason = FiveOrMoreTogglesNotSupported,
                failureMessage = generateFailureMessage(index, "Expected at most four toggles.")
            )
        }

        // The return statements below leave validateKmpToggles, so the first failing toggle
        // decides the result.
        toggles.forEach { toggle ->
            val title = toggle.title
            val description = toggle.description

            // when only one of title or description is provided, it may be up to 50 characters
            if (title.isNullOrBlank() || description.isNullOrBlank()) {
                // Blank means null, empty or whitespace only. A toggle with neither field filled
                // in fails.
                if (title.isNullOrBlank() && description.isNullOrBlank()) {
                    return CollectInputsParametersInvalidParameter(
                        failureReason = ToggleMissingTitleAndDescription,
                        failureMessage = generateFailureMessage(index, "Missing toggle title and description. Expected at least one to be provided.")
                    )
                }

                // Exactly one field is non-blank here, and only that field is length-checked,
                // against 50. For example, a 30-character title with no description passes, but
                // the same title with a 10-character description fails at 25.
                if (!title.isNullOrBlank()) {
                    if (characterCount(title) > TOGGLE_MAX_TITLE_OR_DESCRIPTION_ONLY_LENGTH) {
                        return CollectInputsParametersInvalidParameter(
                            failureReason = ToggleTitleTooLong,
                            failureMessage = generateFailureMessage(
                                index, "The toggle title is too long. Expected a toggle title with a maximum of $TOGGLE_MAX_TITLE_OR_DESCRIPTION_ONLY_LENGTH characters."
                            )
                        )
                    }
                } else if (!description.isNullOrBlank()) {
                    if (characterCount(description) > TOGGLE_MAX_TITLE_OR_DESCRIPTION_ONLY_LENGTH) {
                        return CollectInputsParametersInvalidParameter(
                            failureReason = ToggleDescriptionTooLong,
                            failureMessage = generateFailureMessage(
                                index, "The toggle description is too long. Expected a toggle description with a maximum of $TOGGLE_MAX_TITLE_OR_DESCRIPTION_ONLY_LENGTH characters."
                            )
                        )
                    }
                }
            } else {
                // Both fields are non-blank, so each is held to 25. The title is checked first, so
                // if both are too long, only ToggleTitleTooLong is reported.
                if (characterCount(title) > TOGGLE_MAX_TITLE_AND_DESCRIPTION_LENGTH) {
                    return CollectInputsParametersInvalidParameter(
                        failureReason = ToggleTitleTooLong,
                        failureMessage = generateFailureMessage(
                            index, "The toggle title is too long. Expected a toggle title with a maximum of $TOGGLE_MAX_TITLE_AND_DESCRIPTION_LENGTH characters when both title and description are provided."
                        )
                    )
                }
                if (characterCount(description) > TOGGLE_MAX_TITLE_AND_DESCRIPTION_LENGTH) {
                    return CollectInputsParametersInvalidParameter(
                        failureReason = ToggleDescriptionTooLong,
                        failureMessage = generateFailureMessage(
                            index, "The toggle description is too long. Expected a toggle description with a maximum of $TOGGLE_MAX_TITLE_AND_DESCRIPTION_LENGTH characters when both title and description are provided."
                        )
                    )
                }
            }
        }
        return CollectInputsParametersSuccessfulValidation
    }

    /**
     * Validates a form's title, skip text, submit text and description.
     *
     * @param input the [Input] form to be validated
     * @return [CollectInputsParametersValidationResult] denoting the result of validation -
     * [CollectInputsParametersSuccessfulValidation] if successful and
     * [CollectInputsParametersInvalidParameter] if validation fails, followed by the reason why.
     */
    private fun validateCustomText(
        input: Input,
        index: Int,
    ): CollectInputsParametersValidationResult {
        // isEmpty is used, not isBlank, so a title of only spaces passes here and is then counted
        // by characterCount.
        if (input.title.isEmpty()) {
            return CollectInputsParametersInvalidParameter(
                failureReason = TitleIsRequired,
                failureMessage = generateFailureMessage(index, "Expected a title.")
            )
        }
        // Up to 40 characters are allowed, so a title of exactly 40 passes.
        if (characterCount(input.title) > MAX_TITLE_LENGTH) {
            return CollectInputsParametersInvalidParameter(
                failureReason = TitleTooLong,
                failureMessage = generateFailureMessage(
                    index, "The title is too long. Expected a title with a maximum of $MAX_TITLE_LENGTH characters."
                )
            )
        }
        // A null or empty skip text is accepted whether or not the form is required.
        input.skipButtonText?.let { skip ->
            if (skip.isNotEmpty()) {
                // On a required form, a non-empty skip text fails before its length is checked, so
                // an overlong skip text on a required form reports SkipButtonTextProvided.
                if (input.required) {
                    return CollectInputsParametersInvalidParameter(
                        failureReason = SkipButtonTextProvided,
                        failureMessage = generateFailureMessage(index, "Expected no skip button text because the form is required.")
                    )
                }
                // At most 14 characters; only reached when the form is not required.
                if (characterCount(skip) > MAX_SKIP_LENGTH) {
                    return CollectInputsParametersInvalidParameter(
                        failureReason = SkipButtonTooLong,
                        failureMessage = generateFailureMessage(
                            index, "The skip button text is too long. Expected skip button text with a maximum of $MAX_SKIP_LENGTH characters"
                        )
                    )
                }
            }
        }
        // Any non-null submit text is length-checked, including an empty one, which passes with a
        // count of 0.
        input.submitButtonText?.let {
            if (characterCount(it) > MAX_SUBMIT_LENGTH) {
                return CollectInputsParametersInvalidParameter(
                    failureReason = SubmitButtonTooLong,
                    failureMessage = generateFailureMessage(
                        index, "The submit button text is too long. Expected submit button text with a maximum of $MAX_SUBMIT_LENGTH characters"
                    )
                )
            }
        }
        // The description limit depends on the subtype: 500 for selection forms and 100 for the
        // five types listed. Any other Input subtype has its description left unchecked.
        input.description?.let {
            if (input is SelectionInput) {
                if (characterCount(it) > SELECTION_MAX_DESCRIPTION_LENGTH) {
                    return CollectInputsParametersInvalidParameter(
                        failureReason = DescriptionTooLong,
                        failureMessage = generateFailureMessage(
                            index, "The description is too long. Expected a description with a maximum of $SELECTION_MAX_DESCRIPTION_LENGTH characters"
                        )
                    )
                }
            } else if (input is SignatureInput || input is EmailInput || input is TextInput || input is NumericInput || input is PhoneInput) {
                if (characterCount(it) > DEFAULT_MAX_DESCRIPTION_LENGTH) {
                    return CollectInputsParametersInvalidParameter(
                        failureReason = DescriptionTooLong,
                        failureMessage = generateFailureMessage(
                            index, "The description is too long. Expected a description with a maximum of $DEFAULT_MAX_DESCRIPTION_LENGTH characters"
                        )
                    )
                }
            }
        }
        return CollectInputsParametersSuccessfulValidation
    }

    /**
     * index is the zero-based position supplied by forEachIndexed in validateKmpParameters.
     */
    private fun generateFailureMessage(index: Int, message: String): String {
        return "Failed to validate form at index: $index. Reason: $message"
    }

    /**
     * Counts the characters of a string, treating a surrogate pair (such as an emoji)
     * as a single character.
     */
    private fun characterCount(text: String): Int {
        // count tallies characters, and index walks UTF-16 units; index moves by two over a
        // surrogate pair and by one otherwise.
        var count = 0
        var index = 0
        while (index < text.length) {
            val character = text[index]
            // A pair is only recognised when a high surrogate is followed by a low one within
            // bounds. A lone surrogate of either kind is counted as one character.
            if (character.code in HIGH_SURROGATE_START..HIGH_SURROGATE_END &&
                index + 1 < text.length &&
                text[index + 1].code in LOW_SURROGATE_START..LOW_SURROGATE_END
            ) {
                // Skips the low surrogate, so the pair adds one to count. For example, "a"
                // followed by one emoji has length 3 and gives a count of 2.
                index++
            }
            count++
            index++
        }
        // An empty string gives 0.
        return count
    }
}
