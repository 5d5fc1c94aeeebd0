/*
 * Abstract base that pairs a server-driven Directive with the RPC handler that tracks its
 * progress. The handler is fixed, but setDirective can replace the directive after construction,
 * so read the current one through the final getter.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

public abstract class DynamicCheckoutEvent {
    private final RpcEventProgressHelper.RpcEventHandler mHandler;
    private Directive mDirective;

    public DynamicCheckoutEvent(Directive directive, RpcEventProgressHelper.RpcEventHandler handler) {
        mDirective = directive;
        mHandler = handler;
    }

    public final Directive getDirective() {
        return mDirective;
    }

    public final RpcEventProgressHelper.RpcEventHandler getHandler() {
        return mHandler;
    }

    public void setDirective(Directive directive) {
        mDirective = directive;
    }
}
