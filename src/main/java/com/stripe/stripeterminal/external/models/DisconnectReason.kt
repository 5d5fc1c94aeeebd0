package com.stripe.stripeterminal.external.models

/**
 * Why a reader was disconnected, as reported to the reader listeners' onDisconnect.
 */
enum class DisconnectReason {
    UNKNOWN,
    DISCONNECT_REQUESTED,
    REBOOT_REQUESTED,
    SECURITY_REBOOT,
    CRITICALLY_LOW_BATTERY,
    POWERED_OFF,
    BLUETOOTH_DISABLED,
    BLUETOOTH_SIGNAL_LOST,
    USB_DISCONNECTED,
    IDLE_POWER_DOWN
}
