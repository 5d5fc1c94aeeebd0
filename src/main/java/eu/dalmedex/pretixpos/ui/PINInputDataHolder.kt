/*
 * Holds two observable strings, both starting empty, for PIN entry binding.
 */
package eu.dalmedex.pretixpos.ui

import androidx.databinding.ObservableField

class PINInputDataHolder {
    val input = ObservableField("")
    val text = ObservableField("")
}
