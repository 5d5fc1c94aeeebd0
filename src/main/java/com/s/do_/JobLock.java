package com.s.do_;

import org.jetbrains.annotations.NotNull;

/**
 * Same calls as JobSource, with no default-argument helper.
 */
public interface JobLock {
    @NotNull
    <R> Job<R> getJob(long jobId);

    void reset();
}
