/*
 * Contract exposing a flow of UserDetailsProvider values to observers of changes.
 */
package com.fenvevo.base.common.config

import com.fenvevo.core.tmp.bridge.user.UserDetailsProvider

import kotlinx.coroutines.flow.Flow

interface UserDetailsProviderNotification {
  val changeFlow: Flow<UserDetailsProvider>
}
