/*
 * Supplies the Terminal by resolving a TerminalSession first and handing it to
 * TerminalModule.provideTerminal(). The session provider is invoked inside get(), so building the
 * session, and any failure there, happens before the module's method runs. The returned Terminal
 * then passes checkNotNullFromProvides, which turns a null into a NullPointerException.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.Terminal;
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSession;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TerminalModule_ProvideTerminalFactory implements Factory<Terminal> {
  private final TerminalModule module;

  private final Provider<TerminalSession> terminalSessionProvider;

  public TerminalModule_ProvideTerminalFactory(TerminalModule module,
      Provider<TerminalSession> terminalSessionProvider) {
    this.module = module;
    this.terminalSessionProvider = terminalSessionProvider;
  }

  @Override
  public Terminal get() {
    return provideTerminal(module, terminalSessionProvider.get());
  }

  public static TerminalModule_ProvideTerminalFactory create(TerminalModule module,
      Provider<TerminalSession> terminalSessionProvider) {
    return new TerminalModule_ProvideTerminalFactory(module, terminalSessionProvider);
  }

  /**
   * Callers that already hold a session can use this static method and skip creating a factory.
   */
  public static Terminal provideTerminal(TerminalModule instance,
      TerminalSession terminalSession) {
    return Preconditions.checkNotNullFromProvides(instance.provideTerminal(terminalSession));
  }
}
