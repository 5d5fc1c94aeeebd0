/*
 * Waits up to ten seconds for a LoggedIn merchant and returns its user ID, or null on timeout.
 */
@file:JvmName("UserModuleKt")

package com.torlatro.sdk.core.user

import com.torlatro.sdk.core.auth.Merchant
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

suspend fun UserModule.awaitUserId(): String? = withTimeoutOrNull(10000L) {
    merchant.filterIsInstance<Merchant.LoggedIn>().first().userId
}
