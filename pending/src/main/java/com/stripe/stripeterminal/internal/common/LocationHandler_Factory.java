/*
 * Supplies LocationHandler instances to a javax.inject graph: get() pulls a Context from the
 * wrapped provider on every call and hands it to newInstance, so each call builds a new handler
 * and none is cached.
 */
package com.stripe.stripeterminal.internal.common;

import android.content.Context;

import javax.inject.Provider;

public final class LocationHandler_Factory implements Provider<LocationHandler> {
  private final Provider<Context> contextProvider;

  public LocationHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationHandler get() {
    return newInstance(contextProvider.get());
  }

  public static LocationHandler_Factory create(Provider<Context> contextProvider) {
    return new LocationHandler_Factory(contextProvider);
  }

  public static LocationHandler newInstance(Context context) {
    return new LocationHandler(context);
  }
}
