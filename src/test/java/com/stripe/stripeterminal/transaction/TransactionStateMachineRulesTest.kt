/*
 * Checks the two tip option converters: each turns tip values and the transaction total into
 * display strings or an invalid config, but fixed amounts check bounds before counting three
 * options while percentages count first.
 */
package com.stripe.stripeterminal.transaction

import com.stripe.core.currency.Amount
import com.stripe.core.hardware.tipping.FixedAmountTips
import com.stripe.core.hardware.tipping.InvalidTipConfig
import com.stripe.core.hardware.tipping.PercentageTips
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rules of the transaction machine's files that the build holds: the tip options that the
 * tipping selection hands the reader (TransactionStates.kt). The machine itself is not in the build.
 */
class TransactionStateMachineRulesTest {
    private val usd = Currency.getInstance("USD")
    private val jpy = Currency.getInstance("JPY")

    @Test
    fun fixedAmountTipsDropNullsAndAreGivenInMajorUnits() {
        // Nulls are dropped and minor units become major-unit strings: 100 gives 1.00 and the
        // total 1234 gives 12.34.
        assertEquals(
            FixedAmountTips(usd, "12.34", listOf("1.00", "2.50", "5.00")),
            processFixedAmountTipOption(listOf(100, null, 250, 500), Amount(1234, usd), usd),
        )
        // The yen has no minor unit, so the same numbers are shown unchanged.
        assertEquals(
            FixedAmountTips(jpy, "1234", listOf("100", "200", "300")),
            processFixedAmountTipOption(listOf(100, 200, 300), Amount(1234, jpy), jpy),
        )
    }

    @Test
    fun fixedAmountTipsCheckBoundsBeforeCount() {
        // There are only two options, yet the 0 is reported as out of bounds, so bounds come
        // first.
        assertEquals(
            InvalidTipConfig(InvalidTipConfig.Reason.TIP_OUT_OF_BOUNDS),
            processFixedAmountTipOption(listOf(0, 100), Amount(1234, usd), usd),
        )
        assertEquals(
            InvalidTipConfig(InvalidTipConfig.Reason.THREE_TIP_OPTIONS_EXPECTED),
            processFixedAmountTipOption(listOf(100, null, 200), Amount(1234, usd), usd),
        )
    }

    @Test
    fun percentageTipsCheckCountBeforeBoundsAndAllowOneToHundred() {
        assertEquals(
            PercentageTips(usd, "12.34", listOf("1", "15", "100")),
            processPercentageTipOption(listOf(1, 15, 100), Amount(1234, usd), usd),
        )
        // Both 0 and 101 are out of range, yet having only two options is what gets reported.
        assertEquals(
            InvalidTipConfig(InvalidTipConfig.Reason.THREE_TIP_OPTIONS_EXPECTED),
            processPercentageTipOption(listOf(0, 101), Amount(1234, usd), usd),
        )
        assertEquals(
            InvalidTipConfig(InvalidTipConfig.Reason.TIP_OUT_OF_BOUNDS),
            processPercentageTipOption(listOf(10, 15, 101), Amount(1234, usd), usd),
        )
    }
}
