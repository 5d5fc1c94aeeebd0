package com.torlatro.sdk

import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator
import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator.Result
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Tipping: a tip is checked against the highest percentage of the amount that the configuration allows. */
class TippingRulesTest {

    private val validator = GratuityAmountValidator.create()

    @Test
    fun aTipAboveTheMaximumPercentageOrATotalBelowTheAmountIsRefusedAndZeroSkips() {
        val extra = GratuityRequestType.Extra("1.0.0.0", true)
        val total = GratuityRequestType.Total("1.0.0.0", true)
        fun check(type: GratuityRequestType, tip: Long) = validator.validateGratuity(type, tip, 1000, 20)
        assertEquals(listOf(Result.Valid, Result.TooHigh, Result.Skipped), listOf(check(extra, 200), check(extra, 201), check(extra, 0)))
        assertEquals(listOf(Result.Valid, Result.TooHigh, Result.TooLow, Result.Skipped),
            listOf(check(total, 1200), check(total, 1201), check(total, 999), check(total, 0)))
        assertEquals(Result.Valid, check(GratuityRequestType.Percent(listOf(10, 15, 20), "1.0.0.0", false), 150))
        assertThrows(AssertionError::class.java) { check(extra, -1) }
    }

    @Test
    fun theLowestPaymentAppVersionIsFourDottedPartsPackedIntoOneNumber() {
        assertEquals(0x01020304L, GratuityRequestType.Extra("1.2.3.4", true).minPAVersionCode)
        assertThrows(IllegalArgumentException::class.java) { GratuityRequestType.Total("1.2.3", true).minPAVersionCode }
    }
}
