/*
 * Holds two tax flags; taxesIncluded is true only when both are set.
 */
package com.fenvevo.base.common.config

data class TaxSettings(
  val chargeSalesTax: Boolean,
  val showPricesIncludingSalesTax: Boolean,
) {
  val taxesIncluded: Boolean
    get() = chargeSalesTax && showPricesIncludingSalesTax
}
