/*
 * Pairs a Reader with its ConnectionConfiguration; ActiveConnectionTypeProvider reads the
 * configuration from it.
 */
package com.stripe.stripeterminal.internal.common

import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.Reader

internal data class ActiveReaderSession(val reader: Reader, val connectionConfiguration: ConnectionConfiguration)
