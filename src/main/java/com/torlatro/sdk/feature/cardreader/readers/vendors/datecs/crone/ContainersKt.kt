/*
 * Holds one shared SecureRandom and a per-thread MessageDigest slot for this package.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import java.security.MessageDigest
import java.security.SecureRandom

internal val random = SecureRandom()

internal val sha256 = ThreadLocal<MessageDigest>()
