/*
 * Builds CardReaderFirmwareUpdateController instances for Toothpick: createInstance resolves the
 * target scope, calls the no-argument constructor, then passes the new object to a member injector
 * that fills its dependency fields from that scope.
 */
package com.fenvevo.merchant.reader.controllers;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CardReaderFirmwareUpdateController$$Factory implements Factory<CardReaderFirmwareUpdateController> {
  private MemberInjector<CardReaderFirmwareUpdateController> memberInjector =
      new CardReaderFirmwareUpdateController$$MemberInjector();

  @Override public CardReaderFirmwareUpdateController createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CardReaderFirmwareUpdateController cardReaderFirmwareUpdateController = new CardReaderFirmwareUpdateController();
    memberInjector.inject(cardReaderFirmwareUpdateController, targetScope);
    return cardReaderFirmwareUpdateController;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * Returns the caller's scope unchanged, so the injected dependencies come from the same scope
   * that asked for the controller.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
