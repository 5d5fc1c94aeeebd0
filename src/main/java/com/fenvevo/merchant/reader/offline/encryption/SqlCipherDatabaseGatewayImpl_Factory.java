/*
 * Provides SqlCipherDatabaseGatewayImpl objects, which need no dependencies, through one shared
 * factory. The factory itself is a singleton, but get() still builds a new gateway on every call.
 */
package com.fenvevo.merchant.reader.offline.encryption;

import dagger.internal.Factory;

public final class SqlCipherDatabaseGatewayImpl_Factory implements Factory<SqlCipherDatabaseGatewayImpl> {
  @Override
  public SqlCipherDatabaseGatewayImpl get() {
    return newInstance();
  }

  public static SqlCipherDatabaseGatewayImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SqlCipherDatabaseGatewayImpl newInstance() {
    return new SqlCipherDatabaseGatewayImpl();
  }

  public static final class InstanceHolder {
    private static final SqlCipherDatabaseGatewayImpl_Factory INSTANCE = new SqlCipherDatabaseGatewayImpl_Factory();

    private InstanceHolder() {
    }
  }
}
