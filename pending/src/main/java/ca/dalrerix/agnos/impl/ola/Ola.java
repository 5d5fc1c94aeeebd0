/*
 * Singleton facade that forwards version queries, start-up initialization and app registration to
 * static OlaCore calls. Integer status codes are turned into OlaError with
 * OlaError.Companion.FromInt.
 */
package ca.dalrerix.agnos.impl.ola;

import ca.dalrerix.agnos.sdk.ola.types.OlaError;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

public final class Ola {
    @NotNull
    public static final Ola INSTANCE = new Ola();

    /**
     * Constant zero, so getSystem always returns 0.
     */
    private static final long system = 0L;

    private Ola() {
    }

    public final long getSystem() {
        return system;
    }

    @NotNull
    public final String getApiVersion() {
        return OlaCore.a1();
    }

    @NotNull
    public final String getImplementationVersion() {
        return OlaCore.a2();
    }

    @NotNull
    public final OlaError initializeAtStartUp(@NotNull byte[] capabilities) {
        return OlaError.Companion.FromInt(OlaCore.a4(capabilities));
    }

    @NotNull
    public final String getAgnosVersions() {
        // The raw bytes are decoded as UTF-8 to build the returned string.
        byte[] bytes = OlaCore.a3();
        return new String(bytes, Charsets.UTF_8);
    }

    public final void arkosAsysInit(@NotNull Object impl, @NotNull String appName) {
        OlaCore.a5(impl, appName);
    }

}
