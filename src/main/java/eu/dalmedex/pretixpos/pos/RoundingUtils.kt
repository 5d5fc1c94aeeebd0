/*
 * Computes tax from gross or net prices at two decimals and spreads one-cent rounding gaps across
 * order lines. The two tax helpers work at ten significant digits with half-up rounding.
 * applyRounding uses them on the sum of each tax group, compares the result with the sum of the
 * lines' own values, and hands out the gap one cent per line, largest gross first. It returns a
 * map from line index to new values, and no state is kept between calls.
 */
package eu.dalmedex.pretixpos.pos

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

/**
 * Splits the tax out of a gross price: the net is price × 100/(100+rate), rounded half-up to
 * cents, and the tax is the remainder, so net plus returned tax equals price. Example at rate 19
 * and price 10.00: 100/119 = 0.8403361345, net 8.403361345 → 8.40, tax 1.60.
 */
fun calculateTaxFromGross(taxRate: BigDecimal, price: BigDecimal): BigDecimal {
    val mc = MathContext(10, RoundingMode.HALF_UP)
    val netDividend = BigDecimal("100.00", mc).divide(BigDecimal("100.00", mc).add(taxRate, mc), mc)
    val netFactor = BigDecimal("1.00", mc).subtract(netDividend, mc)
    // Only this net share is rounded to cents; the tax below takes whatever is left of price.
    val netAmount = price.subtract(price.multiply(netFactor, mc), mc).setScale(2, RoundingMode.HALF_UP)
    return price.subtract(netAmount)
}

fun calculateTaxFromNet(taxRate: BigDecimal, price: BigDecimal): BigDecimal {
    // Regarding X% tax increase.: x/100 * a
    // Price -> * (tax/100 + 1.0)
    val mc = MathContext(10, RoundingMode.HALF_UP)
    // For rate 19 the factor is 0.19 + 1.00 = 1.19.
    val taxFactor = taxRate.divide(BigDecimal("100.00", mc), mc).add(BigDecimal("1.00", mc), mc)
    // The gross is rounded half-up to cents before the net is taken off; e.g. net 8.40 × 1.19 =
    // 9.996 → 10.00, tax 1.60.
    return price.multiply(taxFactor, mc).setScale(2, RoundingMode.HALF_UP).subtract(price)
}

/**
 * Each line's before-rounding values are the base. Entries are written only for lines that take a
 * one-cent shift or whose correction fields are non-zero; the latter are reset to the unshifted
 * values with zero additions.
 */
