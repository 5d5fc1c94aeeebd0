/*
 * Suspending use case that returns the current device-linking state when invoked.
 */
package com.fenvevo.identity.mfa.api.devicelinking

internal interface GetDeviceLinkingStateUseCase {
    suspend operator fun invoke(): DeviceLinkingState
}
