/*
 * Toothpick factory that builds a new BtScanAnimationController through its no-argument
 * constructor, with no scope annotation.
 */
package com.fenvevo.merchant.reader.ui.animations;

import toothpick.Factory;
import toothpick.Scope;

public final class BtScanAnimationController$$Factory implements Factory<BtScanAnimationController> {
  @Override
  public BtScanAnimationController createInstance(Scope scope) {
    return new BtScanAnimationController();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // False, so the factory's instances are not marked as per-scope singletons.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
