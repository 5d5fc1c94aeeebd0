/*
 * Declares a Dagger component scoped with @Singleton that inherits every member of
 * TerminalCommonComponent.
 */
package com.stripe.stripeterminal;

import com.stripe.stripeterminal.dagger.TerminalCommonComponent;

import javax.inject.Singleton;

@Singleton
public interface TerminalComponent extends TerminalCommonComponent {}
