/*
 * Exposes a LockAppManagerHolder, whose manager may be absent, to its consumers.
 */
package com.fenvevo.staff.api.di

interface LockAppManagerComponent {
    fun lockAppManagerHolder(): LockAppManagerHolder
}
