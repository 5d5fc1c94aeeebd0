/*
 * Kinds of scanner, held in ScannerInfo.type; only CAMERA exists.
 */
package com.stripe.barcodescanning.models

enum class ScannerType {
    CAMERA;
}
