/*
 * Creates BtTroubleshootingActivity objects for Toothpick: createInstance calls the no-argument
 * constructor, then hands the new activity and the target scope to the member injector, which sets
 * its presenter field.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class BtTroubleshootingActivity$$Factory implements Factory<BtTroubleshootingActivity> {
  private MemberInjector<BtTroubleshootingActivity> memberInjector = new BtTroubleshootingActivity$$MemberInjector();

  @Override public BtTroubleshootingActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    BtTroubleshootingActivity btTroubleshootingActivity = new BtTroubleshootingActivity();
    memberInjector.inject(btTroubleshootingActivity, targetScope);
    return btTroubleshootingActivity;
  }

  /**
   * No singleton or scope annotation is reported, so Toothpick does no caching here and
   * createInstance runs on each request.
   */
  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * Identity mapping: the presenter resolves from whatever scope the caller passed in.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
