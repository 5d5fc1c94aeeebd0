/*
 * Provides BaseChromeClient instances to Dagger with no scope, so each call to get or newInstance
 * yields a new client, while create reuses one stateless factory stored in InstanceHolder.
 */
package com.fenvevo.base.common.webview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BaseChromeClient_Factory implements Factory<BaseChromeClient> {
  @Override
  public BaseChromeClient get() {
    return newInstance();
  }

  public static BaseChromeClient_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseChromeClient newInstance() {
    return new BaseChromeClient();
  }

  public static final class InstanceHolder {
    /**
     * The factory has no fields, so a single instance created on first access to InstanceHolder
     * can serve every caller.
     */
    private static final BaseChromeClient_Factory INSTANCE = new BaseChromeClient_Factory();

    private InstanceHolder() {
    }
  }
}
