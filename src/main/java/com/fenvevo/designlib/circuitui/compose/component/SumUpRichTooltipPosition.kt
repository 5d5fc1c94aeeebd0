package com.fenvevo.designlib.circuitui.compose.component

/**
 * [SumUpRichTooltip] position setting.
 */
enum class SumUpRichTooltipPosition {
    /**
     * Each constant picks the side on which the tooltip is placed.
     */
    Top,
    Bottom,
    Start,
    End,
    ;

    /**
     * Whether the tooltip sits above or below its anchor rather than beside it.
     */
    fun isVertical(): Boolean = this == Top || this == Bottom
}
