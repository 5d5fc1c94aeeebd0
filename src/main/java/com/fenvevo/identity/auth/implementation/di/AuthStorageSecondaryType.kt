/*
 * Appends AuthStorage to a Koin definition's secondary types, so that instance also resolves when
 * AuthStorage is requested; existing entries are kept.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.implementation.sso.data.storage.AuthStorage
import org.koin.core.definition.BeanDefinition

internal object AuthStorageSecondaryType : Function1<BeanDefinition<*>, Unit> {
    override fun invoke(secondaryTypeBeanDefinition: BeanDefinition<*>) {
        secondaryTypeBeanDefinition.secondaryTypes = secondaryTypeBeanDefinition.secondaryTypes + AuthStorage::class
    }
}
