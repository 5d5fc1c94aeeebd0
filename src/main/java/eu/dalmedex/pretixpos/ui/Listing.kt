package eu.dalmedex.pretixpos.ui

import androidx.lifecycle.LiveData

/**
 * Bundles one paged list with its load and refresh status and the refresh and retry callbacks, so
 * a screen binds to one object.
 */
data class Listing<T>(
        // the LiveData of paged lists for the UI to observe
        val pagedList: LiveData<out List<T>>,
        // represents the network request status to show to the user
        val networkState: LiveData<NetworkState>,
        // represents the refresh status to show to the user. Separate from networkState, this
        // value is importantly only when refresh is requested.
        val refreshState: LiveData<NetworkState?>,
        // refreshes the whole data and fetches it from scratch.
        val refresh: () -> Unit,
        // retries any failed requests.
        val retry: () -> Unit
)
