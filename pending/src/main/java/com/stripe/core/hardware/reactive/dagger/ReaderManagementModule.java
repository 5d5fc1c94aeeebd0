/*
 * Dagger module that binds SignedDataListener to ReactiveReaderManagementListener and
 * ConfigurationListener to ReactiveConfigurationListener with @Binds. Both bindings are
 * @Singleton, so a component reuses one instance of each. The ConfigurationListener binding
 * repeats the one in EmvModule.
 */
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.emv.ConfigurationListener;
import com.stripe.core.hardware.management.SignedDataListener;
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener;
import com.stripe.core.hardware.reactive.management.ReactiveReaderManagementListener;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public abstract class ReaderManagementModule {

    @Singleton
    @Binds
    public abstract SignedDataListener provideSignedDataListener(
            ReactiveReaderManagementListener reactiveReaderManagementListener);

    @Singleton
    @Binds
    public abstract ConfigurationListener providerConfigurationListener(
            ReactiveConfigurationListener reactiveConfigurationListener);

}
