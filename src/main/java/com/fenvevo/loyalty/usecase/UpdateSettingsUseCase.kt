/*
 * Suspending write of the given Settings, where Result carries only success or failure.
 */
package com.fenvevo.loyalty.usecase

import com.fenvevo.loyalty.model.Settings

interface UpdateSettingsUseCase {
    suspend operator fun invoke(settings: Settings): Result<Unit>
}
