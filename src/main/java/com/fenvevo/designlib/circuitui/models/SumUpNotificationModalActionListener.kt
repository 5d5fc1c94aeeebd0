package com.fenvevo.designlib.circuitui.models

/**
 * Serves as the callback used by [SumUpNotificationActivity] and by [SumUpNotificationModalFragment]
 * to interact with the underlying view during the call created to them.
 */
interface SumUpNotificationModalActionListener {
    /**
     * Callback called when a user clicks on the secondary action (only in the case of
     * [SumUpNotificationModalType.HORIZONTAL] and [SumUpNotificationModalType.VERTICAL])
     */
    fun onAction()
}
