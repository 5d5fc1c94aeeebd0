/*
 * Supplies mapper objects to Dagger through a single factory object reached by create(); each
 * get() call builds a new mapper with the no-argument constructor.
 */
package com.fenvevo.merchant.reader.offline.controller;

import dagger.internal.Factory;

public final class OfflineTransactionControllerMapper_Factory implements Factory<OfflineTransactionControllerMapper> {
    @Override
    public OfflineTransactionControllerMapper get() {
        return newInstance();
    }

    public static OfflineTransactionControllerMapper_Factory create() {
        // The holder class is initialised the first time create() reads it, so the shared factory
        // is built lazily and exactly once under the JVM's class-initialisation rules.
        return InstanceHolder.INSTANCE;
    }

    public static OfflineTransactionControllerMapper newInstance() {
        return new OfflineTransactionControllerMapper();
    }

    public static final class InstanceHolder {
        private static final OfflineTransactionControllerMapper_Factory INSTANCE = new OfflineTransactionControllerMapper_Factory();

        private InstanceHolder() {
        }
    }
}
