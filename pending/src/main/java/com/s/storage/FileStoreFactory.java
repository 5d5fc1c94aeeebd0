/*
 * Creates a FileStore from an Android Context, so the location can be resolved from that context.
 */
package com.s.storage;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface FileStoreFactory {

    @NotNull
    FileStore create(@NotNull Context context);
}
