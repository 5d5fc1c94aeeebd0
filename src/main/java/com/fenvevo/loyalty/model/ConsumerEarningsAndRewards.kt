/*
 * Groups one sale's loyalty result: points earned, the consumer's points, and rewards.
 */
package com.fenvevo.loyalty.model

data class ConsumerEarningsAndRewards(
    val saleId: String,
    val rewardStructure: RewardStructure,
    val consumerPoints: Int,
    val pointsEarned: Int,
    val rewards: List<Reward>,
    val rewardsEarned: List<String>,
)
