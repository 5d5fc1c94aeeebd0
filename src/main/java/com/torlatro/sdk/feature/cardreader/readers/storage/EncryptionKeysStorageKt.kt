/*
 * Holds two shared 16-byte zero-filled values, one a plain array and one wrapped as an IV.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import javax.crypto.spec.IvParameterSpec

internal val KCV_INPUT = ByteArray(16)

internal val IV_PARAMETER_SPEC = IvParameterSpec(ByteArray(16))
