package com.s.scope

import kotlinx.coroutines.Job

internal class RecreatingJobProvider : JobProvider {

    private var job: Job? = null

    /**
     * Returns the current job, creating a new one when there is none or it was cancelled.
     */
    override fun scopeJob(): Job {
        if (job == null || job?.isCancelled == true) job = Job()
        return job!!
    }
}
