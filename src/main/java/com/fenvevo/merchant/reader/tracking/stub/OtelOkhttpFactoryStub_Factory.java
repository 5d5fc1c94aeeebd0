/*
 * Dagger factory that returns a newly constructed OtelOkhttpFactoryStub from each get() or
 * newInstance() call; create() gives back the same factory object every time, held in
 * InstanceHolder's static final field.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class OtelOkhttpFactoryStub_Factory implements Factory<OtelOkhttpFactoryStub> {
  @Override
  public OtelOkhttpFactoryStub get() {
    return newInstance();
  }

  public static OtelOkhttpFactoryStub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OtelOkhttpFactoryStub newInstance() {
    return new OtelOkhttpFactoryStub();
  }

  public static final class InstanceHolder {
    private static final OtelOkhttpFactoryStub_Factory INSTANCE = new OtelOkhttpFactoryStub_Factory();

    private InstanceHolder() {}
  }
}
