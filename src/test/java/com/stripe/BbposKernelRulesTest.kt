/*
 * Tests for what KernelController sends to a BBPOS reader, and for the option maps built from an
 * amount or a tip config. A dynamic proxy stands in for BbposDeviceController and records every
 * call made on it. The kernel controller reaches that proxy through a dagger Lazy, so the device
 * is first resolved on the first command. JUnit makes a new instance for each test, so the
 * recorded list starts empty in every test. The last two tests call createStartEmvOptions and
 * createTippingOptions directly and read keys from the maps they return.
 */
package com.stripe

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.core.bbpos.BbposDeviceController
import com.stripe.core.bbpos.createStartEmvOptions
import com.stripe.core.bbpos.createTippingOptions
import com.stripe.core.bbpos.emv.KernelController
import com.stripe.core.currency.Amount
import com.stripe.core.hardware.emv.AccountType
import com.stripe.core.hardware.emv.Phase
import com.stripe.core.hardware.emv.TransactionType
import com.stripe.core.hardware.tipping.FixedAmountTips
import com.stripe.core.hardware.tipping.PercentageTips
import com.stripe.core.time.Clock
import com.stripe.currency.CurrencyCode
import dagger.Lazy
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy
import java.util.Currency

/** What the kernel controller sends the BBPOS reader, and the startEmv options built from an amount. */
class BbposKernelRulesTest {
    /**
     * Each entry is the method name followed by its arguments in parentheses, such as
     * "selectAccountType(CREDIT)". A call with no arguments adds the bare name, because reflection
     * passes null args for those calls.
     */
    private val sent = mutableListOf<String>()
    /**
     * The handler returns null for every call. Only methods with a void or reference result can
     * therefore go through this proxy; a primitive result would throw on unboxing.
     */
    private val device = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BbposDeviceController::class.java)) { _, m, args ->
        sent += m.name + (args?.joinToString(",", "(", ")") ?: "")
        null
    } as BbposDeviceController
    private val kernel = KernelController(Lazy { device })

    @Test
    fun cancelSendsEachPhaseItsOwnCommandAndNothingOutsideAPhase() {
        // Every Phase is cancelled in enum order. A phase that sends nothing adds no entry, so the
        // expected list holds only the phases that have a cancel command.
        Phase.values().forEach { kernel.cancel(it) }

        // A null argument is joined as the text "null". So the last entry shows that an online
        // result with no data is sent.
        assertEquals(
            listOf("cancelSelectAccountType", "cancelSelectApplication", "cancelPinEntry",
                "sendFinalConfirmResult(false)", "sendOnlineProcessResult(null)"),
            sent,
        )
    }

    @Test
    fun accountTypesMapToTheReadersNamesAndAuthResponseDefaultsToApproval() {
        // The account types map in declaration order to the reader's DEFAULT, SAVING, CHEQUE and
        // CREDIT.
        AccountType.values().forEach { kernel.selectAccountType(it) }
        (kernel as com.stripe.core.hardware.emv.KernelController).sendAuthResponse()

        assertEquals(
            listOf("selectAccountType(DEFAULT)", "selectAccountType(SAVING)", "selectAccountType(CHEQUE)",
                "selectAccountType(CREDIT)", "sendOnlineProcessResult(8A023035)"),
            sent,
        )
    }

    @Test
    fun startEmvAmountIsShiftedByTheCurrencysDigitsAndUnknownCurrencyFallsBackToUsd() {
        // The clock is pinned at zero. Only the length of terminalTime is checked, so the test
        // depends on the width of the format, not on the time.
        val clock = object : Clock { override fun currentTimeMillis() = 0L }
        // A lowercase code still resolves to USD, numeric 840, exponent 2. The amount 1234 minor
        // units is shifted two places to "12.34".
        val usd = createStartEmvOptions(Amount(1234, "usd"), BBDeviceController.TransactionType.GOODS, clock)
        // JPY has exponent 0, so 1234 stays "1234". Passing TRADITIONAL sets disableQuickChip to
        // true, while the default used for usd leaves it false.
        val jpy = createStartEmvOptions(Amount(1234, "JPY"), BBDeviceController.TransactionType.GOODS, clock, TransactionType.TRADITIONAL)
        // An undefined currency falls back to USD, so 5 minor units become "0.05" with code 840.
        val none = createStartEmvOptions(Amount(5, CurrencyCode.UNDEFINED), BBDeviceController.TransactionType.REFUND, clock)

        assertEquals(listOf("12.34", "840", 2, false), listOf(usd["amount"], usd["currencyCode"], usd["currencyExponent"], usd["disableQuickChip"]))
        assertEquals(listOf("1234", "392", 0, true), listOf(jpy["amount"], jpy["currencyCode"], jpy["currencyExponent"], jpy["disableQuickChip"]))
        assertEquals(listOf("0.05", "840", 2), listOf(none["amount"], none["currencyCode"], none["currencyExponent"]))
        assertEquals(12, (usd["terminalTime"] as String).length)
    }

    @Test
    fun tippingOptionsOfferPercentagesOrFixedAmountsByTheConfigsKind() {
        val eur = Currency.getInstance("EUR")
        val percent = createTippingOptions(PercentageTips(eur, "10.00", listOf("10", "15")))
        val fixed = createTippingOptions(FixedAmountTips(eur, "10.00", listOf("1.00")))

        // Percentage tips fill only the percentage key. Looking up the amount key gives null.
        assertEquals(listOf("10", "15"), (percent["tipsPercentageOptions"] as Array<*>).toList())
        assertEquals(null, percent["tipsAmountOptions"])
        assertEquals(listOf("1.00"), (fixed["tipsAmountOptions"] as Array<*>).toList())
        // EUR is numeric 978 with exponent 2, and the pre-tip amount string "10.00" passes through
        // unchanged.
        assertEquals(listOf("978", 2, "10.00"), listOf(fixed["currencyCode"], fixed["currencyExponent"], fixed["amount"]))
    }
}
