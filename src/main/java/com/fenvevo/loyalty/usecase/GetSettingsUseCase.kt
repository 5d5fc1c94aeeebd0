/*
 * Suspending read of loyalty Settings, reporting failure through Result.
 */
package com.fenvevo.loyalty.usecase

import com.fenvevo.loyalty.model.Settings

interface GetSettingsUseCase {
    suspend operator fun invoke(): Result<Settings>
}
