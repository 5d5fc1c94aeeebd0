/*
 * Exposes tip rates that may be null, so callers must handle their absence.
 */
package com.fenvevo.contract.contracts

import java.math.BigDecimal

interface TippingContract {
    val tipRates: List<BigDecimal>?
}
