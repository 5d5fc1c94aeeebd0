/*
 * Keeps the order search filter in the saved state as one string and turns each new filter into a
 * repository listing, from which paged orders, network state and refresh state are exposed. The
 * init block runs before repoResult is built, so a filter always exists. showQuery writes only a
 * changed filter, and refresh and retry act on the latest listing.
 */
package eu.dalmedex.pretixpos.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

class OrderViewModel(
    private val repository: OrderRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    // The filter is stored as "<query>#<status>"
    init {
        if (!savedStateHandle.contains(KEY_FILTER)) {
            savedStateHandle.set(KEY_FILTER, "#")
        }
    }

    private val repoResult: LiveData<Listing<RemoteOrder>> = savedStateHandle.getLiveData<String>(KEY_FILTER).map {
        // For the filter "abc#p" the query is "abc" and the status "p"; the initial "#" gives two
        // empty strings.
        repository.orders(it.split("#").get(0), it.split("#").get(1))
    }

    val posts = repoResult.switchMap { it.pagedList }
    val networkState = repoResult.switchMap { it.networkState }
    val refreshState = repoResult.switchMap { it.refreshState }

    fun refresh() {
        repoResult.value?.refresh?.invoke()
    }

    fun showQuery(filter: String, statusFilter: String): Boolean {
        if (savedStateHandle.get<String>(KEY_FILTER) == "$filter#$statusFilter") {
            return false
        }

        savedStateHandle.set(KEY_FILTER, "$filter#$statusFilter")
        return true
    }

    fun retry() {
        repoResult.value?.retry?.invoke()
    }

    companion object {
        const val KEY_FILTER = "filter"
    }

}
