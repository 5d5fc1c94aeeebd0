/*
 * Creates ReaderPreferencesManager objects for Toothpick. createInstance calls the no-argument
 * constructor, then passes the new object to the member injector along with the scope it was
 * given, because getTargetScope returns that scope unchanged. Both annotation checks return false,
 * so the factory declares no scope or singleton binding, and every call to createInstance builds a
 * fresh object.
 */
package com.fenvevo.merchant.reader.managers;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ReaderPreferencesManager$$Factory
        implements Factory<com.fenvevo.merchant.reader.managers.ReaderPreferencesManager> {

    private MemberInjector<com.fenvevo.merchant.reader.managers
            .ReaderPreferencesManager> memberInjector = new com.fenvevo.merchant
            .reader.managers.ReaderPreferencesManager$$MemberInjector();

    @Override
    public com.fenvevo.merchant.reader.managers.ReaderPreferencesManager createInstance(
            Scope scope) {
        Scope targetScope = getTargetScope(scope);
        com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
                readerPreferencesManager = new com.fenvevo.merchant.reader.managers
                .ReaderPreferencesManager();
        // Fields are filled only after construction, so the constructor cannot rely on any
        // injected member.
        memberInjector.inject(readerPreferencesManager, targetScope);
        return readerPreferencesManager;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
