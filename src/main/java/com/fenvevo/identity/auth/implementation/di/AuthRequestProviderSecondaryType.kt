/*
 * Appends AuthRequestProvider to a Koin definition's secondary types, so that instance also
 * resolves when AuthRequestProvider is requested; existing entries are kept.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import org.koin.core.definition.BeanDefinition

internal object AuthRequestProviderSecondaryType : Function1<BeanDefinition<*>, Unit> {
    override fun invoke(secondaryTypeBeanDefinition: BeanDefinition<*>) {
        secondaryTypeBeanDefinition.secondaryTypes = secondaryTypeBeanDefinition.secondaryTypes + AuthRequestProvider::class
    }
}
