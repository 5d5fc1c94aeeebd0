/*
 * Supplies NetworkTracingSpanControllerImpl objects from a factory that takes no inputs. One
 * shared factory serves every caller, yet get() still builds a new controller on each call.
 */
package com.fenvevo.base.analytics.observability.exporters.otel.span;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class NetworkTracingSpanControllerImpl_Factory implements Factory<NetworkTracingSpanControllerImpl> {
  @Override
  public NetworkTracingSpanControllerImpl get() {
    return newInstance();
  }

  public static NetworkTracingSpanControllerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkTracingSpanControllerImpl newInstance() {
    return new NetworkTracingSpanControllerImpl();
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is created once, when create()
   * first runs.
   */
  public static final class InstanceHolder {
    private static final NetworkTracingSpanControllerImpl_Factory INSTANCE = new NetworkTracingSpanControllerImpl_Factory();

    private InstanceHolder() {}
  }
}
