/*
 * Sealed set of UI events; RequestBluetoothPermissionEvent is a singleton object that carries no
 * data.
 */
package com.fenvevo.txresult.success.model

sealed class TransactionSuccessUiEvent {
    object RequestBluetoothPermissionEvent : TransactionSuccessUiEvent()
}
