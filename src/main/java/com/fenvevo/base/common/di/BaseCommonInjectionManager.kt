/*
 * Holds one shared Dagger component; reading it before assignment throws.
 */
package com.fenvevo.base.common.di

import com.fenvevo.base.common.di.dagger.BaseCommonComponent

object BaseCommonInjectionManager {

    lateinit var baseCommonComponent: BaseCommonComponent
}
