/*
 * Runs a suspending block, with the ViewModel itself as receiver, in a coroutine on its
 * viewModelScope.
 */
package com.fenvevo.base.common.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Starts a coroutine in viewModelScope */
fun <T : ViewModel> T.launch(block: suspend T.() -> Unit) {
    viewModelScope.launch {
        block()
    }
}
