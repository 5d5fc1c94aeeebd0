/*
 * Declares how GATT tasks are queued, delayed, advanced and shut down.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

internal interface GattTasksExecutor {

    fun schedule(task: () -> Boolean)

    fun executeDelayed(delay: Long, task: () -> Unit)

    fun tryRunNext()

    fun shutdown()
}
