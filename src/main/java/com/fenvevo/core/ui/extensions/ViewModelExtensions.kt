/*
 * Runs a suspend block with the ViewModel as receiver in its viewModelScope, cancelled when the
 * ViewModel is cleared.
 */
package com.fenvevo.core.ui.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun <T : ViewModel> T.launch(block: suspend T.() -> Unit) {
    viewModelScope.launch {
        block()
    }
}
