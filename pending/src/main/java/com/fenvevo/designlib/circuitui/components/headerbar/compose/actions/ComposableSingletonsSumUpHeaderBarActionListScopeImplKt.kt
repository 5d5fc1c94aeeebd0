/*
 * Holds one composable lambda that draws a right-chevron vector icon, sized by the header-bar
 * menu's default icon size.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose.actions

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.headerbar.compose.menu.SumUpHeaderBarMenuDefaults

object `ComposableSingletons$SumUpHeaderBarActionListScopeImplKt` {
    /**
     * With a null content description, accessibility services treat the icon as decorative and do
     * not announce it.
     */
    @Suppress("unused", "FunctionName")
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.sumup_ic_chevron_right_24),
            contentDescription = null,
            modifier = Modifier.size(SumUpHeaderBarMenuDefaults.iconSize)
        )
    }
}
