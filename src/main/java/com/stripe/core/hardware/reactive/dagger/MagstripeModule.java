/*
 * Dagger module that binds MagstripeTransactionListener to ReactiveMagstripeTransactionListener,
 * so calls to handleReadResult go to the reactive class; @Singleton keeps one shared instance per
 * component.
 */
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.magstripe.MagstripeTransactionListener;
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public abstract class MagstripeModule {

    @Singleton
    @Binds
    public abstract MagstripeTransactionListener provideMagstripeTransactionListener(
            ReactiveMagstripeTransactionListener reactiveMagstripeTransactionListener);

}
