/*
 * Builds a BluetoothStateChangeHelper for Toothpick through its no-argument constructor, ignoring
 * the scope argument.
 */
package com.fenvevo.merchant.reader.helpers;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class BluetoothStateChangeHelper$$Factory implements Factory<BluetoothStateChangeHelper> {

  @Override
  public BluetoothStateChangeHelper createInstance(Scope scope) {
    return new BluetoothStateChangeHelper();
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Reporting false, together with getTargetScope returning the same scope, leaves the result
    // bound to no particular scope.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    Scope targetScope = scope;
    return targetScope;
  }

}
