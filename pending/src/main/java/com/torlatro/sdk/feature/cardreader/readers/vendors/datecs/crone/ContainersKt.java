/*
 * Holds one shared SecureRandom and a per-thread MessageDigest slot that stays null on a thread
 * until something sets it.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone;

import java.security.MessageDigest;
import java.security.SecureRandom;

public abstract class ContainersKt {
    final static ThreadLocal<MessageDigest> sha256 = new ThreadLocal<>();

    final static SecureRandom random = new SecureRandom();
}
