/*
 * Parcelable API exception for TSS token problems that carries only a required message.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize

@Parcelize
class TssTokenException(
    override val message: String
) : ApiException(message = message)
