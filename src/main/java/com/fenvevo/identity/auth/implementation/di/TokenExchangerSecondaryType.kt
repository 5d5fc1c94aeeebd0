/*
 * Appends TokenExchanger to a Koin definition's secondary types, so that instance also resolves as
 * TokenExchanger; existing entries are kept.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.api.token.exchanger.TokenExchanger
import org.koin.core.definition.BeanDefinition

internal object TokenExchangerSecondaryType : Function1<BeanDefinition<*>, Unit> {
    override fun invoke(secondaryTypeBeanDefinition: BeanDefinition<*>) {
        secondaryTypeBeanDefinition.secondaryTypes = secondaryTypeBeanDefinition.secondaryTypes + TokenExchanger::class
    }
}
