/*
 * Lets Dagger inject Optional<CoffeeshopApi>, which is empty when no binding exists.
 */
package com.fenvevo.coffeeshop.api.di

import com.fenvevo.coffeeshop.api.CoffeeshopApi
import dagger.BindsOptionalOf
import dagger.Module

@Module
interface CoffeeshopOptionalModule {
    @BindsOptionalOf
    fun provideCoffeeshopApi(): CoffeeshopApi
}
