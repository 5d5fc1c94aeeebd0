/*
 * Models loyalty state for a success result: either NotEnabled, or Enabled with reward data and a
 * receipt image URL.
 */
package com.fenvevo.txresult.success.model

import com.fenvevo.loyalty.model.Promotion
import com.fenvevo.loyalty.model.Reward
import com.fenvevo.loyalty.model.RewardStructure

internal sealed class LoyaltyInfo {

    /**
     * signupPromotion is nullable, so Enabled may carry no signup offer.
     */
    data class Enabled(
        val rewardStructure: RewardStructure,
        val signupPromotion: Promotion?,
        val reward: Reward,
        val receiptImageUrl: String,
    ) : LoyaltyInfo()

    data object NotEnabled : LoyaltyInfo()
}
