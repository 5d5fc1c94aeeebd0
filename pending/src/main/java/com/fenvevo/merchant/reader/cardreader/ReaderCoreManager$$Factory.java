/*
 * Builds ReaderCoreManager objects for Toothpick: createInstance resolves the target scope, passes
 * the scope's Context to the constructor, then has the member injector fill the remaining fields.
 */
package com.fenvevo.merchant.reader.cardreader;

import android.content.Context;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ReaderCoreManager$$Factory implements Factory<ReaderCoreManager> {
  private MemberInjector<ReaderCoreManager> memberInjector = new ReaderCoreManager$$MemberInjector();

  @Override public ReaderCoreManager createInstance(Scope scope) {
    scope = getTargetScope(scope);
    ReaderCoreManager objectReaderCoreManager = new ReaderCoreManager(scope.getInstance(Context.class));
    // Runs after construction, so the injected fields are still unset while the constructor body
    // executes.
    memberInjector.inject(objectReaderCoreManager, scope);
    return objectReaderCoreManager;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return  false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    
    return scope;
    
  }
}
