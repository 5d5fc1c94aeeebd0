/*
 * Contract for a screen that can supply its Adyen legacy service, which may be null.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.pretixpos.hardware.adyen.legacy.AdyenLegacyService

interface AdyenLegacyServiceActivity {
    fun getAdyenLegacyService(): AdyenLegacyService?
}
