/*
 * Job service that runs a user-config sync and reports the job finished from the sync's callback.
 */
package com.zalsavel.android.auth.sync

import android.app.job.JobParameters
import android.app.job.JobService

import com.zalsavel.android.auth.ZalsaVelAuthInternal
import com.zalsavel.android.auth.NullableServiceLocatorDelegate

class ZalsaVelSyncService : JobService() {

    private val zalsaVelAuth by NullableServiceLocatorDelegate(ZalsaVelAuthInternal::class.java)

    override fun onStartJob(params: JobParameters?): Boolean {
        val auth = zalsaVelAuth ?: return false
        // Passing true to jobFinished asks the scheduler to reschedule the job under its back-off
        // policy.
        auth.syncUserConfig { jobFinished(params, true) }
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean = true
}
