/*
 * Immutable holder for one transaction's context string, descriptor list, payment method and
 * network client, which are read through the suffixed getters.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.commons.network.NetworkClient;

import java.util.List;

public final class TransactionConfigImpl extends TransactionConfig {
    public final String context;
    public final List descriptors;
    public final PaymentMethod method;
    public final NetworkClient networkClient;

    public TransactionConfigImpl(String context, List descriptors, PaymentMethod method, NetworkClient networkClient) {
        this.context = context;
        this.descriptors = descriptors;
        this.method = method;
        this.networkClient = networkClient;
    }

    public String getContext$torlatro_payments_sdk() {
        return context;
    }

    public List getDescriptors$torlatro_payments_sdk() {
        return descriptors;
    }

    public PaymentMethod getMethod$torlatro_payments_sdk() {
        return method;
    }

    public NetworkClient getNetworkClient$torlatro_payments_sdk() {
        return networkClient;
    }

    /**
     * Builds a new config that differs only in its context. The descriptor list, method and
     * network client are the same objects as in this config, so a change to the list shows in
     * both.
     */
    public TransactionConfig mutate$torlatro_payments_sdk(String context) {
        return new TransactionConfigImpl(context, descriptors, method, networkClient);
    }
}
