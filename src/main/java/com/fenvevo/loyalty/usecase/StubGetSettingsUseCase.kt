/*
 * Injectable implementation that always succeeds with one shared default Settings.
 */
package com.fenvevo.loyalty.usecase

import com.fenvevo.loyalty.model.Settings
import javax.inject.Inject

class StubGetSettingsUseCase @Inject constructor() : GetSettingsUseCase {

    override suspend fun invoke(): Result<Settings> {
        return Result.success(SETTINGS_DEFAULT)
    }

    companion object {
        /**
         * A single instance is reused on every call, with the QR code setting UNAVAILABLE.
         */
        private val SETTINGS_DEFAULT = Settings(
            loyaltyQrCodeEnabled = Settings.Value.UNAVAILABLE,
        )
    }
}
