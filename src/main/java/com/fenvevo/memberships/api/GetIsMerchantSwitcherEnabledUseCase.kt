/*
 * Suspending check of whether the merchant switcher is enabled for an entry point.
 */
package com.fenvevo.memberships.api

public interface GetIsMerchantSwitcherEnabledUseCase {
    public suspend operator fun invoke(
        entryPoint: MerchantSwitcherEntryPoint = MerchantSwitcherEntryPoint.OTHER_SCREEN,
    ): Boolean
}
