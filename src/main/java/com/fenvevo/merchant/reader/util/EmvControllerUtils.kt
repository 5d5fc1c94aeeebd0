package com.fenvevo.merchant.reader.util

internal object EmvControllerUtils {

    fun isHttpServerErrorCode(errorCode: Int): Boolean {
        return errorCode in 500..599
    }

    // -32603: JSON-RPC internal error
    fun isInternalServerError(errorCode: Int): Boolean {
        return errorCode == -32603
    }

    // JSON-RPC internal error, invalid request or invalid params
    fun isSumUpBackendError(errorCode: Int): Boolean {
        // Includes -32603, so anything isInternalServerError accepts is also a backend error.
        return errorCode == -32603 || errorCode == -32600 || errorCode == -32602
    }
}