fun applyRounding(roundingMode: TaxRoundingMode, lines: List<RoundingPositionInfo>): Map<Long, RoundingResult?> {
    // Keyed by line.index; only non-null values are put in, though the type allows null.
    val result: MutableMap<Long, RoundingResult?> = mutableMapOf()
    val one_cent = BigDecimal("0.01")
    val zero = BigDecimal("0.00")
    when (roundingMode) {
        TaxRoundingMode.LINE -> {
            for (line in lines) {
                // LINE mode moves no cents: it only clears corrections still stored on a line.
                if (line.priceIncludesRoundingCorrection.compareTo(zero) != 0
                    || line.taxValueIncludesRoundingCorrection.compareTo(zero) != 0) {
                    result[line.index] = RoundingResult(
                        newGross = line.grossPriceBeforeRounding,
                        newTax = line.taxValueBeforeRounding,
                        newGrossRoundingInclAddition = zero,
                        newTaxRoundingInclAddition = zero,
                    )
                }
            }
        }
        TaxRoundingMode.SUM_BY_GROSS -> {
            // compareValues needs groupKey() to be Comparable; groupBy keeps encounter order, so
            // groups are visited in key order.
            val sortedGroups = lines.sortedWith { o1, o2 -> compareValues(o1.groupKey(), o2.groupKey()) }
                .groupBy {
                    it.groupKey()
                }
            for ((grpKey, lines) in sortedGroups) {
                // Largest gross first, so cents land on the biggest lines; sortedBy is stable, so
                // equal grosses keep input order.
                val sortedLines =
                    lines.sortedBy {
                        (it.grossPriceBeforeRounding).negate()
                    }
                val netSum = sortedLines.fold(zero) { acc, l -> acc.add(l.netPriceBeforeRounding) }
                val grossSum = sortedLines.fold(zero) { acc, l -> acc.add(l.grossPriceBeforeRounding) }
                // Net worked out once on the whole group's gross, to compare with the sum of the
                // lines' own nets.
                val netprice = grossSum.subtract(calculateTaxFromGross(grpKey.taxRate, grossSum))
                // Positive when the summed line nets fall short of the group net. Example at rate
                // 19: three lines of gross 0.10 with nets 0.08 each give netSum 0.24, while 0.30
                // yields net 0.2521 → 0.25, so grossDiff is 0.01.
                var grossDiff = netprice.subtract(netSum)
                val grossSign = if (grossDiff.compareTo(zero) < 0) BigDecimal(-1) else BigDecimal(1)
                // Each line takes at most one cent, so a gap wider than the group's line count in
                // cents is only partly spread.
                sortedLines.forEach { line ->
                    if (grossDiff.compareTo(zero) != 0) {
                        val grossAdd = grossSign.multiply(one_cent)
                        grossDiff = grossDiff.subtract(grossAdd)
                        // Gross stays fixed and tax moves against the gap, shifting the line net
                        // by grossAdd; in the example the largest line's tax drops by 0.01.
                        val newTax = line.taxValueBeforeRounding.subtract(grossAdd)
                        val newGross = line.grossPriceBeforeRounding
                        result[line.index] = RoundingResult(
                            newGross = newGross,
                            newTax = newTax,
                            newGrossRoundingInclAddition = zero,
                            newTaxRoundingInclAddition = grossAdd.negate(),
                        )
                    } else if (line.priceIncludesRoundingCorrection.compareTo(zero) != 0
                        || line.taxValueIncludesRoundingCorrection.compareTo(zero) != 0) {
                        result[line.index] = RoundingResult(
                            newGross = line.grossPriceBeforeRounding,
                            newTax = line.taxValueBeforeRounding,
                            newGrossRoundingInclAddition = zero,
                            newTaxRoundingInclAddition = zero,
                        )
                    }
                }
            }
        }
        TaxRoundingMode.SUM_BY_NET -> {
            val sortedGroups = lines.sortedWith { o1, o2 -> compareValues(o1.groupKey(), o2.groupKey()) }
                .groupBy {
                    it.groupKey()
                }
            for ((grpKey, lines) in sortedGroups) {
                val sortedLines =
                    lines.sortedBy {
                        (it.grossPriceBeforeRounding).negate()
                    }
                val netSum = sortedLines.fold(zero) { acc, l -> acc.add(l.netPriceBeforeRounding) }
                val grossSum = sortedLines.fold(zero) { acc, l -> acc.add(l.grossPriceBeforeRounding) }
                // Tax on the summed nets; netSum plus this is the gross the group should total.
                val taxsum = calculateTaxFromNet(grpKey.taxRate, netSum)
                // Example at rate 19: nets 0.08 × 3 give 0.24 × 1.19 = 0.2856 → 0.29; if the line
                // grosses sum to 0.30, grossDiff is −0.01.
                var grossDiff = netSum.add(taxsum).subtract(grossSum)
                val grossSign = if (grossDiff.compareTo(zero) < 0) BigDecimal(-1) else BigDecimal(1)
                sortedLines.forEach { line ->
                    if (grossDiff.compareTo(zero) != 0) {
                        val grossAdd = grossSign.multiply(one_cent)
                        grossDiff = grossDiff.subtract(grossAdd)
                        // Gross and tax move by the same cent, so the line net is unchanged; in
                        // the example the largest line loses 0.01 of both.
                        val newTax = line.taxValueBeforeRounding.add(grossAdd)
                        val newGross = line.grossPriceBeforeRounding.add(grossAdd)
                        result[line.index] = RoundingResult(
                            newGross = newGross,
                            newTax = newTax,
                            newGrossRoundingInclAddition = grossAdd,
                            newTaxRoundingInclAddition = grossAdd,
                        )
                    } else if (line.priceIncludesRoundingCorrection.compareTo(zero) != 0
                        || line.taxValueIncludesRoundingCorrection.compareTo(zero) != 0) {
                        result[line.index] = RoundingResult(
                            newGross = line.grossPriceBeforeRounding,
                            newTax = line.taxValueBeforeRounding,
                            newGrossRoundingInclAddition = zero,
                            newTaxRoundingInclAddition = zero,
                        )
                    }
                }
            }
        }
        // Keeps the group gross: net comes from the gross sum, gross is rebuilt from that net, and
        // both resulting gaps are spread.
        TaxRoundingMode.SUM_BY_NET_KEEP_GROSS -> {
            val sortedGroups = lines.sortedWith { o1, o2 -> compareValues(o1.groupKey(), o2.groupKey()) }
                .groupBy {
                    it.groupKey()
                }
            for ((grpKey, lines) in sortedGroups) {
                val sortedLines =
                    lines.sortedBy {
                        (it.grossPriceBeforeRounding).negate()
                    }
                val netSum = sortedLines.fold(zero) { acc, l -> acc.add(l.netPriceBeforeRounding) }
                val grossSum = sortedLines.fold(zero) { acc, l -> acc.add(l.grossPriceBeforeRounding) }
                val netGross = grossSum.subtract(calculateTaxFromGross(grpKey.taxRate, grossSum))
                val taxsum = calculateTaxFromNet(grpKey.taxRate, netGross)
                // Gap between the gross rebuilt from netGross and the real gross sum, which can
                // appear because each helper rounds on its own.
                var grossDiff = netGross.add(taxsum).subtract(grossSum)
                // Gap between the group net and the summed line nets, spread as in SUM_BY_GROSS.
                var netDiff = netGross.subtract(netSum)
                val grossSign = if (grossDiff.compareTo(zero) < 0) BigDecimal(-1) else BigDecimal(1)
                val netSign = if (netDiff.compareTo(zero) < 0) BigDecimal(-1) else BigDecimal(1)
                sortedLines.forEach { line ->
                    if (grossDiff.compareTo(zero) != 0) {
                        // The gross gap is served first, on the largest lines, with gross and tax
                        // moving together.
                        val grossAdd = grossSign.multiply(one_cent)
                        grossDiff = grossDiff.subtract(grossAdd)
                        val newTax = line.taxValueBeforeRounding.add(grossAdd)
                        val newGross = line.grossPriceBeforeRounding.add(grossAdd)
                        result[line.index] = RoundingResult(
                            newGross = newGross,
                            newTax = newTax,
                            newGrossRoundingInclAddition = grossAdd,
                            newTaxRoundingInclAddition = grossAdd,
                        )
                    } else if (netDiff.compareTo(zero) != 0) {
                        // Reached only once grossDiff is zero, so no line takes both a gross cent
                        // and a net cent; gross stays and tax moves against the gap.
                        val netAdd = netSign.multiply(one_cent)
                        netDiff = netDiff.subtract(netAdd)
                        val newTax = line.taxValueBeforeRounding.subtract(netAdd)
                        val newGross = line.grossPriceBeforeRounding
                        result[line.index] = RoundingResult(
                            newGross = newGross,
                            newTax = newTax,
                            newGrossRoundingInclAddition = zero,
                            newTaxRoundingInclAddition = netAdd.negate(),
                        )
                    } else if (line.priceIncludesRoundingCorrection.compareTo(zero) != 0
                        || line.taxValueIncludesRoundingCorrection.compareTo(zero) != 0) {
                        result[line.index] = RoundingResult(
                            newGross = line.grossPriceBeforeRounding,
                            newTax = line.taxValueBeforeRounding,
                            newGrossRoundingInclAddition = zero,
                            newTaxRoundingInclAddition = zero,
                        )
                    }
                }
            }
        }
    }
    // Lines missing from the map were neither shifted nor carried a stored correction.
    return result
}
