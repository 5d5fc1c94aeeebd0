/*
 * Injectable widget factory that draws nothing: the overload without a modifier forwards to the
 * modifier overload, whose body is empty.
 */
package com.fenvevo.loyalty.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fenvevo.loyalty.model.Promotion
import com.fenvevo.loyalty.model.Reward
import com.fenvevo.loyalty.model.RewardStructure
import javax.inject.Inject

class StubLoyaltyWidgetFactory @Inject constructor() : LoyaltyWidgetFactory {
    @Composable
    override fun LoyaltyWidget(
        rewardStructure: RewardStructure,
        signupPromotion: Promotion?,
        reward: Reward,
        receiptImageUrl: String,
        onClick: () -> Unit,
    ) {
        // Passes the bare Modifier companion, so no layout changes are applied before delegating.
        LoyaltyWidget(Modifier, rewardStructure, signupPromotion, reward, receiptImageUrl, onClick)
    }

    /**
     * The body is empty, so this composable emits no UI and never invokes onClick.
     */
    @Composable
    override fun LoyaltyWidget(
        modifier: Modifier,
        rewardStructure: RewardStructure,
        signupPromotion: Promotion?,
        reward: Reward,
        receiptImageUrl: String,
        onClick: () -> Unit,
    ) {
    }
}
