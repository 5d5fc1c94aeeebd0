/*
 * Builds AccessTokenHelper objects for Toothpick through constructor injection. createInstance
 * resolves the remote configuration, identity preferences, crash tracker and monitoring logger
 * from the scope and passes them to the constructor. With no scope or singleton annotation, each
 * call yields a new helper.
 */
package com.fenvevo.merchant.reader.identitylib.helpers;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.analytics.monitoring.PythiaMonitoringLogger;
import com.fenvevo.base.analytics.reporting.CrashTracker;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;

import toothpick.Factory;
import toothpick.Scope;

public final class AccessTokenHelper$$Factory implements Factory<AccessTokenHelper> {
  @Override
  public AccessTokenHelper createInstance(Scope scope) {
    Scope ts = getTargetScope(scope);
    // These lookups run in the same order as the constructor's parameters, so each value lands in
    // the right argument.
    RemoteConfig arg0 = ts.getInstance(RemoteConfig.class);
    IdentityPreferencesManager arg1 = ts.getInstance(IdentityPreferencesManager.class);
    CrashTracker arg2 = ts.getInstance(CrashTracker.class);
    PythiaMonitoringLogger arg3 = ts.getInstance(PythiaMonitoringLogger.class);
    return new AccessTokenHelper(arg0, arg1, arg2, arg3);
  }
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
