package com.fenvevo.designlib.circuitui.utils.preview

import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a composable at the default font scale and at two enlarged ones.
 */
@Preview(name = "Font scale 1.0", fontScale = 1f)
@Preview(name = "Font scale 1.5", fontScale = 1.5f)
@Preview(name = "Font scale 2.0", fontScale = 2f)
annotation class PreviewFontScale
