/*
 * Models three cases: a known list of linked devices, no linked devices, or an undetermined state.
 */
package com.fenvevo.identity.mfa.api.devicelinking

internal sealed class DeviceLinkingState {
    data class HasLinkedDevice(val linkedDevices: List<LinkedDevice>) : DeviceLinkingState()
    data object NoLinkedDevice : DeviceLinkingState()
    data object Unknown : DeviceLinkingState()

    /**
     * Only a known list that contains the current device counts as linked, and Unknown is treated
     * like having no devices.
     */
    fun DeviceLinkingState.isCurrentDeviceLinked(): Boolean = when (this) {
        is HasLinkedDevice -> linkedDevices.any { it.isCurrentDevice }
        NoLinkedDevice, Unknown -> false
    }
}
