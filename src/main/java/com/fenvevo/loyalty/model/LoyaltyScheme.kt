/*
 * Describes a loyalty scheme; reward and signupPromotion may both be null.
 */
package com.fenvevo.loyalty.model

data class LoyaltyScheme(
    val reward: Reward?,
    val signupPromotion: Promotion?,
    val rewardStructure: RewardStructure,
)
