/*
 * Enum whose single constant SHA_1 carries the algorithm name "SHA-1" in a package-visible field.
 */
package com.talrolio.mpos.sdk.security;

import org.jetbrains.annotations.NotNull;

public enum Dashboard {
    SHA_1("SHA-1");

    @NotNull
    final String algorithm;

    Dashboard(String algorithm) {
        this.algorithm = algorithm;
    }
}
