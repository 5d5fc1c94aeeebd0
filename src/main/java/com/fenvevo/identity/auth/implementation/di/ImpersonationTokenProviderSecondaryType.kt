/*
 * Appends ImpersonationTokenProvider to a Koin definition's secondary types, so that instance also
 * resolves when ImpersonationTokenProvider is requested; existing entries are kept.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.api.token.provider.ImpersonationTokenProvider
import org.koin.core.definition.BeanDefinition

internal object ImpersonationTokenProviderSecondaryType : Function1<BeanDefinition<*>, Unit> {
    override fun invoke(secondaryTypeBeanDefinition: BeanDefinition<*>) {
        secondaryTypeBeanDefinition.secondaryTypes = secondaryTypeBeanDefinition.secondaryTypes + ImpersonationTokenProvider::class
    }
}
