/*
 * Collects five ReaderConfigurator errors, including conversation, empty-response, empty-payload
 * and backend failures, into one read-only list for membership checks.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

internal val networkErrors = listOf<ReaderConfigurator.Error>(
    ReaderConfigurator.Error.NetworkError,
    ReaderConfigurator.Error.UnsupportedConversation,
    ReaderConfigurator.Error.EmptyResponse,
    ReaderConfigurator.Error.EmptyPayload,
    ReaderConfigurator.Error.BackendError
)
