/*
 * Builds a BluetoothHelper for the Toothpick injection library from a Context looked up in the
 * given scope. Both annotation checks report false, so no scope or singleton annotation binds the
 * result.
 */
package com.fenvevo.merchant.reader.helpers;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class BluetoothHelper$$Factory implements Factory<com.fenvevo.merchant.reader.helpers.BluetoothHelper> {

  @Override
  public BluetoothHelper createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so the Context comes from the caller's scope.
    Scope targetScope = getTargetScope(scope);
    com.fenvevo.merchant.reader.helpers.BluetoothHelper bluetoothHelper =
        new BluetoothHelper(targetScope.getInstance(Context.class));
    return bluetoothHelper;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
