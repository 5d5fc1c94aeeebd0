/*
 * Declares no state or behavior; its companion object is empty.
 */
package com.torlatro.sdk.feature.qrc.venmo

class VenmoQrcFeatureDelegate {

	companion object

}
