/*
 * Creates AirUsbDiscoveryController instances for Toothpick by calling its no-argument constructor
 * with no member injection. It targets the scope it is given and declares neither a scope
 * annotation nor a singleton-in-scope annotation.
 */
package com.fenvevo.merchant.reader.controllers;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class AirUsbDiscoveryController$$Factory implements Factory<AirUsbDiscoveryController> {
  @Override public AirUsbDiscoveryController createInstance(Scope scope) {
    AirUsbDiscoveryController airUsbDiscoveryController = new AirUsbDiscoveryController();
    return airUsbDiscoveryController;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
