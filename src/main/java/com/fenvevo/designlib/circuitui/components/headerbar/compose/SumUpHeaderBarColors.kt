package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import com.fenvevo.designlib.circuitui.components.headerbar.compose.button.SumUpHeaderBarButtonColors

/**
 * Colours of a header bar. The container moves from containerColor to scrolledContainerColor as
 * the content scrolls under the bar.
 */
@Immutable
class SumUpHeaderBarColors(
    val containerColor: Color,
    val scrolledContainerColor: Color,
    val contentColor: Color,
    val buttonColors: SumUpHeaderBarButtonColors,
) {

    /** The container colour for a transition fraction from 0 (not scrolled) to 1 (scrolled). */
    fun containerColor(colorTransitionFraction: Float): Color = lerp(
        containerColor,
        scrolledContainerColor,
        FastOutLinearInEasing.transform(colorTransitionFraction),
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SumUpHeaderBarColors) return false
        return containerColor == other.containerColor &&
            scrolledContainerColor == other.scrolledContainerColor &&
            contentColor == other.contentColor &&
            buttonColors == other.buttonColors
    }

    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        result = 31 * result + scrolledContainerColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + buttonColors.hashCode()
        return result
    }
}
