/*
 * Runs GATT work items through schedule and tryRunNext, runs delayed tasks, and can be shut down.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface GattTasksExecutor {
    void schedule(@NonNull Function0<Unit> task);

    void tryRunNext();

    void executeDelayed(long delayMs, @NonNull Function0<Unit> task);

    void shutdown();
}
