/*
 * Exposes BaseTokenFactory's two constructors, with or without a nullable token, under a final
 * class.
 */
package com.s.factory;

import com.s.core.BaseTokenFactory;

import org.jetbrains.annotations.Nullable;

public final class TokenFactory extends BaseTokenFactory {
    public TokenFactory() {
        super();
    }

    /**
     * @param token The token.
     */
    public TokenFactory(@Nullable final String token) {
        super(token);
    }
}
