/*
 * Single-method interface handing out a non-null coroutine Job.
 */
package com.s.dp;

public interface JobProvider {

    @org.jetbrains.annotations.NotNull()
    public abstract kotlinx.coroutines.Job getJob();
}
