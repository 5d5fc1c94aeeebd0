/*
 * Groups a consumer's points and rewards; name defaults to null when omitted.
 */
package com.fenvevo.loyalty.model

data class ConsumerInfoAndRewards(
    val rewardStructure: RewardStructure,
    val points: Int,
    val rewards: List<Reward>,
    val name: String? = null,
)
