/*
 * Copies code and label from a TaxCodeDto into a TaxCode entity.
 */
package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.TaxCode

internal class TaxCodeMapper {
    fun map(from: TaxCodeDto) = with(from) {
        TaxCode(code = code, label = label)
    }
}
