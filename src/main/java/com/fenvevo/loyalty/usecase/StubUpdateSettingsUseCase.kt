/*
 * Injectable implementation that ignores the given settings and always returns a failed Result.
 */
package com.fenvevo.loyalty.usecase

import com.fenvevo.loyalty.model.Settings
import javax.inject.Inject

class StubUpdateSettingsUseCase @Inject constructor() : UpdateSettingsUseCase {

    override suspend fun invoke(settings: Settings): Result<Unit> {
        // The error is returned rather than thrown.
        return Result.failure(
            NotImplementedError(
                "This is a stub implementation of StubUpdateSettingsUseCase",
            ),
        )
    }
}
