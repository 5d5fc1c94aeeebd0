/*
 * Captures the client type and version from the given application information when constructed.
 */
package com.stripe.stripeterminal.internal.models

class VersionInfo(appInfo: ApplicationInformation) {
  private val clientType: String? = appInfo.clientType
  private val clientVersion: String? = appInfo.clientVersion
}
