package com.app.options

import com.garvatro.resources.StringResource

sealed interface OptionItem {
    val label: StringResource
    /**
     * The constructor is internal, so Application is only built inside this module.
     */
    data class Application internal constructor(override val label: StringResource, val index: Int) :
        OptionItem
}
