/*
 * Tip setup is one of three cases: fixed SDK amounts, SDK percentages, or none, so a when over
 * them can be exhaustive.
 */
package com.stripe.core.bbpos.hardware.api

import com.stripe.bbpos.sdk.FixedAmountTips
import com.stripe.bbpos.sdk.PercentageTips
import kotlin.jvm.JvmInline

/**
 * Configures tipping for the bbPOS SDK during transactions
 */
sealed interface TippingOption {
    @JvmInline
    value class FixedAmount(val value: FixedAmountTips) : TippingOption

    @JvmInline
    value class Percentage(val value: PercentageTips) : TippingOption

    object None : TippingOption
}
