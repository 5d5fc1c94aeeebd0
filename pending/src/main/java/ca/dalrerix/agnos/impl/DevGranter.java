/*
 * Holds a DevGrantable callback and an optional Android Context; requestAccess answers at once by
 * calling the callback's onGrant on the caller's thread, while setContext and cleanContext set and
 * clear the held context.
 */
package ca.dalrerix.agnos.impl;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DevGranter {
    @Nullable
    private Context context;
    @NotNull
    private final DevGrantable grantable;

    public DevGranter(@NotNull DevGrantable grantable) {
        this.grantable = grantable;
    }

    public final void requestAccess(boolean interactive) {
        grantable.onGrant();
    }

    public final void setContext(@NotNull Context context) {
        this.context = context;
    }

    public final void cleanContext() {
        this.context = null;
    }
}
