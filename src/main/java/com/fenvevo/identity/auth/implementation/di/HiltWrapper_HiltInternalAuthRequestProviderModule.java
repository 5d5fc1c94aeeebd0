/*
 * Installs HiltInternalAuthRequestProviderModule into SingletonComponent by including it in an
 * empty Dagger module, so its bindings share the application-wide component.
 */
package com.fenvevo.identity.auth.implementation.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module(
    includes = HiltInternalAuthRequestProviderModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = HiltInternalAuthRequestProviderModule.class
)
public final class HiltWrapper_HiltInternalAuthRequestProviderModule {
}
