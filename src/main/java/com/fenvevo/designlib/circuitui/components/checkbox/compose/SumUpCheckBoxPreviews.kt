/*
 * Renders CheckBoxPreviewContent inside the design theme so it shows with theme colors in the
 * Compose preview.
 */
package com.fenvevo.designlib.circuitui.components.checkbox.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

@Preview
@Composable
internal fun CheckBoxPreviews() {
    OneDesignLanguageTheme {
        CheckBoxPreviewContent()
    }
}
