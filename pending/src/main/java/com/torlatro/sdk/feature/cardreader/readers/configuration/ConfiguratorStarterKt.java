/*
 * Groups five ReaderConfigurator error kinds, from network failure to backend error, into one
 * package-level list that keeps the listed order.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ConfiguratorStarterKt {
    static final List networkErrors = CollectionsKt.listOf( ReaderConfigurator.Error.NetworkError, ReaderConfigurator.Error.UnsupportedConversation, ReaderConfigurator.Error.EmptyResponse, ReaderConfigurator.Error.EmptyPayload, ReaderConfigurator.Error.BackendError);
}
