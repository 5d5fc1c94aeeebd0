package com.torlatro.sdk.feature.cardreader.ui.applink

import android.net.Uri
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.DirectPairType

/**
 * Returns i unchanged when it lies inside the range and null otherwise; it never clamps. Both
 * ends are inclusive: with 0..3, 3 passes and 4 gives null.
 */
fun Int.coerceInOrNull(range: IntRange): Int? = if (this in range) this else null

fun Uri.extractBluetoothAddress(): String? = getQueryParameter("bt-address")

/**
 * Only the exact value "usb" selects USB. A missing, differently cased or other value falls back
 * to QRC.
 */
fun Uri.extractPairType(): DirectPairType =
    if (getQueryParameter("pair-type") == "usb") DirectPairType.USB else DirectPairType.QRC

/**
 * Keeps the last three characters, so "ABC1234" gives "234". Shorter values come back whole.
 */
fun Uri.extractReaderCode(): String? = getQueryParameter("device")?.takeLast(3)

/** A missing, non-numeric or out-of-range colour all map to 0. */
fun Uri.extractReaderColor(): Int =
    getQueryParameter("color")?.toIntOrNull()?.coerceInOrNull(0..3) ?: 0

/** A missing or unknown model defaults to DatecsV3, the same as "v3". */
fun Uri.extractReaderModel(): ReaderModel = when (getQueryParameter("model")) {
    "v2" -> ReaderModel.DatecsV2
    else -> ReaderModel.DatecsV3
}

/** A code made only of whitespace also counts as invalid. */
fun isActionValid(uri: Uri): Boolean = !uri.extractReaderCode().isNullOrBlank()

/**
 * Unlike isActionValid, a blank code still produces pair data here; only a missing "device"
 * parameter gives null.
 */
fun Uri.toAppLinkReaderPairData(): AppLinkReaderPairData? =
    extractReaderCode()?.let {
        AppLinkReaderPairData(it, extractReaderColor(), extractReaderModel(), extractBluetoothAddress(), extractPairType())
    }
