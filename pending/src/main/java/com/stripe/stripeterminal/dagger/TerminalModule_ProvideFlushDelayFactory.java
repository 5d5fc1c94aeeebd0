/*
 * Exposes the module's flush delay as a Provider<Long>, boxing the primitive long that the module
 * returns each time get() is called.
 */
package com.stripe.stripeterminal.dagger;

import javax.inject.Provider;

public final class TerminalModule_ProvideFlushDelayFactory implements Provider<Long> {
  private final TerminalModule module;

  public TerminalModule_ProvideFlushDelayFactory(TerminalModule module) {
    this.module = module;
  }

  @Override
  public Long get() {
    return provideFlushDelay(module);
  }

  public static TerminalModule_ProvideFlushDelayFactory create(TerminalModule module) {
    return new TerminalModule_ProvideFlushDelayFactory(module);
  }

  /**
   * No null check is needed here because a primitive long cannot be null.
   */
  public static long provideFlushDelay(TerminalModule module) {
    return module.provideFlushDelay();
  }
}
