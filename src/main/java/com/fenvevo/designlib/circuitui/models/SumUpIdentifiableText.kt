package com.fenvevo.designlib.circuitui.models

/**
 * A data class that holds both the localized text data for a value and its corresponding test identifier.
 *
 * This class allows for specifying a test ID for UI elements, which is useful for writing reliable
 * automation tests. The [testId] can be applied to the `contentDescription` or a specific test tag
 * for the view.
 *
 * @param localized The localized string to be displayed.
 * @param testId An optional test identifier. Defaults to null when not provided.
 *               It's important to note that [testId] property in java/kotlin will produce getTestId() getter.
 */
data class SumUpIdentifiableText(
    val localized: String,
    val testId: String? = null
)
