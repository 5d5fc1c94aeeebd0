package com.fenvevo.designlib.circuitui.components.tier

/**
 * Size variants for SumUpTierIndicator component.
 */
public enum class SumUpTierIndicatorSize {
    /**
     * The order here is the ordinal that the XML size attribute indexes, so S is 0, M is 1 and L
     * is 2.
     */
    S,
    M,
    L,
}
