/*
 * Enumerates digest algorithms; the single constant SHA_1 keeps the name "SHA-1" in a
 * package-visible final field.
 */
package com.talrolio.mpos.sdk.security;

import org.jetbrains.annotations.NotNull;

public enum DigestAlgorithm {
    SHA_1("SHA-1");

    @NotNull
    final String algorithm;

    DigestAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

}
