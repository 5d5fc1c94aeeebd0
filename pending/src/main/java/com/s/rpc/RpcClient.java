/*
 * Sends a request with a raw byte payload to a named host and returns the response, reporting
 * failures as the checked RpcException. A separate callback can be registered on the client.
 */
package com.s.rpc;

import com.stripe.proto.net.rpc.base.RpcResponse;

import org.jetbrains.annotations.NotNull;

public interface RpcClient {

    @NotNull
    RpcResponse send(@NotNull String host, @NotNull RpcRequest req,
                     @NotNull byte[] data) throws RpcException;

    void setCallback(@NotNull RpcCallback listener);

    /**
     * Declares no members.
     */
    interface Marker {}
}
