/*
 * Lists fifteen method identifiers as enum constants, whose ordinals follow declaration order, so
 * inserting one shifts later ordinals.
 */
package com.stripe.bbpos.sdk

enum class BbposSdkMethods {
    CancelCheckCard,
    CancelPinEntry,
    CancelSelectAccountType,
    CancelSelectApplication,
    CheckCard,
    GetDeviceInfo,
    ReadTerminalSetting,
    SelectAccountType,
    SelectApplication,
    SendFinalConfirmResult,
    SendOnlineProcessResult,
    SetPinPadButtons,
    StartEmv,
    StartPinEntry,
    ConnectReader
}
