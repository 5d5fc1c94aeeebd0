package com.torlatro.sdk.feature.cardreader.ui.applink

import android.os.Parcelable
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.DirectPairType
import kotlinx.parcelize.Parcelize

/**
 * A reader to pair directly, as an app link names it (see toAppLinkReaderPairData): the reader's
 * code, colour, model, Bluetooth address and how to pair it. Handed to the readers screen as an
 * argument.
 */
@Parcelize
data class AppLinkReaderPairData(
    val code: String,
    val color: Int,
    val model: ReaderModel,
    val bluetoothAddress: String?,
    val directPairType: DirectPairType,
) : Parcelable
