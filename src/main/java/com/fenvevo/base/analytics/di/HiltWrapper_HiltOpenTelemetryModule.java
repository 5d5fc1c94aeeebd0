/*
 * Installs HiltOpenTelemetryModule into Hilt's SingletonComponent by including it, so its bindings
 * are available from that component.
 */
package com.fenvevo.base.analytics.di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(
    includes = {
      HiltOpenTelemetryModule.class
    }
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = HiltOpenTelemetryModule.class
)
public final class HiltWrapper_HiltOpenTelemetryModule {
}
