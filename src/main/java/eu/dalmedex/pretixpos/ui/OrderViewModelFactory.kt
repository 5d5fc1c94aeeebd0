/*
 * Builds the order list's view model with a saved-state handle and gives it an in-memory
 * page-keyed repository that uses the app config and the fragment's network pool.
 */
package eu.dalmedex.pretixpos.ui

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import eu.dalmedex.pretixpos.dependencies.posDeps

class OrderViewModelFactory(private val fragment: OrderListFragment) : AbstractSavedStateViewModelFactory(fragment, null) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        val appConfig = posDeps.appConfig
        val repository = InMemoryByPageKeyRepository(appConfig, fragment.NETWORK_IO)
        return OrderViewModel(repository, handle) as T
    }
}
