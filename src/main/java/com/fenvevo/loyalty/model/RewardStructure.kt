/*
 * Lists the two reward structures used by schemes and consumer results.
 */
package com.fenvevo.loyalty.model

enum class RewardStructure {
    POINTS,
    STAMPS,
}
