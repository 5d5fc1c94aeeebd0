/*
 * Static bridge between native code and Java. The b-prefixed methods take an untyped impl object,
 * cast it to Dev and pass a byte payload to it. The a-prefixed methods are declared native, so
 * their bodies are not written in Java.
 */
package ca.dalrerix.agnos.impl;

import android.content.Context;

import java.io.IOException;

import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OlaNativeKt {

    /**
     * Throws ClassCastException if impl is not a Dev; the event produces no return value.
     */
    @JvmName(name = "b1")
    public static final void b1(@NotNull Object impl, @NotNull byte[] data) {
        ((Dev) impl).handleDevEvent(data);
    }

    /**
     * Returns whatever Dev.handleDevRequest returns, which may be null, and lets its IOException
     * reach the caller.
     */
    @Nullable
    @JvmName(name = "b2")
    public static final byte[] b2(
            @NotNull Object impl, @NotNull byte[] data) throws IOException {
        return ((Dev) impl).handleDevRequest(data);
    }

    @JvmName(name = "a1")
    public static final native int a1(@NotNull Object impl, @NotNull Context context);

    @JvmName(name = "a2")
    @NotNull
    public static final native byte[] a2();


    @JvmName(name = "a3")
    @NotNull
    public static final native byte[] a3();

    @JvmName(name = "a4")
    @NotNull
    public static final native byte[] a4();

    @JvmName(name = "a5")
    public static final native void a5();

    @JvmName(name = "a6")
    public static final native int a6(int type);

    @JvmName(name = "a7")
    public static final native void a7(boolean enabled);
}
