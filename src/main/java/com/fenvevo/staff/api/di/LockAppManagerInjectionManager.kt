/*
 * Global slot for the lock component; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.fenvevo.staff.api.di

object LockAppManagerInjectionManager {
    lateinit var lockAppManagerComponent: LockAppManagerComponent
}
