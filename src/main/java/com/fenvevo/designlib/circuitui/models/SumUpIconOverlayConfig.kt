package com.fenvevo.designlib.circuitui.models

/**
 * Public marker interface for the sealed hierarchy of icon overlay configurations.
 *
 * These configurations define the overlay content on top of an icon.
 */
public sealed interface SumUpIconOverlayConfig {

    /**
     * Defines an overlay with a numeric badge. `@param number` is the value to be
     * displayed in the badge. The style is determined by `@param style`.
     */
    public data class NumberBadge(
        val number: Int,
        val style: SumUpBadgeStyle,
    ) : SumUpIconOverlayConfig

    /**
     * Defines an overlay with a status dot. The style is determined by `@param style`.
     * This overlay is typically positioned similarly to the `NumberBadge`.
     */
    public data class Indeterminate(
        val style: SumUpIndeterminateStyle,
    ) : SumUpIconOverlayConfig
}
