package com.s.do_;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a source for jobs.
 */
public interface JobSource {
    /**
     * Retrieves a [Job] for the given [jobId].
     */
    @NotNull
    <R> Job<R> getJob(long jobId);

    /**
     * Resets this [JobSource].
     */
    void reset();

    final class GetJobDefaults {
        public static Job getJobWithDefaults(JobSource jobSource, long jobId, int mask, Object marker) {
            // A non-null marker always throws.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getJob");
            }

            // When bit 0 of mask is set, jobId is replaced by 0.
            return jobSource.getJob((mask & 1) != 0 ? 0L : jobId);
        }

    }

}
