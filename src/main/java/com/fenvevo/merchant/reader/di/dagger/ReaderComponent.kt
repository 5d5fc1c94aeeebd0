package com.fenvevo.merchant.reader.di.dagger

import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity

/**
 * The reader graph as the SDK's screens and state see it: member injection for each of them, and
 * the singletons of [SumUpHelperComponent]. Both variants (ReaderSDKSingletonComponent,
 * ReaderAppSingletonComponent) extend it.
 */
interface ReaderComponent : SumUpHelperComponent {
    fun inject(target: ReaderModuleCoreState)
    fun inject(target: LoginActivity)
    fun inject(target: SSOLoginActivity)
}
