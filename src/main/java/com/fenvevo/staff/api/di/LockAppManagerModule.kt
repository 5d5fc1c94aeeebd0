/*
 * Dagger module marking LockAppManager as optional, so Optional<LockAppManager> injects empty when
 * no binding exists.
 */
package com.fenvevo.staff.api.di

import com.fenvevo.staff.api.LockAppManager
import dagger.BindsOptionalOf
import dagger.Module

@Module
interface LockAppManagerModule {
    @BindsOptionalOf
    fun bindOptionalLockAppManager(): LockAppManager
}
