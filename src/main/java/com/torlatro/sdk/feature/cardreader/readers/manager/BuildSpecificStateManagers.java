/*
 * Singleton hook that returns the extra reader state managers for this build. Here list ignores
 * its events loop and storage and returns an empty list, so callers get no managers from it.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager;

import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager;
import com.torlatro.sdk.feature.cardreader.readers.storage.Storage;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class BuildSpecificStateManagers {

    public static final BuildSpecificStateManagers INSTANCE = new BuildSpecificStateManagers();

    private BuildSpecificStateManagers() {
    }

    @NotNull
    public final List<ReaderStateManager> list(@NotNull final EventsLoop eventsLoop, @NotNull final Storage storage) {
        return CollectionsKt.emptyList();
    }
}
