/*
 * Supplies an Android UsbManager to the dependency graph by delegating to BbposDiscoveryModule:
 * get() resolves a Context from its provider and calls the static provideUsbManager, which rejects
 * a null result.
 */
package com.stripe.core.bbpos.hardware.dagger;

import android.content.Context;
import android.hardware.usb.UsbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.stripe.core.dagger.ForApplication")
@DaggerGenerated
public final class BbposDiscoveryModule_ProvideUsbManagerFactory implements Factory<UsbManager> {
    /**
     * Resolved on every get(); the factory stores no Context or UsbManager of its own.
     */
    private final Provider<Context> contextProvider;

    public BbposDiscoveryModule_ProvideUsbManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public UsbManager get() {
        return provideUsbManager(contextProvider.get());
    }

    public static BbposDiscoveryModule_ProvideUsbManagerFactory create(
            Provider<Context> contextProvider) {
        return new BbposDiscoveryModule_ProvideUsbManagerFactory(contextProvider);
    }

    /**
     * Static so callers that already hold a Context can skip the Provider; a null from the module
     * throws instead of being returned.
     */
    public static UsbManager provideUsbManager(Context context) {
        return Preconditions.checkNotNullFromProvides(BbposDiscoveryModule.INSTANCE.provideUsbManager(context));
    }
}
