/*
 * Koin create function for TaskScheduler. It gives each TaskScheduler it builds a new
 * single-threaded scheduled executor, so that executor's tasks run one at a time on one thread.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.implementation.helper.TaskScheduler
import java.util.concurrent.Executors
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TaskSchedulerDefinition : Function2<Scope, ParametersHolder, TaskScheduler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TaskScheduler {
        return TaskScheduler(Executors.newSingleThreadScheduledExecutor())
    }
}
