package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a composable in the light and in the dark theme; [names] labels what the preview shows.
 */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class ThemePreviews(val names: Array<String> = [])
