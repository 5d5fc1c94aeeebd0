/*
 * A function object that writes each new search string it receives into the given mutable state.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.runtime.MutableState

internal class SearchRequestChangeLambda(
    private val searchRequest: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        searchRequest.value = it
    }
}
