/*
 * A NetworkException carrying only a message; its cause is always null.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize

@Parcelize
class AuthorizationException(override val message: String?) : NetworkException(message, null)
