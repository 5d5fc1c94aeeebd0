package com.fenvevo.optimizely

/**
 * Representation of decision result
 * @param enabled is the flag being turned on/off for the user
 * @param variationKey the key of the variation the user is assigned to
 * @param ruleKey the key of the rule the user is targeted with
 * @param flagKey the key of the flag the user has got the variation on
 * @param variablesJsonStr Additional feature details associated with the rule
 */
data class OptimizelyDecision(
    val enabled: Boolean,
    val variationKey: String,
    val ruleKey: String?,
    val flagKey: String,
    val variablesJsonStr: String
)
