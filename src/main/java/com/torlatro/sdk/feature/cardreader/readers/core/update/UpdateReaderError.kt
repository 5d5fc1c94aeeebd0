/*
 * Lists the internal reasons a reader update can fail; each Failed update state carries one of
 * them.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.update

internal enum class UpdateReaderError {
    EmptyDescriptor,
    EmptyResponse,
    BackendError,
    EmptyContext,
    EmptyPayload,
    EmptyCommands,
    UnsupportedConversation,
    NetworkError,
    AuthRequired
}
