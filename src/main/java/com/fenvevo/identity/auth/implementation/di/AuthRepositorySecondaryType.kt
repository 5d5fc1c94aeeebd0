/*
 * Appends AuthRepository to a Koin definition's secondary types, so that instance also resolves
 * when AuthRepository is requested; existing entries are kept.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import org.koin.core.definition.BeanDefinition

internal object AuthRepositorySecondaryType : Function1<BeanDefinition<*>, Unit> {
    override fun invoke(secondaryTypeBeanDefinition: BeanDefinition<*>) {
        secondaryTypeBeanDefinition.secondaryTypes = secondaryTypeBeanDefinition.secondaryTypes + AuthRepository::class
    }
}
