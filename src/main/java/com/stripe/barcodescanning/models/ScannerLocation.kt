/*
 * Physical positions a scanner can have, held in ScannerInfo.location.
 */
package com.stripe.barcodescanning.models

enum class ScannerLocation {
    BOTTOM,
    FRONT,
    REAR,
    TOP;
}
