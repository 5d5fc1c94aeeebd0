/*
 * Keeps a list of prerequisites for the UI and publishes it through LiveData after Permission
 * checks which ones are approved. Call initialize before updatePrerequisites, because the list is
 * a lateinit field that only the first initialize sets. If the network is disconnected at that
 * point, a coroutine waits for a Connected or Metered state, refreshes the list once and stops.
 * Denial results are read and saved through the storage object that Permission provides.
 */
package com.torlatro.sdk.core.requirements

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.torlatro.sdk.core.getAsMonitored
import com.torlatro.sdk.core.network.Connection
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.permission.Permission
import com.torlatro.sdk.core.permission.Prerequisite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Handles UI data for permissions and prerequisites data.
 */
class RequirementsViewModel(
    private val permissions: Permission,
    private val networkModule: NetworkModule
) :
    ViewModel() {

    private val deniedStorage = permissions.permissionDeniedStorage()

    private val _requirements = MutableLiveData<List<Prerequisite>>()
    val requirements: LiveData<List<Prerequisite>>
        get() = _requirements

    private lateinit var prerequisites: List<Prerequisite>

    private val monitoredViewModelScope: CoroutineScope = viewModelScope.getAsMonitored()

    var networkConnectionJob: Job? = null

    fun initialize(requirements: List<Prerequisite>) {
        // Later calls are ignored, so repeated initialization keeps the current list and any
        // network watch already running.
        if (!::prerequisites.isInitialized) {
            prerequisites = requirements.toList()
            if (networkModule.connection == Connection.Disconnected) {
                monitorNetworkConnection()
            }
        }
    }

    fun isDeniedBefore(permission: Prerequisite.Permission): Boolean {
        return deniedStorage.isDeniedBefore(permission)
    }

    fun monitorNetworkConnection() {
        // Cancelling first means a repeated call leaves at most one collector running.
        networkConnectionJob?.cancel()
        networkConnectionJob =
            monitoredViewModelScope.launch {
                networkModule.connected.collect { connection ->
                    if (connection == Connection.Connected || connection == Connection.Metered) {
                        updatePrerequisites()
                        // Collection stops after the first usable connection, so each monitor call
                        // triggers one refresh.
                        networkConnectionJob?.cancel()
                    }
                }
            }
    }

    fun saveRequestPermissionResult(requirements: Map<String, Boolean>) {
        // The save runs on the IO dispatcher, off the main thread.
        monitoredViewModelScope.launch(Dispatchers.IO) {
            deniedStorage.saveRequestPermissionResult(requirements)
        }
    }

    fun updatePrerequisites() {
        monitoredViewModelScope.launch {
            // Each refresh starts from the list returned by the previous check.
            prerequisites = permissions.checkApprovedPermissions(prerequisites)
            // postValue delivers the list to observers on the main thread.
            _requirements.postValue(prerequisites)
        }
    }

    class Factory(private val permission: Permission, private val networkModule: NetworkModule) :
        ViewModelProvider.Factory {

        /**
         * modelClass is never checked, so every requested class gets a RequirementsViewModel cast
         * to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return RequirementsViewModel(
                permission,
                networkModule
            ) as T
        }
    }
}
