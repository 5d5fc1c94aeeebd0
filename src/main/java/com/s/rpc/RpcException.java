/*
 * Checked exception that RpcClient.send declares; it is built with a message, either alone or with
 * the underlying cause.
 */
package com.s.rpc;

import org.jetbrains.annotations.NotNull;

public final class RpcException extends Exception {

    public RpcException(@NotNull String msg) {
        super(msg);
    }

    public RpcException(@NotNull String msg, @NotNull Throwable cause) {
        super(msg, cause);
    }
}
