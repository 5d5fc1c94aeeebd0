/*
 * Pairs a text size with a weight for each type category. The subclass parameter types keep the
 * size and the weight in the same category, and SumUpSpanStyle reads only the weight.
 */
package com.fenvevo.designlib.circuitui.components.text.model

import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight

sealed class SumUpTypeScale(
    internal val size: SumUpTextSize,
    internal val weight: SumUpTextWeight,
) {
    class Display(
        size: SumUpTextSize.Display,
        weight: SumUpTextWeight.Display,
    ) : SumUpTypeScale(size, weight)

    /**
     * Headline takes no weight parameter and is always bold.
     */
    class Headline(
        size: SumUpTextSize.Headline,
    ) : SumUpTypeScale(size, SumUpTextWeight.Headline.Bold)

    class Body(
        size: SumUpTextSize.Body,
        weight: SumUpTextWeight.Body,
    ) : SumUpTypeScale(size, weight)

    /**
     * Numeral likewise fixes its weight to semibold.
     */
    class Numeral(
        size: SumUpTextSize.Numeral,
    ) : SumUpTypeScale(size, SumUpTextWeight.Numeral.Semibold)

    class Compact(
        size: SumUpTextSize.Compact,
        weight: SumUpTextWeight.Compact,
    ) : SumUpTypeScale(size, weight)
}
