/*
 * Contract for deciding app locking, storing the main session's lock permission, and controlling
 * the lock screen.
 */
package com.fenvevo.staff.api

interface LockAppManager {

    fun shouldLockApp(): Boolean

    suspend fun canMainSessionLockApp(): Boolean

    suspend fun storeMainSessionCanLockApp(mainSessionCanLockApp: Boolean)

    fun launchLockScreen()

    suspend fun enableLockScreen()

    suspend fun disableLockScreen()
}
