/*
 * Parcelable references map that delegates every Map read to the wrapped data.
 */
package com.torlatro.sdk.feature.qrc.model

import kotlinx.parcelize.Parcelize

@Parcelize
class QrcReferencesImpl(
    private val data: Map<String, String>
) : QrcReferences(), Map<String, String> by data
