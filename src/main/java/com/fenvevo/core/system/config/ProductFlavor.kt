/*
 * Closed set of singleton product flavors, so a when expression over them can be exhaustive.
 */
package com.fenvevo.core.system.config

sealed interface ProductFlavor {
    data object Register : ProductFlavor
    data object Terminal : ProductFlavor
    data object Adyen : ProductFlavor
    data object SuperApp : ProductFlavor
}
