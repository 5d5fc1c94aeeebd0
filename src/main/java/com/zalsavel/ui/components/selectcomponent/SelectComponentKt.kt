/*
 * Lets Kotlin callers set SelectComponent listeners with lambdas: each function wraps its block in
 * the matching listener interface and hands it to the component's setter of the same name.
 */
@file:JvmName("SelectComponentKt")

package com.zalsavel.ui.components.selectcomponent

/**
 * A null block still installs a listener, one that does nothing, rather than clearing it.
 */
fun SelectComponent.setOnSingleItemClickedListener(block: ((SelectOption, Int) -> Unit)?) {
    SelectComponent.OnSingleItemClicked { option, position ->
        block?.invoke(option, position)
    }.also(::setOnSingleItemClickedListener)
}

fun SelectComponent.setOnMultipleItemsSelectedListener(block: ((List<SelectOption>) -> Unit)?) {
    SelectComponent.OnMultipleItemsSelected {
        block?.invoke(it)
    }.also(::setOnMultipleItemsSelectedListener)
}

fun SelectComponent.setOnOptionsShownListener(block: (() -> Unit)?) {
    SelectComponent.OnOptionsShownListener {
        block?.invoke()
    }.also(::setOnOptionsShownListener)
}
