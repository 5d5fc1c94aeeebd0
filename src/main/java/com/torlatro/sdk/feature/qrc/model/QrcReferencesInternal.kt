package com.torlatro.sdk.feature.qrc.model

import kotlinx.parcelize.Parcelize

/**
 * Holds reference data provided as an input to a payment request.
 *
 * @param data A map of optional payment-specific data that adds user-defined metadata to the
 * payment for referencing purposes.
 *
 */
@Parcelize
internal class QrcReferencesInternal(private val data: Map<String, String> = emptyMap()) :
    Map<String, String> by data, BaseQrcReferences
