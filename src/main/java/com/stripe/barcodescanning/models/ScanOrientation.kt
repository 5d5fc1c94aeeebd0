/*
 * Orientation choices for a scan; ScanOptions defaults to AUTO.
 */
package com.stripe.barcodescanning.models

enum class ScanOrientation {
    AUTO,
    LANDSCAPE,
    PORTRAIT;
}
