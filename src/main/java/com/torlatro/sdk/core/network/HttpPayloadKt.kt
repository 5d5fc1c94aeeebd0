/*
 * Shared JSON decoder that skips any keys the target class does not declare.
 */
@file:JvmName("HttpPayloadKt")

package com.torlatro.sdk.core.network

import kotlinx.serialization.json.Json

internal val json = Json{ignoreUnknownKeys = true}
