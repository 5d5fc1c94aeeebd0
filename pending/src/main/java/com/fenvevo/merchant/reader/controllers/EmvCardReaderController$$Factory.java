/*
 * Builds an EmvCardReaderController for Toothpick: createInstance calls the no-argument
 * constructor, then hands the new object to EmvCardReaderController$$MemberInjector, which fills
 * its dependency fields from the scope that getTargetScope returns.
 */
package com.fenvevo.merchant.reader.controllers;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class EmvCardReaderController$$Factory implements Factory<EmvCardReaderController> {

  private MemberInjector<EmvCardReaderController> memberInjector = new EmvCardReaderController$$MemberInjector();

  @Override public EmvCardReaderController createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    EmvCardReaderController emvCardReaderController = new EmvCardReaderController();
    // Injection runs after the constructor, so the injected fields are still null while the
    // constructor runs.
    memberInjector.inject(emvCardReaderController, targetScope);
    return emvCardReaderController;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

}
