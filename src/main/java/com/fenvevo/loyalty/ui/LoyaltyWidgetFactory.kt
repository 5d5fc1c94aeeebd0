/*
 * Defines a Compose factory for the loyalty widget with two overloads that differ only in whether
 * the caller passes a Modifier.
 */
package com.fenvevo.loyalty.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fenvevo.loyalty.model.Promotion
import com.fenvevo.loyalty.model.Reward
import com.fenvevo.loyalty.model.RewardStructure

/**
 * Interface for creating a loyalty widget user interface component.
 */
interface LoyaltyWidgetFactory {
    /**
     * Overload for callers that size or place the widget through their own modifier.
     */
    @Composable
    fun LoyaltyWidget(
        modifier: Modifier,
        rewardStructure: RewardStructure,
        signupPromotion: Promotion?,
        reward: Reward,
        receiptImageUrl: String,
        onClick: () -> Unit,
    )

    /**
     * Overload for callers that pass no modifier.
     */
    @Composable
    fun LoyaltyWidget(
        rewardStructure: RewardStructure,
        signupPromotion: Promotion?,
        reward: Reward,
        receiptImageUrl: String,
        onClick: () -> Unit,
    )
}
