/*
 * Builds a new BaseJSInterface on every get through newInstance, since the binding carries no
 * scope, and create always returns the same stateless factory held in InstanceHolder.
 */
package com.fenvevo.base.common.webview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BaseJSInterface_Factory implements Factory<BaseJSInterface> {
  @Override
  public BaseJSInterface get() {
    return newInstance();
  }

  public static BaseJSInterface_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseJSInterface newInstance() {
    return new BaseJSInterface();
  }

  public static final class InstanceHolder {
    /**
     * Created once when InstanceHolder is first loaded; the JVM guarantees this happens a single
     * time.
     */
    private static final BaseJSInterface_Factory INSTANCE = new BaseJSInterface_Factory();

    private InstanceHolder() {
    }
  }
}
