package com.s.do_;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Job<R> {
    void cancel();

    void execute(@NotNull Function0<? extends R> block, @Nullable Function1<? super R, Unit> onSuccess, @Nullable Function1<? super Throwable, Unit> onFailure);

    final class ExecuteDefaults {

        public static void executeWithDefaults(Job job, Function0 block, Function1 onSuccess, Function1 onFailure, int mask, Object marker) {
            // A non-null marker always throws before the job runs.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
            }

            // Bit 1 of mask drops onSuccess and bit 2 drops onFailure; both passed as null.
            job.execute(block, (mask & 2) != 0 ? null : onSuccess, (mask & 4) != 0 ? null : onFailure);
        }
    }
}
