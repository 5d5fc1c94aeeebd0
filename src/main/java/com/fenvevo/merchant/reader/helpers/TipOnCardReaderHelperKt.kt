/*
 * Minimum reader software versions for tipping on the device, plus the factor that turns
 * fractional rates into whole percents.
 */
@file:JvmName("TipOnCardReaderHelperKt")

package com.fenvevo.merchant.reader.helpers

const val TIPPING_SUPPORTED_FROM_SOLO_VERSION = "3.3.12.1"
const val TIPPING_SUPPORTED_FROM_SOLO_LITE_VERSION = "2.2.1.29"
/**
 * Multiplies a fraction such as 0.15 into 15.
 */
internal const val DECIMAL_TO_PERCENT_FACTOR = 100
