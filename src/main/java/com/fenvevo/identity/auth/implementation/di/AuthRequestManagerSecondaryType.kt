/*
 * Appends AuthRequestManager to a Koin definition's secondary types, so that instance also
 * resolves when AuthRequestManager is requested; existing entries are kept.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.implementation.sso.manager.AuthRequestManager
import org.koin.core.definition.BeanDefinition

internal object AuthRequestManagerSecondaryType : Function1<BeanDefinition<*>, Unit> {
    override fun invoke(secondaryTypeBeanDefinition: BeanDefinition<*>) {
        secondaryTypeBeanDefinition.secondaryTypes = secondaryTypeBeanDefinition.secondaryTypes + AuthRequestManager::class
    }
}
