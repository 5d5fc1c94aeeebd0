/*
 * Dagger module that maps EMV listener and kernel interfaces to concrete implementations with
 * @Binds, so injecting an interface supplies the bound class. The two listener bindings are
 * @Singleton, so a component hands out one shared instance of each. ReaderManagementModule binds
 * ConfigurationListener to the same type. The two KernelInterface bindings share one type and are
 * told apart only by their @Named qualifier.
 */
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.emv.CanceledKernelInterface;
import com.stripe.core.hardware.emv.ConfigurationListener;
import com.stripe.core.hardware.emv.EmvTransactionListener;
import com.stripe.core.hardware.emv.KernelInterface;
import com.stripe.core.hardware.emv.TraditionalKernelAutomator;
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener;
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener;

import dagger.Binds;
import dagger.Module;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public abstract class EmvModule {
    @Singleton
    @Binds
    public abstract EmvTransactionListener provideEmvTransactionListener(
            ReactiveEmvTransactionListener reactiveEmvTransactionListener);

    @Singleton
    @Binds
    public abstract ConfigurationListener providerConfigurationListener(
            ReactiveConfigurationListener reactiveConfigurationListener);

    /**
     * This binding and the "Traditional" one carry no scope, so this module keeps no single
     * instance of either kernel interface.
     */
    @Named("Canceled")
    @Binds
    public abstract KernelInterface provideCanceledKernelInterface(
            CanceledKernelInterface canceledKernelInterface);

    @Named("Traditional")
    @Binds
    public abstract KernelInterface provideTraditionalKernelAutomator(
            TraditionalKernelAutomator traditionalKernelAutomator);
}
