package com.fenvevo.designlib.circuitui.utils.preview

import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a composable once per window width class (compact, medium, expanded).
 */
@Preview(name = "Compact width", widthDp = 360)
@Preview(name = "Medium width", widthDp = 700)
@Preview(name = "Expanded width", widthDp = 1000)
annotation class PreviewWindowWidth
