/*
 * Draws the search vector drawable as an Icon. Because contentDescription is null, accessibility
 * services give the icon no spoken label.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.fenvevo.designlib.circuitui.R

@Suppress("ktlint")
internal val `lambda-19`: @Composable () -> Unit = @Composable {
    Icon(ImageVector.vectorResource(R.drawable.sumup_ic_search_24), contentDescription = null)
}
