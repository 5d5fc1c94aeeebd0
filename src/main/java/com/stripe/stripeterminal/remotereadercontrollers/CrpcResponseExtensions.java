/*
 * Turns a JackRabbit cRPC response into its payload message or a TerminalException, for use
 * through the shared INSTANCE. A success yields its inner response. Application errors and
 * non-retryable RPC errors become UNEXPECTED_SDK_ERROR, and retryable RPC errors become
 * READER_COMMUNICATION_ERROR.
 */
package com.stripe.stripeterminal.remotereadercontrollers;

import com.squareup.wire.Message;
import com.stripe.core.crpcclient.CrpcResponse;
import com.stripe.stripeterminal.external.models.TerminalException;

import kotlin.NoWhenBranchMatchedException;

/**
 * Extensions for JackRabbit responses.
 */
public final class CrpcResponseExtensions {
    public static final CrpcResponseExtensions INSTANCE = new CrpcResponseExtensions();

    private CrpcResponseExtensions() {
    }

    public final <T extends Message<T, ?>> T withJackrabbitResponse(CrpcResponse<T> response) throws TerminalException {
        if (response instanceof CrpcResponse.Success) {
            return ((CrpcResponse.Success<T>)response).getResponse();
        }

        if (response instanceof CrpcResponse.ApplicationError) {
            throw new TerminalException(
                TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                ((CrpcResponse.ApplicationError)response).getMessage(),
                null,
                null
            );
        }

        if (response instanceof CrpcResponse.RpcError) {
            CrpcResponse.RpcError rpcError = (CrpcResponse.RpcError)response;
            // Retryable RPC failures are reported as communication problems with the reader,
            // keeping the RPC cause attached.
            if (rpcError.isRetryable()) {
                throw new TerminalException(
                    TerminalException.TerminalErrorCode.READER_COMMUNICATION_ERROR,
                    rpcError.getMessage(),
                    rpcError.getCause(),
                    null
                );
            } else {
                throw new TerminalException(
                    TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                    rpcError.getMessage(),
                    rpcError.getCause(),
                    null
                );
            }
        }

        // A null response fails every instanceof check above, so it only lands here; it is read as
        // there being no active reader.
        if (response == null) {
            throw new TerminalException(
                TerminalException.TerminalErrorCode.NOT_CONNECTED_TO_READER,
                "No active reader",
                null,
                null
            );
        }

        // Reached only by a non-null response of a CrpcResponse subtype not handled above.
        throw new NoWhenBranchMatchedException();
    }
}
