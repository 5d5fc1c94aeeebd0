/*
 * Tests tipping: GratuityAmountValidator checks a tip against the configured maximum percentage of
 * the amount, GratuityRequestType packs a dotted payment app version into one number, and
 * PaymentConfiguration survives serializing and deserializing with a reader that has no tipping
 * entry.
 */
package com.torlatro.sdk

import com.torlatro.android.entities.UserInfo
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.payment.configuration.TippingSettingsStorage
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator
import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator.Result
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.lang.reflect.Proxy
import java.util.Currency

/** Tipping: a tip is checked against the highest percentage of the amount that the configuration allows. */
class TippingRulesTest {

    private val validator = GratuityAmountValidator.create()

    @Test
    fun aTipAboveTheMaximumPercentageOrATotalBelowTheAmountIsRefusedAndZeroSkips() {
        val extra = GratuityRequestType.Extra("1.0.0.0", true)
        val total = GratuityRequestType.Total("1.0.0.0", true)
        // Amount 1000 with a maximum of 20 %, so the highest allowed tip is 200.
        fun check(type: GratuityRequestType, tip: Long) = validator.validateGratuity(type, tip, 1000, 20)
        // For Extra the tip itself is checked: 200 is the limit, 201 is over it, 0 means no tip.
        assertEquals(listOf(Result.Valid, Result.TooHigh, Result.Skipped), listOf(check(extra, 200), check(extra, 201), check(extra, 0)))
        // For Total the number includes the amount: 1200 is 1000 plus the 200 limit, 1201 is over,
        // 999 is below the amount itself.
        assertEquals(listOf(Result.Valid, Result.TooHigh, Result.TooLow, Result.Skipped),
            listOf(check(total, 1200), check(total, 1201), check(total, 999), check(total, 0)))
        // A 150 tip on 1000 is 15 %, within the 20 % maximum.
        assertEquals(Result.Valid, check(GratuityRequestType.Percent(listOf(10, 15, 20), "1.0.0.0", false), 150))
        // A negative tip throws AssertionError instead of returning a result.
        assertThrows(AssertionError::class.java) { check(extra, -1) }
    }

    @Test
    fun theLowestPaymentAppVersionIsFourDottedPartsPackedIntoOneNumber() {
        assertEquals(0x01020304L, GratuityRequestType.Extra("1.2.3.4", true).minPAVersionCode)
        // A version with three parts throws IllegalArgumentException when the code is read.
        assertThrows(IllegalArgumentException::class.java) { GratuityRequestType.Total("1.2.3", true).minPAVersionCode }
    }

    /** A reader without tipping has no entry in the answer's list; the cached configuration still reads back whole. */
    @Test
    fun theCachedConfigurationOfAReaderWithoutTippingReadsBack() {
        val extra = GratuityRequestType.Extra("1.0.0.0", true)
        // Tipping configuration for a DatecsV2 reader with an Extra request type.
        val tipping = PaymentConfiguration.Gratuity(ReaderModel.DatecsV2, null, extra, null, listOf(extra), true, false, false, false, 25, true)
        val bytes = ByteArrayOutputStream().also {
            // The list holds a null entry before the tipping one; both are written.
            PaymentConfiguration(Currency.getInstance("EUR"), emptyList(), false, null, listOf(null, tipping)).serialize(DataOutputStream(it))
        }.toByteArray()
        // getUserUUID returns "merchant"; every other method returns an empty set.
        val user = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserInfo::class.java)) { _, m, _ ->
            if (m.name == "getUserUUID") "merchant" else emptySet<String>()
        } as UserInfo
        // A tipping style of 1 with tipping and refund tipping off; other methods return null.
        val storage = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TippingSettingsStorage::class.java)) { _, m, _ ->
            when (m.name) { "getTippingStyle" -> 1; "isTippingEnabled", "isRefundTippingEnabled" -> false; else -> null }
        } as TippingSettingsStorage
        val read = PaymentConfiguration.deserialize(DataInputStream(ByteArrayInputStream(bytes)), user, storage)
        // The null entry does not come back: only the DatecsV2 configuration is read.
        assertEquals(listOf(ReaderModel.DatecsV2), read.gratuityConfigs.map { it?.readerModel })
    }
}
